/*
 * Downloads an update APK through the system DownloadManager, shows progress in a dialog, and
 * hands a file that passes the signature check to the package installer. startUpdate must run
 * first: it stores the mode and URL, creates the handler, query helper, observer and completion
 * receiver, then calls downloadApk. Progress reaches ProgressHandler through refreshProgress,
 * called by the observer, onPrepare and the receiver, and the handler either updates the dialog or
 * offers a retry. onRelease removes the download and unregisters what startUpdate registered.
 */
package com.fenriren.android.boss.modules.launch.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenriren.android.boss.base.lifecycle.LifecycleHook;
import com.fenriren.android.boss.modules.launch.controler.SplashRouter;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.download.DownloadHelper;
import com.fenriren.android.boss.utils.logger.Logger;

import java.io.File;
import java.text.NumberFormat;
import java.util.Arrays;

public final class UpdateDownloader extends LifecycleHook {
    /**
     * Path where the download is placed and where the completion receiver looks for it.
     * downloadApk deletes any older file here first.
     */
    public  static final String               APK_PATH        = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("examplemart")
                                                                                                                                    .append(File.separator).append("examplemart.apk").toString();
    /**
     * Package-private, like downloadId, downloadManager, forceUpdate and apkUrl, because the
     * dialog listeners in this package read them.
     */
    Activity           activity;
    /**
     * Id of the current download. It is reloaded from preferences and replaced once enqueue
     * returns.
     */
    long               downloadId      = 0;
    DownloadManager    downloadManager;
    /**
     * Set in startUpdate and reused on retry. When true the dialog cannot be cancelled and
     * failures finish the activity.
     */
    boolean            forceUpdate;
    String             apkUrl;
    private DownloadView                 view;
    private ProgressHandler              handler;
    private DownloadProgressObserver     observer;
    private DownloadCompleteReceiver     receiver;
    private DownloadHelper               downloadQuery;
    private MaterialDialog progressDialog;
    private Dialog          errorDialog;

    public UpdateDownloader(final Activity activity) {
        this.activity = activity;
    }

    final void downloadApk(final boolean forceUpdate, final String apkUrl) {
        // The stored id is replaced when enqueue succeeds. On the early return below it stays as
        // read.
        downloadId = activity != null && !TextUtils.isEmpty("downloadId")
                ? activity.getSharedPreferences("fenriren", Context.MODE_PRIVATE).getLong("downloadId", 0L) : 0L;
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory("examplemart");
        // Creates the public folder when missing so the destination set below can be used.
        if (!externalStoragePublicDirectory.exists() || !externalStoragePublicDirectory.isDirectory()) {
            externalStoragePublicDirectory.mkdirs();
        }
        File apkFile = new File(APK_PATH);
        // The receiver reads APK_PATH, so a leftover file there is removed before the new download
        // starts.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // Setting the destination can throw when the external directory cannot be used. The user
        // is then told, and launch continues, or for a forced update the activity finishes.
        try {
            request.setDestinationInExternalPublicDir("examplemart", "examplemart.apk");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.tearDown();
            ToastUtils.show(activity, "下载失败,请联系客服下载最新的安装包", Toast.LENGTH_LONG);
            if (!forceUpdate) {
                SplashRouter.routeToGuideOrNext(activity);
            } else {
                activity.finish();
            }
            return;
        }
        request.setTitle("示例商城");
        request.setDescription("示例商家版app");
        // The download is kept out of the Downloads UI and notifications, so the dialog is the
        // only progress display. API 11 added setNotificationVisibility, and older releases use
        // the older flag.
        request.setVisibleInDownloadsUi(false);
        if (Build.VERSION.SDK_INT >= 11) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        } else {
            request.setShowRunningNotification(false);
        }
        request.setMimeType("application/cn.examplemart.download.file");
        // enqueue needs downloadManager, which only startUpdate assigns.
        downloadId = downloadManager.enqueue(request);
        // The new id is saved so the next call, such as a retry, starts from it.
        if (activity != null && !TextUtils.isEmpty("downloadId")) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("fenriren", Context.MODE_PRIVATE).edit();
            editor.putLong("downloadId", downloadId);
            PrefUtils.apply(editor);
        }
        // The bar is determinate with a max of 100 until real totals arrive, and the number format
        // shows current over max.
        progressDialog = new MaterialDialog.Builder(activity).title("正在下载，请稍后").progress(false, 100, true)
                .progressNumberFormat("%1d/%2d").progressPercentFormat(NumberFormat.getPercentInstance()).show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DownloadKeyListener(this));
        // A forced update cannot be dismissed by Back. An optional one cancels into
        // DownloadCancelListener.
        if (forceUpdate) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        }
        // Posts the initial state at once instead of waiting for the first change.
        refreshProgress();
    }

    @Override
    public final void onPrepare() {
        if (downloadQuery != null) {
            refreshProgress();
        }
    }

    public final void setView(final DownloadView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view ");
        }
        this.view = view;
    }

    /**
     * Creates handler, downloadManager and downloadQuery, which downloadApk and refreshProgress
     * use. Each call registers a new receiver and observer and keeps only the latest in the fields
     * onRelease reads.
     */
    public final void startUpdate(final boolean forceUpdate, final String apkUrl) {
        this.forceUpdate = forceUpdate;
        this.apkUrl = apkUrl;
        handler = new ProgressHandler();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadQuery = new DownloadHelper(downloadManager);
        // Created after handler, because its constructor passes handler to ContentObserver.
        observer = new DownloadProgressObserver();
        receiver = new DownloadCompleteReceiver();
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Passing true also watches descendant URIs, so a change to any download row triggers
        // onChange.
        activity.getContentResolver().registerContentObserver(DownloadHelper.MY_DOWNLOADS_URI, true, observer);
        downloadApk(forceUpdate, apkUrl);
    }

    @Override
    public final void onRelease() {
        if (downloadManager != null) {
            downloadManager.remove(downloadId);
        }
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Posts what 0 with an array that ProgressHandler reads as current, max, status and reason.
     * handler and downloadQuery stay null until startUpdate runs.
     */
    public final void refreshProgress() {
        int[] progress = downloadQuery.getDownloadProgress(downloadId);
        handler.sendMessage(handler.obtainMessage(0, progress));
    }

    /**
     * Returns true only when the archive parses, has this app's package name, and has a non-empty
     * signature array equal element by element, in order, to the installed app's. Example: an APK
     * for another package yields false.
     */
    private boolean isSignedLikeInstalledApp(final File apkFile) {
        final PackageManager packageManager = activity.getPackageManager();
        final PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package.
        if (archiveInfo == null || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            final PackageInfo installedInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Marker interface with no methods; setView only requires a non-null instance.
     */
    public interface DownloadView {
    }

    /**
     * Bound to the looper of the thread that calls startUpdate. Turns progress arrays into dialog
     * updates or a retry prompt.
     */
    final class ProgressHandler extends Handler {
        /**
         * Gives DownloadDialogCallback access to the enclosing downloader's fields and
         * downloadApk.
         */
        final UpdateDownloader outer = UpdateDownloader.this;

        /**
         * Closes the progress dialog and shows the retry dialog, whose buttons are handled by
         * DownloadDialogCallback.
         */
        private void showRetryDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Repeated failure messages while the error dialog is up do not stack another one.
            if (errorDialog == null || !errorDialog.isShowing()) {
                errorDialog = DialogUtils.showConfirmDialog(activity, "更新失败", "请检查网络是否畅通后重新更新", "重新更新", "取消", new
                        DownloadDialogCallback(this));
            }
        }

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Only what 0, posted by refreshProgress, is handled.
            switch (msg.what) {
                case 0:
                    final int[] progress = (int[]) msg.obj;
                    int pro = progress[0];
                    int max = progress[1];
                    int state = progress[2];
                    int reason = progress[3];
                    switch (state) {
                        // Example: status FAILED shows the retry dialog, while RUNNING with max
                        // 2048 and current 512 sets the bar to 512/2048.
                        case DownloadManager.STATUS_FAILED:
                            showRetryDialog();
                            return;
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_RUNNING:
                            // max is applied only when positive, so an unknown total leaves the
                            // previous scale.
                            if (max > 0) {
                                progressDialog.setMaxProgress(max);
                                progressDialog.setProgress(pro);
                            }
                            // A download paused to retry or waiting for network is treated like a
                            // failure and offers a retry.
                            if (DownloadManager.PAUSED_WAITING_TO_RETRY == reason || DownloadManager.PAUSED_WAITING_FOR_NETWORK == reason) {
                                showRetryDialog();
                            }
                            return;
                        // A pending download resets the bar to 0 of 100. A successful status has
                        // no case here, because DownloadCompleteReceiver handles completion.
                        case DownloadManager.STATUS_PENDING:
                            progressDialog.setMaxProgress(100);
                            progressDialog.setProgress(0);
                            break;
                    }

            }

        }
    }

    /**
     * Delivers onChange through handler, so each refresh starts on the handler's thread.
     */
    final class DownloadProgressObserver extends ContentObserver {
        public DownloadProgressObserver() {
            super(handler);
        }

        @Override
        public final void onChange(final boolean selfChange) {
            refreshProgress();
        }
    }

    final class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Broadcasts for other downloads are ignored by comparing their id with the current
            // one; a missing extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId) {
                refreshProgress();
                // The completion broadcast is also sent for failed downloads, so the status column
                // is checked before installing.
                if (downloadQuery.getIntColumn(downloadId, "status") == DownloadManager.STATUS_SUCCESSFUL) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Hand the downloaded APK to the system installer
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    File apkFile = new File(APK_PATH);
                    // The installer opens only for a non-empty file signed like the running app.
                    if (apkFile.length() > 0L && apkFile.exists() && apkFile.isFile() && isSignedLikeInstalledApp(apkFile)) {
                        installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 11 reaches LaunchActivity.onActivityResult, which only
                        // forwards it to super.
                        activity.startActivityForResult(installIntent, 11);
                    } else {
                        // A file that cannot be installed is reported, and launch goes on as when
                        // the download cannot start.
                        ToastUtils.show(activity, "下载失败,请联系客服下载最新的安装包", Toast.LENGTH_LONG);
                        if (!forceUpdate) {
                            SplashRouter.routeToGuideOrNext(activity);
                        } else {
                            activity.finish();
                        }
                    }
                    // Runs after any successful download, whether or not the installer opened.
                    PrefUtils.putBoolean(activity, "isNotFirst", false);
                }
            }
        }
    }
}
