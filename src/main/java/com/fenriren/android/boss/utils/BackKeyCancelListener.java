/*
 * When a dialog is cancelled, runs the shell command input keyevent with the back key code so the
 * system gets a back press; an IOException is only printed.
 */
package com.fenriren.android.boss.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.IOException;

final class BackKeyCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        //模拟用户点击手机上的返回键
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("input keyevent " + KeyEvent.KEYCODE_BACK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
