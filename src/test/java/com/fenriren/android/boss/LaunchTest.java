/*
 * Checks where the launcher path ends. With no saved token the settled screen must be the guide
 * activity; with a logged-in launch it must be the home activity showing 今日销售额. The backend is
 * stopped after each test.
 */
package com.fenriren.android.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriren.android.boss.modules.guide.GuideActivity_;
import com.fenriren.android.boss.modules.home.MainActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The app started from its launcher as the start does: the guide on a fresh install, home with a saved token. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void freshInstallReachesTheGuide() throws Exception {
        Activity screen = AppRunner.launch();
        // The exact generated class is compared, so landing on any other activity fails the test.
        assertEquals(GuideActivity_.class, screen.getClass());
    }

    @Test
    public void savedTokenReachesHomeWithTodaysFigures() throws Exception {
        Activity screen = AppRunner.launchLoggedIn();
        assertEquals(MainActivity_.class, screen.getClass());
        assertTrue(AppRunner.texts(screen).contains("今日销售额"));
    }
}
