/*
 * Wraps the vivo ad SDK in one shared object that loads and shows banner, interstitial, splash and
 * rewarded video ads. initSDK reads ids and flags from SDKParams and starts the vivo manager, then
 * creates each ad kind after a delay. Each kind keeps its own readiness state: the banner
 * container's visibility, isLoadInters and mVideoADResponse. The show and flag methods read that
 * state. Listener callbacks reload ads after failure, close or completion, and report shows,
 * clicks and close results to ASCAdManager, while AdControl supplies the banner switches and
 * offsets.
 */
package com.sollaza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;
import com.vivo.ad.video.VideoAD;
import com.vivo.ad.video.VideoADResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VADLog;

public class AdVivoSDK {

    private static AdVivoSDK instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object, so all
     * ad state below is held once.
     */
    public static AdVivoSDK getInstance() {
        if (instance == null)
            instance = new AdVivoSDK();
        return instance;
    }

    /**
     * Ad slot ids and the vivo app id; parseSDKParams overwrites these defaults before any vivo ad
     * object is built from them.
     */
    private String FloatBannerId = "";
    private String SpotId = "";
    private String SplashId = "";
    private String VideoID = "";
    private String appID;

    private FrameLayout mBannerView;
    private VivoBannerAd mBannerAd;
    private VivoInterstialAd mInterstitialAd;
    private VideoAD mRewardVideoAd;
    private VideoADResponse mVideoADResponse;

    /**
     * Title and description are only forwarded to VivoSplashActivity as intent extras;
     * banner_direct is OR-ed into the banner container's gravity.
     */
    private String APP_TITLE = "";
    private String APP_DESC = "";
    private int banner_direct = Gravity.BOTTOM;

    /**
     * isLoadInters is true only between an interstitial onAdReady and the next show, failure or
     * close. The retry counters only ever grow, so each ad kind gets at most two delayed failure
     * retries over this object's life. isClick carries an interstitial click through to its close
     * report.
     */
    private boolean isLoadInters = false;
    private int retryCnt_banner = 0;
    private int retryCnt_inters = 0;
    private int retryCnt_video = 0;
    private boolean open_flag = true;
    private boolean isClick = false;
    private boolean isVideoComplete = false;

    /**
     * Copies every id and flag from params; initSDK runs this first because the vivo constructors
     * and the splash intent read these fields.
     */
    private void parseSDKParams(SDKParams params) {
        this.appID = params.getString("VIVO_AD_APPID");
        this.FloatBannerId = params.getString("VIVO_AD_BANNER");
        this.banner_direct = params.getInt("VIVO_AD_BANNER_DIRECT");
        this.SpotId = params.getString("VIVO_AD_INTERS");
        this.SplashId = params.getString("VIVO_AD_SPLASH");
        this.VideoID = params.getString("VIVO_AD_VIDEO");
        this.APP_TITLE = params.getString("VIVO_APP_TITLE");
        this.APP_DESC = params.getString("VIVO_APP_DESC");
        this.open_flag = params.getBoolean("OPEN_FLAG");

        Log.d("ASCSDK", "init ad with param A === " + this.appID + " B ==== " + this.FloatBannerId + " I ==== " + this.SpotId+ " S ==== " + this.SplashId + " V ==== " + this.VideoID);
    }

    public void initSDK(SDKParams params) {

        Log.d("ASCSDK", "initSDK ================= VIVO");
        parseSDKParams(params);
        // The vivo manager is started with appID before any ad object is built, since those
        // objects are only created in the delayed runnable below.
        VivoAdManager.getInstance().init(ASCAdManager.getInstance().getContext(),this.appID);
        VADLog.fullLog(true);

        // Activity destruction is routed to onDestroyAD so the current banner ad is released.
        ASCAdManager.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

            @Override
            public void onDestroy() {
                onDestroyAD();
            }
        });


        // Interstitial, splash and video start 800 ms after init, and the banner waits a further
        // 3000 ms, so it appears about 3800 ms after initSDK. new Handler() binds to the calling
        // thread's Looper, so initSDK must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                initInters();
                initSplash();
                initVideo();
                delayInitBanner();
            }
        }, 800);

    }

    public void delayInitBanner() {
        // Each call schedules its own initBanner, so two calls add two containers to the content
        // view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initBanner();
            }
        }, 3000);
    }

    // Banner
    public void initBanner() {
        Log.d("ASCSDK", "initBanner ================= begin");

        // The container is built only when AdControl enables banners and has not hidden them;
        // otherwise mBannerView stays null and showBanner retries this method.
        if (AdControl.getInstance().getBannerEnable() == true && AdControl.getInstance().isBannerHide() == false) {
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerLayoutParams.gravity =  this.banner_direct | Gravity.CENTER;
            mBannerView = new FrameLayout(ASCAdManager.getInstance().getContext());

            // With moving enabled and the direction "up", a distance of 40 becomes a 40 bottom
            // margin that lifts the banner; any other non-empty direction gives a 40 top margin
            // instead.
            if( AdControl.getInstance().getBannerMoveFlag()==true && !AdControl.getInstance().getBannerMoveDirect().equals("") ){
                if( AdControl.getInstance().getBannerMoveDirect().equals("up") ){
                    bannerLayoutParams.setMargins(0, 0, 0, AdControl.getInstance().getBannerMoveDistance());
                } else {
                    bannerLayoutParams.setMargins( 0, AdControl.getInstance().getBannerMoveDistance(), 0, 0);
                }
            }

            // Each successful initBanner adds a fresh container to the activity's content view and
            // then starts the first load into it.
            ASCAdManager.getInstance().getContext().addContentView(mBannerView, bannerLayoutParams);
            loadBanner();
        }

    }

    /**
     * Needs mBannerView to exist already, because it is dereferenced after the ad is built;
     * initBanner and this listener's own reload timers are its callers here.
     */
    public void loadBanner() {
        Log.d("ASCSDK", "loadBanner ================= ");

        // Each call builds a new VivoBannerAd but keeps the same container. The earlier ad is
        // destroyed and its view taken out, so only the new ad sits in the container.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new VivoBannerAd(ASCAdManager.getInstance().getContext(), FloatBannerId, new IAdListener() {

            @Override
            public void onAdClick() {
                Log.d("ASCSDK", "loadBanner ================= onAdFailed");
                // Banner callbacks pass 1 as the first argument; a click passes 2 as the second
                // and a show passes 1.
                ASCAdManager.getInstance().setUserAdInfo(1, 2);

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("ASCSDK", "loadBanner ================= onAdFailed" + vivoAdError);

                // Failures retry twice, 5000 ms apart. After that, only a close reschedules
                // loadBanner.
                if(retryCnt_banner < 2){
                    retryCnt_banner++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    }, 5000);
                }

            }

            @Override
            public void onAdShow() {
                Log.d("ASCSDK", "loadBanner ================= onAdShow");
                ASCAdManager.getInstance().setUserAdInfo(1, 1);

                AdControl.getInstance().setBannerShow(true);
            }

            @Override
            public void onAdClosed() {
                Log.d("ASCSDK", "loadBanner ================= onAdClose");
                // A closed banner reloads after AdControl's delay. Meanwhile the container is
                // hidden and isBannerShow is cleared, so showBanner leaves it hidden until a new
                // ad reports onAdShow.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                }, AdControl.getInstance().getBannerCloseReloadTime());

                if (mBannerView != null) {
                    mBannerView.setVisibility(View.GONE);
                }

                AdControl.getInstance().setBannerShow(false);
            }

            @Override
            public void onAdReady() {

                // A freshly loaded banner appears here, but only if its container was hidden and
                // AdControl has not asked for banners to stay hidden.
                if (mBannerView != null && mBannerView.getVisibility() == View.GONE && AdControl.getInstance().isBannerHide() == false) {
                    mBannerView.setVisibility(View.VISIBLE);
                }
                Log.d("ASCSDK", "loadBanner ================= onAdReady");
            }
        });
        View adView = mBannerAd.getAdView();
        mBannerView.removeAllViews();


        if (adView != null) {
            mBannerView.addView(adView);
            Log.d("ASCSDK", "Banner ================= addView");
        }
        // The container stays hidden after every load until onAdReady or showBanner reveals it.
        mBannerView.setVisibility(View.GONE);

        Log.d("ASCSDK", "loadBanner ================= end");
    }

    public void showBanner() {

        // Reveals the hidden container only once a banner has reported onAdShow. If no container
        // exists yet, it retries initBanner, which checks AdControl's switches again.
        if (mBannerView != null && mBannerView.getVisibility() == View.GONE && AdControl.getInstance().isBannerShow() == true) {
            mBannerView.setVisibility(View.VISIBLE);
            Log.d("ASCSDK", "showBanner ================= true");
        }else if (mBannerView == null) {
            initBanner();
        }
    }

    public void hideBanner() {
        Log.d("ASCSDK", "hideBanner ================= true");
        // Only visibility changes; the loaded ad stays in the container, so showBanner can reveal
        // it again.
        if (mBannerView != null && mBannerView.getVisibility() == View.VISIBLE) {
            mBannerView.setVisibility(View.GONE);
        }
    }

    // Interstitial
    public void initInters() {
        Log.d("ASCSDK", "initInters ================= ");

        // Builds the one interstitial object and starts its first load; fetchInters, showInters
        // and getIntersFlag all dereference mInterstitialAd, so they depend on this having run.
        mInterstitialAd = new VivoInterstialAd(ASCAdManager.getInstance().getContext(), SpotId, new IAdListener() {

            @Override
            public void onAdShow() {
                Log.d("ASCSDK", "showInters ================= onAdShow");
                ASCAdManager.getInstance().setUserAdInfo(2, 1);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("ASCSDK", "showInters ================= onAdFailed" + vivoAdError);

                isLoadInters = false;
                // Failures retry twice, 2000 ms apart; isLoadInters was cleared first so
                // fetchInters does not skip the load.
                if (retryCnt_inters<2){
                    retryCnt_inters++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchInters();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAdClick() {
                Log.d("ASCSDK", "showInters ================= onAdClick");
                ASCAdManager.getInstance().setUserAdInfo(2, 2);
                isClick = true;
            }

            @Override
            public void onAdReady() {
                isLoadInters = true;
                Log.d("ASCSDK", "showInters ================= onAdReady");
            }

            @Override
            public void onAdClosed() {
                // Closing starts the next load at once, then reports whether the user clicked
                // during this showing. isClick is reset afterwards so the next showing starts
                // unclicked.
                isLoadInters = false;
                fetchInters();
                ASCAdManager.getInstance().setCallbackForAdClose("ad_inters", isClick);
                isClick = false;
            }
        });
        fetchInters();
    }

    public void fetchInters() {
        // A ready ad is not reloaded here, so repeated calls keep the loaded interstitial.
        if (isLoadInters == false) {
            Log.d("ASCSDK", "fetchInters ================= ");
            mInterstitialAd.load();
        }
    }

    public void showInters() {
        // Nothing happens unless ASCAdManager permits "ad_inters". The ready flag is cleared
        // before showAd, so a repeated call cannot show the same ad twice; it starts a new load
        // instead.
        if (true == ASCAdManager.getInstance().getAdInfoMsg("ad_inters")) {
            Log.d("ASCSDK", "showInters ================= ");
            if (isLoadInters == true) {
                isLoadInters = false;
                mInterstitialAd.showAd();
            } else {
                fetchInters();
            }
        }
    }

    public boolean getIntersFlag() {
        Log.d("ASCSDK", "getIntersFlag ================= " + isLoadInters );

        // Returns true only when permitted and loaded. When permitted but not loaded, it queues
        // fetchInters through runOnMainThread and returns false, so polling this method also
        // drives loading.
        if (false == ASCAdManager.getInstance().getAdInfoMsg("ad_inters")) {
            return false;
        }

        if (isLoadInters == false) {
            ASCAdManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    fetchInters();
                }
            });
        }
        return isLoadInters;
    }

    // Splash
    public void initSplash() {
        Log.d("ASCSDK", "initSplash ================= ");
        fetchSplash();
    }

    public void fetchSplash() {
        Log.d("ASCSDK", "fetchSplash ================= ");
        // With open_flag true the splash launches at once; with false it launches after 1000 ms.
        if (open_flag) {
            showSplash();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSplash();
                }
            }, 1000);
        }
    }

    public void showSplash() {
        // VivoSplashActivity is launched with the title, description and slot id as extras, only
        // when ASCAdManager permits "ad_splash" for the current open_flag.
        if (true == ASCAdManager.getInstance().getAdInfoMsg("ad_splash", open_flag)) {
            Log.d("ASCSDK", "showSplash ================= 1111111");
            Intent intent = new Intent(ASCAdManager.getInstance().getContext(), VivoSplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", APP_TITLE);
            bundle.putString("desc", APP_DESC);
            bundle.putString("SplashId", SplashId);
            intent.putExtras(bundle);


            ASCAdManager.getInstance().getContext().startActivity(intent);
            Log.d("ASCSDK", "showSplash ================= 2222222");
        }
    }

    public boolean getSplashFlag() {
        return true;
    }

    //VIDEO
    public void initVideo() {
        Log.d("ASCSDK", "initVideo ================= ");
        // mVideoADResponse marks a ready video: onAdLoad sets it, and a load failure or any
        // playback result from showVideoFlag clears it.
        mRewardVideoAd = new VideoAD(ASCAdManager.getInstance().getContext(), VideoID, new VideoAdListener() {

            @Override
            public void onAdFailed(String s) {
                Log.d("ASCSDK", "Video ================= onAdFailed msg = " + s);

                mVideoADResponse = null;
                // Failures retry twice, 10000 ms apart.
                if (retryCnt_video<2){
                    retryCnt_video++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchVideo();
                        }
                    }, 10000);
                }
            }

            @Override
            public void onVideoStart() {
                Log.d("ASCSDK", "Video ================= onVideoStart");
                // Each new playback starts as incomplete, so a close before onVideoCompletion
                // reports failure.
                isVideoComplete = false;
                ASCAdManager.getInstance().setUserAdInfo(3, 1);
            }

            @Override
            public void onVideoError(String s) {
                Log.d("ASCSDK", "Video ================= onVideoError msg = " + s);
                showVideoFlag(false);
            }

            @Override
            public void onVideoCompletion() {
                Log.d("ASCSDK", "Video ================= onVideoCompletion");
                // Only a completed video reports success to the close callback. Errors, network
                // errors and closes before the end report false; a close after the end reports
                // nothing more.
                isVideoComplete = true;
                showVideoFlag(true);
            }

            @Override
            public void onVideoClose(int i) {
                Log.d("ASCSDK", "Video ================= onVideoClose msg = " + i);
                if (isVideoComplete == false) {
                    showVideoFlag(false);
                }
            }

            @Override
            public void onAdLoad(VideoADResponse videoADResponse) {
                Log.d("ASCSDK", "Video ================= onAdLoad msg = " + videoADResponse);
                mVideoADResponse = videoADResponse;
            }

            @Override
            public void onNetError(String s) {
                Log.d("ASCSDK", "Video ================= onNetError msg = " + s);
                showVideoFlag(false);
            }

            @Override
            public void onFrequency() {
                Log.d("ASCSDK", "Video ================= onFrequency");
            }
        });
        fetchVideo();
    }

    public void fetchVideo() {
        Log.d("ASCSDK", "fetchVideo ================= ");
        mRewardVideoAd.loadAd();
    }

    public void showVideo() {
        // If no response is loaded, nothing plays and no close result is reported for this call.
        if (true == ASCAdManager.getInstance().getAdInfoMsg("ad_video")) {
            Log.d("ASCSDK", "showVideo ================= ");
            ASCAdManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mVideoADResponse != null) {
                        mVideoADResponse.playVideoAD(ASCAdManager.getInstance().getContext());
                    }
                }
            });
        }
    }

    public boolean getVideoFlag() {
        Log.d("ASCSDK", "getVideoFlag ================= " + (mVideoADResponse != null));
        // Returns true only when permitted and a response is held. When permitted but not loaded,
        // it queues fetchVideo on the main thread and returns false; when not permitted, it
        // returns false without loading.
        if (true == ASCAdManager.getInstance().getAdInfoMsg("ad_video")) {

            if (mVideoADResponse != null) {
                return true;
            } else {
                ASCAdManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        fetchVideo();
                    }
                });
            }

        }
        return false;
    }

    public void showVideoFlag(boolean isSuccess) {
        Log.d("ASCSDK", "showVideoFlag ================= ");
        // Each playback result drops the used response and starts the next load before reporting,
        // so getVideoFlag returns false until onAdLoad delivers a new one. For example, a
        // completion followed by a close sends a single report of true.
        mVideoADResponse = null;
        fetchVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_video", isSuccess);
    }


    public void onDestroyAD(){
        // Only the banner is destroyed here; the interstitial and video objects are left as they
        // are.
        if(mBannerAd != null){
            mBannerAd.destroy();
        }
    }

}
