/*
 * Replaces the WebView's JavaScript alert, confirm and prompt boxes with native dialogs, and feeds
 * page progress and the page title back to the owning BaseWebActivity. Each dialog handler builds
 * a dialog that can't be cancelled and whose button listeners hold the JsResult and settle it with
 * confirm or cancel. Returning true tells the WebView the call is handled here, so the page script
 * waits until a button is pressed or the show fails. Progress callbacks drive the activity's
 * progress bar, and the received title goes into its title bar.
 */
package com.fenriren.android.boss.base;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenriren.android.boss.utils.logger.Logger;

final class ActivityChromeClient extends WebChromeClient {
    /**
     * Owning activity; its progressBar, titleBar and hideProgressBar are used by the progress and
     * title callbacks.
     */
    final BaseWebActivity activity;

    ActivityChromeClient(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result));
        // Back presses and outside touches can't close the dialog, so the page waits for a button,
        // and each button's listener settles the JsResult.
        builder.setCancelable(false);
        builder.create();
        try {
            builder.show();
        } catch (Exception e) {
            Logger.tag(BaseWebActivity.TAG).log(e.toString());
            // With no dialog shown, the page's call returns at once.
            result.cancel();
        }

        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result));
        // Cancel sits in the neutral slot; its listener calls cancel, so the page's confirm()
        // returns false.
        builder.setNeutralButton(android.R.string.cancel, new ConfirmCancelListener(this, result));
        builder.setCancelable(false);
        builder.create();

        try {
            builder.show();
        } catch(Exception e) {
            Logger.tag(BaseWebActivity.TAG).log(e.toString());
            // With no dialog shown, the page's call returns at once.
            result.cancel();
        }

        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        // The field starts with the page's default value, so pressing OK without editing returns
        // that default.
        EditText input = new EditText(view.getContext());
        input.setText(defaultValue);
        builder.setView(input);
        // The listener reads the field only at click time, so the page receives whatever the user
        // typed last.
        builder.setPositiveButton(android.R.string.ok, new PromptOkListener(this, result, input));
        builder.setNeutralButton(android.R.string.cancel, new PromptCancelListener(this, result));
        builder.setCancelable(false);
        builder.create();
        try {
            builder.show();
        }
        catch(Exception e) {
            Logger.tag(BaseWebActivity.TAG).log(e.toString());
            // With no dialog shown, the page's call returns at once.
            result.cancel();
        }

        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden, and hideProgressBar checks for null itself. Below 100 only the
        // value changes, not visibility; PageClient makes the bar visible again on each page
        // start.
        if (newProgress == 100) {
            activity.hideProgressBar();
        } else if (activity.progressBar != null) {
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // titleBar is assigned in initWebView before this client is attached, so it is already set
        // when titles arrive.
        activity.titleBar.setTitle(title);
    }
}
