/*
 * Sends PostRequests to a BackendServer on port 18080 under Robolectric and checks what
 * CommonNetListener hands on. A NetListener gets the data string or the server message, and a
 * NetCallback gets success, fail and finish. Each test starts with a fresh server, a fresh Volley
 * queue and an initialised ActiveAndroid for the reply cache. Replies are delivered on the main
 * looper, so every wait goes through await, which idles it.
 */
package com.fenriren.android.boss.network.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.cache.CacheEntry;
import com.fenriren.android.boss.cache.CacheQuery;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** PostRequest -> backend stand-in (at the manifest's ApiServer) -> CommonNetListener -> NetListener / NetCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostRequestTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start(18080);
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.initialize(app);
        VolleyManager.requestQueue = Volley.newRequestQueue(app);
        // AppConfig.token is static, so it is reset here to keep a token set by one test from
        // reaching the next.
        AppConfig.token = "";
    }

    @After
    public void tearDown() {
        VolleyManager.requestQueue.stop();
        ActiveAndroid.dispose();
        BackendServer.stop();
    }

    /** Runs the main looper until the reference is set (Volley delivers there). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // This allows up to 500 rounds of 20 ms, about ten seconds, before the assertion reports
        // no reply. The main looper is idled each round because Robolectric runs its queued tasks
        // only when asked.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", ref.get());
        return ref.get();
    }

    /** A NetListener that keeps the data or the error message. */
    private static NetListener listener(final AtomicReference<String> data, final AtomicReference<String> error) {
        return new NetListener() {
            @Override
            public void onResponse(Object response) {
                data.set((String) response);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                error.set(e.getMessage());
            }
        };
    }

    @Test
    public void netListenerGetsDataOrServerMessage() throws Exception {
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        String api = "Bll.Boss.User.Login.Login";
        Map<String, String> params = new HashMap<>();
        params.put("username", "boss");
        params.put("password", "123456");
        // Constructing the PostRequest is enough to send it; the object itself is not kept.
        new PostRequest(app, api, params, new CommonNetListener(api, listener(data, error)));
        JsonObject json = JsonParser.parseString(await(data)).getAsJsonObject();
        assertTrue(json.get("token").getAsString().length() > 0);

        params.put("password", "wrong");
        // This uses a fresh data reference but the same error one, which is still null because the
        // first login succeeded.
        new PostRequest(app, api, params, new CommonNetListener(api, listener(new AtomicReference<String>(), error)));
        assertEquals("账号或密码错误", await(error));
    }

    @Test
    public void netCallbackGetsSuccessFailAndFinish() throws Exception {
        // Order.all is only answered for a logged-in session, so a real token is needed here.
        AppConfig.token = loginToken();
        final AtomicReference<String> success = new AtomicReference<>();
        final AtomicReference<String> fail = new AtomicReference<>();
        final AtomicReference<String> finish = new AtomicReference<>();
        NetCallback callback = new NetCallback() {
            @Override
            public void onSuccess(String d) {
                success.set(d);
            }

            @Override
            public void onFail(String message) {
                fail.set(message);
            }

            @Override
            public void onFinish(String result) {
                finish.set(result);
            }
        };
        String api = "Bll.Boss.Stasitc.Order.all";
        new PostRequest(app, api, null, new CommonNetListener(api, callback));
        // On success, finish also receives the reply's data text.
        assertTrue(JsonParser.parseString(await(finish)).getAsJsonObject().has("today_orders"));
        assertNotNull(success.get());

        // A server error (form 2 of the constructor: params, listener, api).
        finish.set(null);
        Map<String, Object> params = new HashMap<>();
        params.put("sic_code", "NONE");
        api = "Bll.Boss.Store.Item.get";
        new PostRequest(app, params, new CommonNetListener(api, callback), api);
        await(finish);
        assertEquals("商品不存在", fail.get());

        // A bad token: session expired, the token is cleared.
        AppConfig.token = "bad";
        finish.set(null);
        new PostRequest(app, api, params, new CommonNetListener(api, callback));
        await(finish);
        assertEquals("登录已过期，请重新登录", fail.get());
        // A session failure also clears the stored token.
        assertEquals("", AppConfig.token);
    }

    @Test
    public void replyWithMetaIsServedFromCacheWhileFresh() throws Exception {
        AppConfig.token = loginToken();
        String api = "Bll.Boss.Store.Item.getSts";
        AtomicReference<String> first = new AtomicReference<>();
        new PostRequest(app, api, null, new CommonNetListener(api, listener(first, new AtomicReference<String>())));
        String token = JsonParser.parseString(await(first)).getAsJsonObject().get("SecurityToken").getAsString();
        assertNotNull(CacheQuery.findByApiName(api));

        // The server makes a new token on every call, so the same token means the cache answered.
        AppConfig.token = "expired";
        // Had this request reached the server, the token "expired" would have drawn a login error
        // instead of data.
        AtomicReference<String> second = new AtomicReference<>();
        new PostRequest(app, api, null, new CommonNetListener(api, listener(second, new AtomicReference<String>())));
        assertEquals(token, JsonParser.parseString(await(second)).getAsJsonObject().get("SecurityToken").getAsString());

        // Once the row is deleted, the server is asked again.
        AppConfig.token = loginToken();
        // Deletes the cached row for this api directly through ActiveAndroid.
        new Delete().from(CacheEntry.class).where("apiName = ?", api).execute();
        AtomicReference<String> third = new AtomicReference<>();
        new PostRequest(app, api, null, new CommonNetListener(api, listener(third, new AtomicReference<String>())));
        assertNotEquals(token, JsonParser.parseString(await(third)).getAsJsonObject().get("SecurityToken").getAsString());
    }

    /**
     * Logs in with the seed's account and returns the new token; each call opens one more session.
     */
    private String loginToken() throws InterruptedException {
        AtomicReference<String> data = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("username", "boss");
        params.put("password", "123456");
        String api = "Bll.Boss.User.Login.Login";
        new PostRequest(app, api, params, new CommonNetListener(api, listener(data, new AtomicReference<String>())));
        return JsonParser.parseString(await(data)).getAsJsonObject().get("token").getAsString();
    }
}
