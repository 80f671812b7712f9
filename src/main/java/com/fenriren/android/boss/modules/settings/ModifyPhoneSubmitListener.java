/*
 * Handles the phone-change submit for ModifyPhoneFragment. Both outcomes call resetRequesting and
 * dismiss loading before any dialog appears. An error shows its message in a confirm dialog closed
 * by DismissDialogCallback. Success shows a fixed message in a custom dialog.
 */
package com.fenriren.android.boss.modules.settings;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;

class ModifyPhoneSubmitListener
    implements NetListener
{

    ModifyPhoneSubmitListener(ModifyPhoneFragment modifyphonefragment)
    {
        outer = modifyphonefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        ModifyPhoneFragment.resetRequesting(outer);
        DialogUtils.dismissLoading();
        // The body of this dialog is the VolleyError's own message, so its text depends on
        // whatever produced the error.
        DialogUtils.showConfirmDialog(outer.getActivity(), volleyerror.getMessage(), "\u786E\u5B9A", new DismissDialogCallback(this));
    }

    @Override
    public void onResponse(Object obj)
    {
        ModifyPhoneFragment.resetRequesting(outer);
        DialogUtils.dismissLoading();
        // What happens after the success dialog is left to DismissAndNotifyCallback.
        DialogUtils.showCustomDialog(outer.getActivity(), "\u624B\u673A\u53F7\u66F4\u6539\u6210\u529F", "\u786E\u5B9A", new DismissAndNotifyCallback(this));
    }

    final ModifyPhoneFragment outer;
}
