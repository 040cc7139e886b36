/*
 * Drives a first launch end to end under Robolectric. It checks that the launcher intent targets
 * Splash and lets Splash start the slides for a result, then skips them. It then hands Splash the
 * cancelled result and expects the sign-in choice to be started from the application context while
 * Splash finishes. The idle helper pumps the main looper between steps, so posted work and
 * background callbacks land before each assertion.
 */
package com.lanrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.lanrarix.application.CartaoFacilApplication;
import com.lanrarix.view.LoginProviderActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Twenty rounds of idling with 20 ms sleeps between them, about 400 ms in all, give work on
     * other threads time to post back, and then run what it posted. A single idle call would miss
     * anything posted after it returns.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void firstLaunchShowsTheSlidesThenTheSignInChoice() throws Exception {
        CartaoFacilApplication app = (CartaoFacilApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppContainer().purchaseRepository);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launch).setup();
        idle();
        ShadowActivity shadow = shadowOf(splash.get());
        // Splash starts the slides expecting a result, so their intent is taken from the
        // for-result queue.
        Intent welcomeIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        welcome.findViewById(R.id.btn_skip).performClick();
        assertTrue(welcome.isFinishing());
        // Robolectric does not route the finished slides' result to a separately built Splash, so
        // the cancelled result is delivered by hand. Splash must treat RESULT_CANCELED as the end
        // of the slides, too.
        shadow.receiveResult(welcomeIntent, Activity.RESULT_CANCELED, null);
        idle();

        // Looked up on the application's shadow rather than Splash's, because the sign-in choice
        // is expected to be started from the application context.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginProviderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
