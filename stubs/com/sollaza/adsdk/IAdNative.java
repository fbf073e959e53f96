/*
 * Stand-in for the host ad framework's native ad interface, which AdVivoNative implements.
 */
package com.sollaza.adsdk;

public interface IAdNative {

    void loadNativeAdBanner();

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerPos(float mx, float my);

    void loadNativeAdInters();

    void showNativeAdInters();

    void hideNativeAdInters();

    boolean getNativeIntersFlag();

    void loadNativeAdSplash();

    void showNativeAdSplash();

    void hideNativeAdSplash();

    boolean getNativeSplashFlag();

    void loadNativeAdVideo();

    void showNativeAdVideo();

    void hideNativeAdVideo();

    boolean getNativeVideoFlag();

    boolean getFeedFlag();

    void loadFeed();

    void showFeed(float mx, float my);

    void hideFeed();

    boolean isSupportMethod(String methodName);
}
