/*
 * Robolectric tests of AdVivoSDK. Each test starts a fresh host through TestHost, runs initSDK and
 * then moves the main looper's clock to reach each timed step. The tests check when loads happen,
 * where the banner is placed and how it moves, retry counts, and the reports and close callbacks
 * the host receives. Banner checks read the first child of the activity's content view, which is
 * the banner container once it has been added.
 */
package com.sollaza.sdk;

import static com.sollaza.sdk.TestHost.closes;
import static com.sollaza.sdk.TestHost.idle;
import static com.sollaza.sdk.TestHost.logCount;
import static com.sollaza.sdk.TestHost.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdVivoSDKTest {

    private Activity activity;

    /**
     * The default ids come first and the overrides after them, so an override replaces a default:
     * TestHost puts the pairs into its map in order.
     */
    private AdVivoSDK init(String... overrides) throws Exception {
        String[] ids = {"VIVO_AD_APPID", "app1", "VIVO_AD_BANNER", "banner1", "VIVO_AD_INTERS", "inters1",
                "VIVO_AD_SPLASH", "splash1", "VIVO_AD_VIDEO", "video1", "OPEN_FLAG", "true"};
        String[] all = Arrays.copyOf(ids, ids.length + overrides.length);
        System.arraycopy(overrides, 0, all, ids.length, overrides.length);
        activity = TestHost.start(all);
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        sdk.initSDK(ASCAdManager.getInstance().getSDKParams());
        return sdk;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Assumes the banner container is the content view's first child; in these tests nothing else
     * is added to content before it.
     */
    private ViewGroup banner() {
        return (ViewGroup) content().getChildAt(0);
    }

    /**
     * One millisecond before 800 ms no splash has started; at 800 ms the interstitial and video
     * are ready and the splash intent exists, but the banner is not there yet. At 3800 ms the
     * banner is visible and one banner-shown report "1,1" is recorded.
     */
    @Test
    public void initLoadsFormatsAfter800msAndBannerThreeSecondsLater() throws Exception {
        AdVivoSDK sdk = init();
        idle(799);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1);
        assertTrue(sdk.getIntersFlag());
        assertTrue(sdk.getVideoFlag());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, content().getChildCount());
        idle(3000);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(Collections.singletonList("1,1"), reports());
    }

    /**
     * Direction 48 puts the banner at Gravity.TOP | Gravity.CENTER. A move "up" of 40 goes into
     * bottomMargin, while "down" in the later initBanner goes into topMargin. Child 0 of the ad
     * view reports a click, child 1 closes the banner. After bannerCloseReloadTime of 1000 ms the
     * banner is shown again in the same container, giving reports 1,1 / 1,2 / 1,1.
     */
    @Test
    public void bannerTakesGravityAndMoveThenClosesAndReloads() throws Exception {
        AdVivoSDK sdk = init("VIVO_AD_BANNER_DIRECT", "48");
        AdControl control = AdControl.getInstance();
        control.bannerMoveFlag = true;
        control.bannerMoveDirect = "up";
        control.bannerMoveDistance = 40;
        control.bannerCloseReloadTime = 1000;
        idle(3800);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
        assertEquals(40, params.bottomMargin);
        assertEquals(0, params.topMargin);

        sdk.hideBanner();
        assertEquals(View.GONE, banner().getVisibility());
        sdk.showBanner();
        assertEquals(View.VISIBLE, banner().getVisibility());

        ViewGroup adView = (ViewGroup) banner().getChildAt(0);
        adView.getChildAt(0).performClick();
        adView.getChildAt(1).performClick();
        assertEquals(View.GONE, banner().getVisibility());
        assertFalse(control.isBannerShow());
        idle(999);
        assertEquals(View.GONE, banner().getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, banner().getChildCount());
        assertEquals(Arrays.asList("1,1", "1,2", "1,1"), reports());

        control.bannerMoveDirect = "down";
        sdk.initBanner();
        // initBanner adds a second container, so the new one sits at index 1 of the content view.
        params = (FrameLayout.LayoutParams) content().getChildAt(1).getLayoutParams();
        assertEquals(40, params.topMargin);
        assertEquals(0, params.bottomMargin);
    }

    /**
     * Empty ids make every load fail, so each format tries once and then retries twice. The
     * interstitial loads at 800, 2800 and 4800 ms (2000 ms apart), the video at 800, 10800 and
     * 20800 ms (10000 ms apart), and the banner at 3800, 8800 and 13800 ms (5000 ms apart). At
     * 90000 ms the counts are still 3, 3 and 3. The banner is counted by its "end" log line, and
     * it stays hidden without any reports.
     */
    @Test
    public void failedLoadsRetryTwiceAtEachFormatsInterval() throws Exception {
        init("VIVO_AD_BANNER", "", "VIVO_AD_INTERS", "", "VIVO_AD_VIDEO", "");
        // time after init, interstitial loads, video loads, banner loads
        // Checked 200 ms before and after each due load, as drawing moves the clock on a little.
        int[][] checkpoints = {{1000, 1, 1, 0}, {2600, 1, 1, 0}, {3000, 2, 1, 0}, {4000, 2, 1, 1},
                {4600, 2, 1, 1}, {5000, 3, 1, 1}, {8600, 3, 1, 1}, {9000, 3, 1, 2}, {10600, 3, 1, 2},
                {11000, 3, 2, 2}, {13600, 3, 2, 2}, {14000, 3, 2, 3}, {20600, 3, 2, 3}, {21000, 3, 3, 3},
                {90000, 3, 3, 3}};
        int now = 0;
        for (int[] checkpoint : checkpoints) {
            idle(checkpoint[0] - now);
            now = checkpoint[0];
            String at = "at " + now + " ms";
            assertEquals(at, checkpoint[1], logCount("fetchInters"));
            assertEquals(at, checkpoint[2], logCount("fetchVideo"));
            assertEquals(at, checkpoint[3], logCount("loadBanner ================= end"));
        }
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(Collections.emptyList(), reports());
    }

    /**
     * The first showing is clicked and closes with ad_inters=true; the second closes without a
     * click and reports false. After each close the flag is set again by a new load. Once the host
     * switches "ad_inters" off, the flag reads false and showInters opens no third dialog.
     */
    @Test
    public void intersShowsOnceReportsClickOnCloseAndLoadsNext() throws Exception {
        AdVivoSDK sdk = init();
        idle(800);
        assertTrue(sdk.getIntersFlag());
        sdk.showInters();
        assertFalse(sdk.getIntersFlag());
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup dialogContent = dialog.findViewById(android.R.id.content);
        dialogContent.getChildAt(0).performClick();
        dialog.dismiss();
        idle(0);
        assertEquals(Arrays.asList("2,1", "2,2"), reports());
        assertEquals(Collections.singletonList("ad_inters=true"), closes());
        assertTrue(sdk.getIntersFlag());

        sdk.showInters();
        idle(0);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(Arrays.asList("ad_inters=true", "ad_inters=false"), closes());

        ASCAdManager.getInstance().setAdOpen("ad_inters", false);
        assertFalse(sdk.getIntersFlag());
        sdk.showInters();
        idle(0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Dismissing a watched video reports ad_video=true and starts a second fetch, so the flag is
     * true again. showVideoFlag(false) reports ad_video=false and clears the flag. With "ad_video"
     * switched off by the host, showVideo reports nothing more.
     */
    @Test
    public void videoRewardsOnlyCompletionAndLoadsNext() throws Exception {
        AdVivoSDK sdk = init();
        idle(800);
        assertTrue(sdk.getVideoFlag());
        sdk.showVideo();
        idle(0);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(Collections.singletonList("3,1"), reports());
        assertEquals(Collections.singletonList("ad_video=true"), closes());
        assertEquals(2, logCount("fetchVideo"));
        assertTrue(sdk.getVideoFlag());

        sdk.showVideoFlag(false);
        assertEquals(Arrays.asList("ad_video=true", "ad_video=false"), closes());
        assertFalse(sdk.getVideoFlag());

        idle(0);
        ASCAdManager.getInstance().setAdOpen("ad_video", false);
        assertFalse(sdk.getVideoFlag());
        sdk.showVideo();
        idle(0);
        assertEquals(Collections.singletonList("3,1"), reports());
    }

    /**
     * The host's onDestroy reaches the adapter's activity callback, which removes the banner ad
     * view from its container.
     */
    @Test
    public void hostDestroyDestroysTheBannerAd() throws Exception {
        init();
        idle(3800);
        assertEquals(1, banner().getChildCount());
        ASCAdManager.getInstance().onDestroy();
        assertEquals(0, banner().getChildCount());
    }
}
