/*
 * Drives the app inside one JVM: it starts the local backend server, resets the app's global
 * singletons, opens activities with Robolectric and runs the main looper until the app is idle.
 * The idle check rests on shared static state: a listener on the app's request queue counts
 * requests in flight and records each request body in sent, which settle and pagesAsked then read.
 * Helpers click by visible text, scroll lists, pause and resume screens, and call or seed the
 * backend directly; launch must run first in a test, since it clears what an earlier test left.
 */
package com.fenriren.android.boss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.ChannelUtils;
import com.fenriren.android.boss.utils.ClickUtil;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** Runs the backend stand-in and the app's screens under Robolectric as a phone would: for the start and the tests. */
public final class AppRunner {
    /**
     * Requests queued but not yet finished on the watched queue; settle waits for it to reach 0.
     */
    private static final AtomicInteger inFlight = new AtomicInteger();
    /** The form bodies of the app's requests since the last launch, as they went on the wire. */
    static final List<String> sent = new ArrayList<>();
    /**
     * The queue the listener is on; it is compared by identity, so a new app's queue gets its own
     * listener once.
     */
    private static RequestQueue watched;

    private AppRunner() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server the manifest's "ApiServer" names. */
    static String server() {
        return ChannelUtils.getMetaData(app(), "ApiServer");
    }

    /** Starts the backend stand-in on the manifest's port, with the seed data, unless one listens there already. */
    static void startBackend() throws Exception {
        try {
            // The port comes from the ApiServer URL, so app and server agree on it.
            BackendServer.start(Uri.parse(server()).getPort());
        } catch (BindException e) {
            // started earlier in this JVM
        }
    }

    /** Opens the launcher activity as a phone does and follows the screens it opens until the app settles. */
    static Activity launch() throws Exception {
        startBackend();
        // A new process: no screens of an earlier test on the stack or the bus, no click or picture load of it remembered.
        ActivityStack.getInstance().activities.clear();
        Method glide = Glide.class.getDeclaredMethod("tearDown");
        glide.setAccessible(true);
        glide.invoke(null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static default lets the next EventBus.getDefault build a new bus, so
        // subscribers of earlier activities get no events.
        bus.set(null, null);
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        sent.clear();
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Launches as a user whose login token is saved: home. */
    static Activity launchLoggedIn() throws Exception {
        // The backend must run before the direct login; launch calls startBackend again, which
        // then only meets the BindException.
        startBackend();
        saveToken(login("boss", "123456"));
        return launch();
    }

    /** Starts the activity an intent names and waits until the app settles. */
    static Activity open(Intent intent) throws Exception {
        // Count the requests the new screen makes as it starts (each test's app has a new queue).
        watchQueue();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the screen is shown before settle looks for what
        // it starts.
        return settle(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Runs the main looper until no request is in flight and no new activity starts, opening each
     * activity that the app starts; returns the last one.
     */
    static Activity settle(Activity current) throws Exception {
        watchQueue();
        Application app = app();
        // Gives up after 20 s of wall time and returns the activity on top then, so a request that
        // never ends can't hold the loop forever.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Ends after three quiet rounds in a row, about 300 ms of looper time; a new screen or a
        // request still in flight sets the count back to 0. Example: while a queued request is
        // out, each round keeps quiet at 0 and sleeps 20 ms, and once it finishes, three idle
        // rounds end the loop.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent for another app has been taken off the list and is dropped here, and the
            // loop goes on.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && current != null && current.getClass() == type) {
                    // Android hands a single-top intent to the screen of its kind on top.
                    ReflectionHelpers.callInstanceMethod(Activity.class, current, "onNewIntent",
                            ReflectionHelpers.ClassParameter.from(Intent.class, next));
                } else {
                    // The new screen becomes current; the one under it stays created and is not
                    // paused here.
                    current = Robolectric.buildActivity(type, next).setup().get();
                }
                quiet = 0;
            } else if (inFlight.get() == 0) {
                quiet++;
            } else {
                quiet = 0;
                // Sleeps on the test thread so the request's network thread can finish; idleFor
                // alone only runs the looper.
                Thread.sleep(20);
            }
        }
        return current;
    }

    /** Counts the app's requests from queued to finished. */
    private static void watchQueue() {
        RequestQueue queue = VolleyManager.getRequestQueue();
        // Each test's app builds a new queue, so the count starts again from 0 with it.
        if (queue != watched) {
            watched = queue;
            inFlight.set(0);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.incrementAndGet();
                    try {
                        // Bodies are recorded as sent, so their values are still form-encoded.
                        sent.add(new String(request.getBody(), StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    inFlight.decrementAndGet();
                }
            });
        }
    }

    /** Clicks the shown view whose text is this and waits until the app settles; returns the screen then on top. */
    static Activity click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
        // Labels are often plain TextViews inside a clickable row or button, so the click goes to
        // the nearest clickable ancestor.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Runs 600 ms of looper time first, so work the screen has posted runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        return settle(activity);
    }

    static View find(View view, String text) {
        // A hidden view hides its whole subtree, so its children are never searched.
        if (!view.isShown()) {
            return null;
        }
        // Matches the whole text exactly, depth first, so the first match in layout order wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews (buttons and edits too, or their hints), in layout order. */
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
            // An empty field reports its hint instead, as a user would read it.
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

    /** Scrolls as a user does, to the top and then to the last row, and waits until the app settles. */
    static void scrollToEnd(Activity screen, RecyclerView list) throws Exception {
        // From the top first, so the jump to the last row is a real move; the count is read after
        // that settle, so rows added in the meantime are counted.
        list.scrollToPosition(0);
        settle(screen);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(screen);
    }

    /** Scrolls a list to its end while the backend is down (its next page fails), then starts the backend again: a new session. */
    static void failNextPage(Activity screen, RecyclerView list) throws Exception {
        BackendServer.stop();
        scrollToEnd(screen, list);
        startBackend();
        // The restarted backend gets a new login, and the token is saved so that later calls from
        // the app and from this runner carry it.
        saveToken(login("boss", "123456"));
    }

    /** Clicks the view whose text is this, which opens a screen; leaves that screen (the home key) before its replies arrive, then comes back to it. */
    static Activity leaveBeforeTheReplyAndReturn(Activity from, String text) throws Exception {
        // A stopped queue holds the screen's requests until it has stopped too.
        VolleyManager.getRequestQueue().stop();
        View view = find(from.getWindow().getDecorView(), text);
        // Finds the view and climbs to a clickable one as click does, but can't use settle:
        // requests stay queued on the stopped queue, so inFlight wouldn't reach 0 and settle would
        // run until its 20 s limit.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The screen the click started is built directly from its intent, with its requests still
        // held.
        return leaveAndReturn(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
    }

    /** Leaves this screen (the home key) while the stopped request queue holds its replies, lets them arrive, then comes back to it. */
    static Activity leaveAndReturn(Activity screen) throws Exception {
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(screen);
        phone.callActivityOnStop(screen);
        // Restarting the queue while the screen is stopped lets the replies arrive between onStop
        // and onRestart.
        VolleyManager.getRequestQueue().start();
        settle(screen);
        phone.callActivityOnRestart(screen);
        phone.callActivityOnStart(screen);
        phone.callActivityOnResume(screen);
        return settle(screen);
    }

    /** The page numbers the app asked of this method since the last launch, in order. */
    static List<String> pagesAsked(String method) {
        List<String> pages = new ArrayList<>();
        for (String body : sent) {
            // Pairs must match whole, so method=M finds no body whose method only starts with M;
            // substring(11) drops the 11 characters of pageNumber=, so method=M&pageNumber=2 gives
            // 2.
            List<String> pairs = Arrays.asList(body.split("&"));
            if (pairs.contains("method=" + method)) {
                pairs.stream().filter(pair -> pair.startsWith("pageNumber=")).forEach(pair -> pages.add(pair.substring(11)));
            }
        }
        return pages;
    }

    /** Logs in to the backend directly and returns the session token. */
    static String login(String account, String password) throws Exception {
        return call("Bll.Boss.User.Login.Login", "device", "ANDROID", "username", account, "password", password)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Calls the backend directly with the saved token and name/value pairs; returns the whole reply. */
    static JsonObject call(String method, String... params) throws Exception {
        // The token goes as text even when unset, and each value is URL-encoded while names go as
        // given; params must come as name, value pairs.
        StringBuilder form = new StringBuilder("method=" + method + "&token=" + URLEncoder.encode(String.valueOf(AppConfig.token), "UTF-8"));
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server()).openConnection();
        // Writing a body turns the request into a POST with HttpURLConnection.
        http.setDoOutput(true);
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The backend stand-in's seed data. */
    static JsonObject seed() throws Exception {
        // The path is relative, so runs must start in the project directory that holds the seed
        // file.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The next backend starts from the seed with this many more copies of its order at this index (codes B2B202591000 on). */
    static void useSeedWithCopiesOfOrder(int index, int count) throws Exception {
        JsonObject seed = seed();
        JsonArray orders = seed.getAsJsonArray("orders");
        for (int i = 0; i < count; i++) {
            JsonObject copy = orders.get(index).getAsJsonObject().deepCopy();
            // Each copy gets its own b2b_code: a count of 3 appends three copies, suffixed 1000,
            // 1001 and 1002, after the orders already there.
            copy.addProperty("b2b_code", "B2B20259" + (1000 + i));
            orders.add(copy);
        }
        useSeed(seed);
    }

    /** The next backend started in this JVM starts from this data (until the property is cleared). */
    static void useSeed(JsonObject seed) throws Exception {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Takes effect only when a backend actually starts: startBackend ignores the BindException
        // when one already listens, so a running server keeps its data.
        System.setProperty("backend.seed", file.getPath());
    }

    /** A pull: the spinner shows and the layout tells its listener, as at the end of a drag (whose animation doesn't run here). */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing only shows the spinner and doesn't call the listener, so the listener is
        // read from the private mListener field and called by hand.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Keeps the token and the seen guide as the app does after a login; AppApplication read the prefs already, so AppConfig too. */
    static void saveToken(String token) {
        PrefUtils.putString(app(), "token", token);
        PrefUtils.putBoolean(app(), "isNotFirst", true);
        AppConfig.token = token;
    }
}
