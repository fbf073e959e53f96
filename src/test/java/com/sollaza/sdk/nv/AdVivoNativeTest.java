/*
 * Robolectric tests of AdVivoNative, covering the native banner and the native interstitial. Each
 * test builds a fresh host with a native id and creates AdVivoNative on the activity. It moves the
 * clock and reads views by resource name: the banner appears 5000 ms after creation, and the
 * interstitial is ready by 3000 ms. The tests check texts, labels, reports, hiding and closing.
 * They also check that setup happens once, that only one refresh Timer thread stays alive, and
 * that a short id sets nothing up.
 */
package com.sollaza.sdk.nv;

import static com.sollaza.sdk.TestHost.find;
import static com.sollaza.sdk.TestHost.idle;
import static com.sollaza.sdk.TestHost.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.TestHost;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdVivoNativeTest {

    private Activity activity;

    /**
     * Resets host and adapter state before the native object is created, so each call in a loop
     * starts clean.
     */
    private AdVivoNative init(String nativeId) throws Exception {
        activity = TestHost.start("VIVO_AD_NATIVE", nativeId);
        return new AdVivoNative(activity);
    }

    private String text(String name) {
        return ((TextView) find(activity, name)).getText().toString();
    }

    /**
     * At 4999 ms no banner exists, at 5000 ms it is visible with its texts and reports 5,1. A
     * click on the container and one on the button each add 5,2. hide and show toggle its
     * visibility. Closing hides it and clears isBannerShow, after which showNativeBanner leaves it
     * hidden.
     */
    @Test
    public void nativeBannerIsSetUpFiveSecondsAfterInitAndShowsHidesAndCloses() throws Exception {
        AdVivoNative ad = init("native1");
        assertTrue(ad.isSupportMethod("showNativeBanner"));
        assertTrue(ad.isSupportMethod("getNativeIntersFlag"));
        assertFalse(ad.isSupportMethod("showFeed"));
        idle(3000);
        idle(1999);
        assertNull(find(activity, "app_layout_banner"));
        idle(1);
        View banner = find(activity, "app_layout_banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("vivo native native1", text("app_title_view_banner"));
        assertEquals("vivo native ad for native1", text("app_desc_view_banner"));
        assertEquals("查看详情", text("install_btn_banner"));
        assertEquals(Collections.singletonList("5,1"), reports());

        banner.performClick();
        find(activity, "install_btn_banner").performClick();
        assertEquals(Arrays.asList("5,1", "5,2", "5,2"), reports());

        ad.hideNativeBanner();
        assertEquals(View.GONE, banner.getVisibility());
        ad.showNativeBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());

        find(activity, "native_banner_close").performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(AdControl.getInstance().isBannerShow());
        ad.showNativeBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this collects every live
     * Timer thread.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /**
     * Calls to showNativeBanner before and after the 5000 ms setup add no extra banner: content
     * holds just the interstitial view and one banner. After a second AdVivoNative on the same
     * activity, new Timer threads get up to 100 ms each to end, and exactly one new Timer thread
     * stays alive.
     */
    @Test
    public void nativeBannerIsSetUpOnceWithTheIdAndKeepsOneRefreshTimer() throws Exception {
        Set<Thread> earlier = timerThreads();
        AdVivoNative ad = init("native1");
        ad.showNativeBanner();
        idle(3000);
        ad.showNativeBanner();
        idle(2000);
        // the native interstitial's view and one banner
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals("vivo native native1", text("app_title_view_banner"));

        new AdVivoNative(activity);
        idle(3000);
        idle(2000);
        Set<Thread> timers = timerThreads();
        timers.removeAll(earlier);
        for (Thread timer : timers) {
            timer.join(100);
        }
        timers.removeIf(timer -> !timer.isAlive());
        assertEquals(1, timers.size());
    }

    /**
     * Each pass starts a fresh host and sets the next ad to type 2 with status 0, 1 and 2. The
     * banner's button must show the matching label from the array.
     */
    @Test
    public void buttonLabelFollowsAppStatusForAppAds() throws Exception {
        String[] labels = {"点击安装", "查看详情", "游戏下载"};
        for (int status = 0; status < labels.length; status++) {
            init("native1");
            VivoNativeAd.nextAdType = 2;
            VivoNativeAd.nextAppStatus = status;
            idle(3000);
            idle(2000);
            assertEquals(labels[status], text("install_btn_banner"));
        }
    }

    /**
     * The id "abc" leaves both the banner and interstitial layouts absent after 6000 ms, and
     * showNativeAdInters reports nothing.
     */
    @Test
    public void shortNativeIdSetsNothingUp() throws Exception {
        AdVivoNative ad = init("abc");
        idle(3000);
        idle(3000);
        assertNull(find(activity, "app_layout_banner"));
        assertNull(find(activity, "app_layout_inters"));
        ad.showNativeAdInters();
        assertTrue(reports().isEmpty());
    }

    /**
     * The interstitial is ready at 3000 ms. Showing it gives reports 6,1, and a button click adds
     * 6,2. After close, a second show does nothing, because showing cleared the flag. idle(0) runs
     * a pending reload that sets the flag again, so the next show displays it until
     * hideNativeAdInters.
     */
    @Test
    public void nativeIntersShowsALoadedAdOnceAndReloadsWhenAsked() throws Exception {
        AdVivoNative ad = init("native1");
        idle(3000);
        assertTrue(ad.getNativeIntersFlag());
        ad.showNativeAdInters();
        View inters = find(activity, "app_layout_inters");
        assertEquals(View.VISIBLE, inters.getVisibility());
        assertEquals("vivo native native1", text("app_title_view_inters"));
        assertEquals("查看详情", text("install_btn_inters"));
        find(activity, "install_btn_inters").performClick();
        assertEquals(Arrays.asList("6,1", "6,2"), reports());

        find(activity, "native_inters_close").performClick();
        assertFalse(inters.isShown());
        ad.showNativeAdInters();
        assertFalse(inters.isShown());
        assertEquals(Arrays.asList("6,1", "6,2"), reports());

        assertFalse(ad.getNativeIntersFlag());
        idle(0);
        assertTrue(ad.getNativeIntersFlag());
        ad.showNativeAdInters();
        assertTrue(inters.isShown());
        ad.hideNativeAdInters();
        assertFalse(inters.isShown());
    }
}
