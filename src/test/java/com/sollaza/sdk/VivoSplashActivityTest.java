/*
 * Robolectric tests of the splash path. The helper starts a fresh host and runs initSDK. The tests
 * then read the intent that the game activity started and build VivoSplashActivity from it, to
 * check the extras, the reports, when the splash starts and when it finishes.
 */
package com.sollaza.sdk;

import static com.sollaza.sdk.TestHost.idle;
import static com.sollaza.sdk.TestHost.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaza.adsdk.ASCAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashActivityTest {

    /**
     * Same host reset as the SDK tests, then initSDK with the settings just handed over.
     */
    private Activity start(String... keyValues) throws Exception {
        Activity activity = TestHost.start(keyValues);
        AdVivoSDK.getInstance().initSDK(ASCAdManager.getInstance().getSDKParams());
        return activity;
    }

    /**
     * With OPEN_FLAG the splash intent exists at 800 ms and carries title, desc and SplashId. The
     * ad shows "Game\nFun"; showing it and clicking it give reports 4,1 and 4,2. The activity is
     * still open until the ad is dismissed, and after 3000 more ms it is finishing.
     */
    @Test
    public void openFlagStartsSplashThatShowsAndFinishesWhenDismissed() throws Exception {
        Activity activity = start("VIVO_AD_SPLASH", "splash1", "VIVO_APP_TITLE", "Game", "VIVO_APP_DESC", "Fun", "OPEN_FLAG", "true");
        idle(800);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Game", intent.getStringExtra("title"));
        assertEquals("Fun", intent.getStringExtra("desc"));
        assertEquals("splash1", intent.getStringExtra("SplashId"));

        Activity splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        idle(0);
        TextView ad = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Game\nFun", ad.getText().toString());
        ad.performClick();
        assertEquals(Arrays.asList("4,1", "4,2"), reports());
        assertFalse(splash.isFinishing());
        idle(3000);
        assertTrue(splash.isFinishing());
    }

    /**
     * Without OPEN_FLAG the splash starts at 1800 ms instead: nothing at 1799, an intent at 1800.
     * An empty splash id makes the activity finish at once with no reports. In a second run,
     * switching "ad_splash" off starts nothing within 2000 ms.
     */
    @Test
    public void splashWaitsWithoutOpenFlagFailsWithoutIdAndObeysHost() throws Exception {
        Activity activity = start("VIVO_AD_SPLASH", "");
        idle(1799);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        Activity splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        idle(0);
        assertTrue(splash.isFinishing());
        assertTrue(reports().isEmpty());

        activity = start("VIVO_AD_SPLASH", "splash1", "OPEN_FLAG", "true");
        ASCAdManager.getInstance().setAdOpen("ad_splash", false);
        idle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
