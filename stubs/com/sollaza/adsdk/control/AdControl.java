/*
 * Stand-in for the host ad framework's AdControl, the server-driven ad switches. Here they are
 * plain fields with defaults that the game (or a test) may set.
 */
package com.sollaza.adsdk.control;

public class AdControl {

    private static AdControl instance;

    public static AdControl getInstance() {
        if (instance == null)
            instance = new AdControl();
        return instance;
    }

    public boolean bannerEnable = true;
    public boolean bannerHide = false;
    public boolean bannerMoveFlag = false;
    public String bannerMoveDirect = "";
    public int bannerMoveDistance = 0;
    public int bannerCloseReloadTime = 30000;
    /** Seconds between native banner refreshes. */
    public int bannerUpdateTime = 30;
    public boolean nativeBannerEnable = true;
    public int nativeBannerIndex = 0;
    public int nativeIntersIndex = 0;
    private boolean bannerShow = false;

    public boolean getBannerEnable() {
        return bannerEnable;
    }

    public boolean isBannerHide() {
        return bannerHide;
    }

    public boolean getBannerMoveFlag() {
        return bannerMoveFlag;
    }

    public String getBannerMoveDirect() {
        return bannerMoveDirect;
    }

    public int getBannerMoveDistance() {
        return bannerMoveDistance;
    }

    public int getBannerCloseReloadTime() {
        return bannerCloseReloadTime;
    }

    public int getBannerUpdateTime() {
        return bannerUpdateTime;
    }

    public boolean getNativeBannerEnable() {
        return nativeBannerEnable;
    }

    public int getNativeBannerIndex() {
        return nativeBannerIndex;
    }

    public int getNativeIntersIndex() {
        return nativeIntersIndex;
    }

    public void setBannerShow(boolean show) {
        bannerShow = show;
    }

    public boolean isBannerShow() {
        return bannerShow;
    }
}
