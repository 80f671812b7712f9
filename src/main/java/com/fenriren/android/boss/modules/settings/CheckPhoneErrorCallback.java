/*
 * Closes the phone-check error dialog and does nothing else. The negative handler dismisses the
 * dialog after the base call, and the fragment's views and state are not touched.
 */
package com.fenriren.android.boss.modules.settings;

import com.afollestad.materialdialogs.MaterialDialog;

final class CheckPhoneErrorCallback extends MaterialDialog.ButtonCallback
{

    CheckPhoneErrorCallback(CheckPhoneNetListener checkphonenetlistener)
    {
        owner = checkphonenetlistener;
    }

    @Override
    public final void onNegative(MaterialDialog dialog)
    {
        super.onNegative(dialog);
        // Dismissing the dialog is the only action, so the fragment and its inputs stay as they
        // were.
        dialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog dialog)
    {
        super.onPositive(dialog);
        // onPositive delegates to onNegative, so both buttons end in dismiss.
        onNegative(dialog);
    }

    final CheckPhoneNetListener owner;
}
