package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Callback for the verification error dialog. Both buttons dismiss it.
 */
final class CheckPhoneErrorCallback extends MaterialDialog.ButtonCallback
{

    CheckPhoneErrorCallback(CheckPhoneNetListener checkphonenetlistener)
    {
        owner = checkphonenetlistener;
    }

    @Override
    public final void a(MaterialDialog dialog)
    {
        super.a(dialog);
        dialog.dismiss();
    }

    @Override
    public final void b(MaterialDialog dialog)
    {
        super.b(dialog);
        // b delegates to a, so both buttons end in dismiss.
        a(dialog);
    }

    final CheckPhoneNetListener owner;
}
