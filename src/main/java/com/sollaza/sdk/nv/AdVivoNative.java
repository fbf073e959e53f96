/*
 * Adapts the ad manager's native-ad interface to the shared AdVivoNativeSDK singleton. Building an
 * instance starts the SDK's setup with the manager's SDK params. Banner and interstitial calls are
 * then passed straight through to the singleton, while the splash, video and feed members do
 * nothing or report false. isSupportMethod lets callers ask whether a method name is in
 * supportedMethods.
 */
package com.sollaza.sdk.nv;

import android.app.Activity;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAdNative;
import com.sollaza.sdk.utils.Arrays;

public class AdVivoNative implements IAdNative {

    /**
     * Names accepted by isSupportMethod; the membership test itself is left to Arrays.contain.
     */
    private String[] supportedMethods = new String[]{
            "showNativeBanner", "hideNativeBanner", "getNativeBannerEnable",
            "showNativeAdInters", "hideNativeAdInters", "getNativeIntersFlag",
            "showNativeAdSplash", "hideNativeAdSplash", "getNativeSplashFlag",
            "showNativeAdVideo", "hideNativeAdVideo", "getNativeVideoFlag"
    };

    public AdVivoNative(Activity context) {

        // Every construction re-runs initSDK on the same singleton, which replaces its banner and
        // interstitial helpers and schedules another delayed setup.
        AdVivoNativeSDK.getInstance().initSDK(ASCAdManager.getInstance().getSDKParams());
    }


    @Override
    public void loadNativeAdBanner() {
        AdVivoNativeSDK.getInstance().loadNativeAdBanner();
    }

    @Override
    public void showNativeBanner() {
        AdVivoNativeSDK.getInstance().showNativeBanner();
    }

    @Override
    public void hideNativeBanner() {
        AdVivoNativeSDK.getInstance().hideNativeBanner();
    }

    @Override
    public void setNativeBannerPos(float mx, float my) {
        AdVivoNativeSDK.getInstance().setNativeBannerPos(mx,my);
    }

    @Override
    public void loadNativeAdInters() {
        AdVivoNativeSDK.getInstance().loadNativeAdInters();
    }

    @Override
    public void showNativeAdInters() {
        AdVivoNativeSDK.getInstance().showNativeAdInters();
    }

    @Override
    public void hideNativeAdInters() {
        AdVivoNativeSDK.getInstance().hideNativeAdInters();
    }

    @Override
    public boolean getNativeIntersFlag() {
        // May also queue an interstitial reload as a side effect; see
        // AdVivoNativeSDK.getNativeIntersFlag.
        return AdVivoNativeSDK.getInstance().getNativeIntersFlag();
    }

    @Override
    public void loadNativeAdSplash() {

    }

    @Override
    public void showNativeAdSplash() {

    }

    @Override
    public void hideNativeAdSplash() {

    }

    @Override
    public boolean getNativeSplashFlag() {
        // Splash, video and feed always report false and their actions are empty, so callers never
        // see them as ready.
        return false;
    }

    @Override
    public void loadNativeAdVideo() {

    }

    @Override
    public void showNativeAdVideo() {

    }

    @Override
    public void hideNativeAdVideo() {

    }

    @Override
    public boolean getNativeVideoFlag() {
        return false;
    }

    @Override
    public boolean getFeedFlag() {
        return false;
    }

    @Override
    public void loadFeed() {

    }


    @Override
    public void showFeed(float mx, float my) {

    }

    @Override
    public void hideFeed() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
