/*
 * Starts the app once under Robolectric and reports where it settles. A login and a saved token
 * happen only when the start.account property is set. Then it launches, prints the settled
 * activity's simple name and every text, and draws that activity's decor view into a bitmap
 * written out as a PNG.
 */
package com.fenriren.android.boss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the backend stand-in on loopback and the app under Robolectric from the manifest's
 * launcher activity, follows the screens it opens until it settles, prints that screen's texts and
 * saves a PNG of it to target/start.png. With -Dstart.account and -Dstart.password it first logs in
 * to the backend and saves the token, as a user who logged in before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.account");
        if (account != null) {
            AppRunner.startBackend();
            // A missing start.password is sent as the empty string, so only the account property
            // decides whether a login happens.
            AppRunner.saveToken(AppRunner.login(account, System.getProperty("start.password", "")));
        }
        Activity screen = AppRunner.launch();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppRunner.texts(screen)) {
            System.out.println(text);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap rejects a zero
        // width or height, so the launched screen must already have been measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories, so target must already exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // For PNG, which is lossless, the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }
}
