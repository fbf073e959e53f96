/*
 * Process-wide holder for the native interstitial and banner helpers and the native slot id read
 * from the SDK params. initSDK creates both helpers at once but reads the id only 3 s later, then
 * sets up the interstitial, and 2 s after that the banner. Banner setup is skipped while the id is
 * missing or too short. Interstitial loads pass whatever id is current, which is "" until the
 * delayed read.
 */
package com.sollaza.sdk.nv;

import android.os.Handler;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.SDKParams;
import com.sollaza.sdk.log.Log;

public class AdVivoNativeSDK {

    private static AdVivoNativeSDK instance;
    private NativeIntersModel native_inters;
    private NativeBanner native_banner;
    /**
     * Starts empty, so hasNativeId is false until parseSDKParams runs.
     */
    private String nativeId = "";

    public AdVivoNativeSDK() {

    }

    public static AdVivoNativeSDK getInstance() {
        if (instance == null) {
            instance = new AdVivoNativeSDK();
        }
        return instance;
    }

    private void parseSDKParams(SDKParams sdkParams) {

        // hasNativeId also handles a null result here.
        nativeId = sdkParams.getString("VIVO_AD_NATIVE"); // 原生广告位ID
        Log.d("ASCSDK","init ad with param native id ======= " + nativeId);
    }

    public void initSDK(final SDKParams sdkParams) {
        Log.d("ASCSDK", "initSDK ================= vivo native");
        // The helpers are created right away, so show, hide and flag calls during the 3 s wait
        // find non-null objects.
        native_inters = new NativeIntersModel();
        native_banner = new NativeBanner();

        //初始化广告
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parseSDKParams(sdkParams);
                initAdDelay();
            }
        }, 3000);

    }

    public void initAdDelay(){
        Log.d("ASCSDK", "initAdDelay ================= initAdDelay 2s");
        // With no usable id, neither the interstitial nor the banner is set up on this path.
        if(!hasNativeId()){
            return;
        }
        int tag = AdControl.getInstance().getNativeIntersIndex();
        native_inters.initNativeAd(tag, nativeId);

        // The banner load runs 2000 ms after interstitial setup, so about 5 s after initSDK.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAdBanner();
            }
        }, 2000);
    }

    /**
     * Each call runs NativeBanner.init, which inflates and adds another content view, so it should
     * run once per banner. Like initAdDelay, it sets nothing up until a usable id has been read.
     */
    public void loadNativeAdBanner(){

        int tag = AdControl.getInstance().getNativeBannerIndex();
        // All four conditions must hold. If the banner is disabled or hidden now, nothing is set
        // up, and a later showNativeBanner retries through this method while the banner's views
        // are still null.
        if(native_banner != null && hasNativeId() && AdControl.getInstance().getNativeBannerEnable() && !AdControl.getInstance().isBannerHide()){
            native_banner.init(tag, nativeId);
        }
    }

    private boolean hasNativeId(){
        // "" and "123" fail this check; "1234" passes.
        return nativeId != null && nativeId.length() >= 4;
    }

    public void showNativeBanner(){
        if(native_banner != null){
            native_banner.showNativeBanner();
        }
    }

    public void hideNativeBanner(){
        if(native_banner != null){
            native_banner.hideNativeBanner();
        }
    }

    public void setNativeBannerPos(float mx,float my){
        if(native_banner != null){
            native_banner.setNativeBannerPos(mx,my);
        }
    }

    public void loadNativeAdInters(){
        if(native_inters != null){
            native_inters.loadNativeAd(nativeId);
        }
    }

    public void showNativeAdInters(){
        if(native_inters != null){
            native_inters.showNativeAd();
        }
    }

    public void hideNativeAdInters(){
        if(native_inters != null){
            native_inters.hideNativeAd();
        }
    }

    public boolean getNativeIntersFlag(){
        if(native_inters != null ){
            // When nothing is ready, a load goes to the manager's activity. On the UI thread
            // runOnUiThread runs it immediately. From another thread it is queued, so the value
            // returned need not reflect it, and each poll that sees false asks for another load.
            if(native_inters.getNativeFlag() == false ){
                ASCAdManager.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNativeAdInters();
                    }
                });
            }
            return native_inters.getNativeFlag();
        }
        return false;
    }

    public void loadNativeAdSplash(){

    }

    public void showNativeAdSplash(){

    }

    public void hideNativeAdSplash(){

    }

    public boolean getNativeSplashFlag(){
        return false;
    }

    public void loadNativeAdVideo(){

    }

    public void showNativeAdVideo(){

    }

    public void hideNativeAdVideo(){

    }

    public boolean getNativeVideoFlag(){
        return false;
    }
}
