package com.fenriren.android.boss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.utils.PrefUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start: runs the backend stand-in on loopback and the app under Robolectric from the manifest's
 * launcher activity, follows the screens it opens until it settles, prints that screen's texts and
 * saves a PNG of it to target/start.png. With -Dstart.account and -Dstart.password it first logs in
 * to the backend and saves the token, as a user who logged in before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final String SERVER = "http://127.0.0.1:18080/";

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.account");
        if (account != null) {
            saveToken(login(account, System.getProperty("start.password", "")));
        }
        Activity screen = launch();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }

    /** Starts the backend stand-in, unless one already listens on its port. */
    static void startBackend() throws Exception {
        try {
            BackendServer.start(18080);
        } catch (BindException e) {
            // started earlier in this JVM
        }
    }

    /** Opens the launcher activity as a phone does and follows each started activity until none comes for 3 s. */
    static Activity launch() throws Exception {
        startBackend();
        Application app = RuntimeEnvironment.getApplication();
        Activity current = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long quiet = System.currentTimeMillis();
        long end = quiet + 30000;
        while (System.currentTimeMillis() - quiet < 3000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = open(next);
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return current;
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews (buttons and edits too), in layout order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs in to the backend directly and returns the session token. */
    static String login(String account, String password) throws Exception {
        startBackend();
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER).openConnection();
        http.setDoOutput(true);
        String form = "method=Bll.Boss.User.Login.Login&device=ANDROID&username=" + URLEncoder.encode(account, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8");
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }

    /** Keeps the token and the seen guide as the app does after a login; AppApplication read the prefs already, so AppConfig too. */
    static void saveToken(String token) {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "token", token);
        PrefUtils.putBoolean(app, "isNotFirst", true);
        AppConfig.token = token;
    }
}
