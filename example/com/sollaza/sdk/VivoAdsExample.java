package com.sollaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAdNative;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.nv.AdVivoNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: plays the host for one run under Robolectric. It hands the game's activity and the
 * settings to the host, loads the adapter as the host does, shows each format once and prints
 * what the host heard.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoAdsExample {

    /**
     * Moves the main looper's clock on by millis and runs every task due by then, so the adapter's
     * delayed loads and timers fire without real waiting.
     */
    private static void moveOn(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("VIVO_AD_APPID", "example-app");
        params.put("VIVO_AD_BANNER", "example-banner");
        // The banner's position as an Android Gravity value: 80 is Gravity.BOTTOM, as 48
        // (Gravity.TOP) in AdVivoSDKTest gives TOP | CENTER.
        params.put("VIVO_AD_BANNER_DIRECT", "80");
        params.put("VIVO_AD_INTERS", "example-inters");
        params.put("VIVO_AD_SPLASH", "example-splash");
        params.put("VIVO_AD_VIDEO", "example-video");
        params.put("VIVO_APP_TITLE", "Example Game");
        params.put("VIVO_APP_DESC", "An example game");
        // With OPEN_FLAG the splash starts at 800 ms; without it, it waits until 1800 ms.
        params.put("OPEN_FLAG", "true");
        params.put("VIVO_AD_NATIVE", "example-native");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ASCAdManager host = ASCAdManager.getInstance();
        host.init(game, new SDKParams(params));
        AdVivoSDK sdk = AdVivoSDK.getInstance();
        sdk.initSDK(host.getSDKParams());
        IAdNative adNative = new AdVivoNative(game);

        moveOn(800);   // interstitial, splash and video load; the splash starts
        // Robolectric does not start the intent itself, so the splash activity is built from it
        // here.
        Activity splash = Robolectric.buildActivity(VivoSplashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        moveOn(3000);  // the banner loads; the splash is dismissed
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("banner shown: " + AdControl.getInstance().isBannerShow());

        System.out.println("interstitial ready: " + sdk.getIntersFlag());
        sdk.showInters();
        moveOn(0);
        // Closing the dialog ends the interstitial; the next moveOn(0) runs the close callback and
        // the next load.
        ShadowDialog.getLatestDialog().dismiss();
        moveOn(0);

        System.out.println("video ready: " + sdk.getVideoFlag());
        sdk.showVideo();
        moveOn(0);
        ShadowDialog.getLatestDialog().dismiss();  // watched to the end, then closed
        moveOn(0);

        // 800 + 3000 + 1200 = 5000 ms after init.
        moveOn(1200);  // the native banner is set up 5 s after init
        System.out.println("native interstitial ready: " + adNative.getNativeIntersFlag());
        adNative.showNativeAdInters();
        // The host passes this to the adapter's activity callback, if one was set.
        host.onDestroy();  // the game's activity is destroyed: the banner ad goes with it

        System.out.println("setUserAdInfo (type,action): " + host.getUserAdInfo());
        System.out.println("close callbacks: " + host.getAdCloseCallbacks());
    }
}
