/*
 * Handles the update-check response for SettingsActivity. On success it dismisses the loading
 * dialog, logs the body and parses it as an InitEntity. It then either offers the update in a
 * confirm dialog with UpdateDialogCallback, or shows a toast that includes AppConfig.versionName.
 * Any exception on that path becomes a VolleyError and is sent to onErrorResponse, which logs the
 * message, dismisses loading and shows it as a toast.
 */
package com.fenriren.android.boss.modules.settings;

import android.text.Html;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.launch.download.UpdateListener;
import com.fenriren.android.boss.modules.launch.entity.InitEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.logger.Logger;

final class UpdateControllerListener
    implements NetListener
{

    UpdateControllerListener(SettingsActivity settingsactivity, UpdateListener updatelistener)
    {
        activity = settingsactivity;
        listener = updatelistener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
        Logger.tag(SettingsActivity.TAG).error(volleyerror.getMessage());
        DialogUtils.dismissLoading();
        ToastUtils.show(activity, volleyerror.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public final void onResponse(Object obj)
    {
        try
        {
            DialogUtils.dismissLoading();
            Logger.tag(SettingsActivity.TAG).debug(obj.toString());
            InitEntity entity = new Gson().fromJson(obj.toString(), InitEntity.class);
            // Only the exact string YES opens the dialog, and null or any other value falls
            // through to the up-to-date toast. A null entity from an empty body throws here and
            // ends in the catch.
            if("YES".equals(entity.need_update))
                DialogUtils.showConfirmDialog(activity, "\u66F4\u65B0\u63D0\u793A", Html.fromHtml(entity.content).toString(), "\u7ACB\u5373\u66F4\u65B0", "\u4E0B\u6B21\u518D\u8BF4", new UpdateDialogCallback(this, entity));
            else
                ToastUtils.show(activity, "\u5F53\u524D\u7248\u672C\u4E3A\u6700\u65B0\u7248\u672C\uFF0C\u7248\u672C\u53F7\u4E3A" + AppConfig.versionName + "\uFF0C\u65E0\u9700\u66F4\u65B0", Toast.LENGTH_SHORT);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // The user sees this fixed message instead of the exception's own text. dismissLoading
            // runs a second time inside onErrorResponse.
            onErrorResponse(new VolleyError("\u670D\u52A1\u5668\u5F02\u5E38"));
        }
    }

    /**
     * Context for the toasts and dialogs.
     */
    final SettingsActivity activity;
    final UpdateListener listener;
}
