/*
 * Shows one vivo native ad as a banner overlaid on the activity. init inflates a layout found by
 * resource name and adds it as a content view. It then starts a load and a repeating timer that
 * reloads the ad. Each load builds a fresh VivoNativeAd. On success it keeps the first response
 * and, if AdControl allows, fills the views and reports exposure. limit_cnt and isCloseBanner are
 * shared between UI-side calls and the timer thread and gate reloads. show resets limit_cnt to 1,
 * hide sets it to 6, which stops reloads, and the close button pauses reloads for three ticks.
 */
package com.sollaza.sdk.nv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeBanner {
    /**
     * Define App.
     */
    private Activity _activity;

    /**
     * Define log flag.
     */
    private final String TAG = "ASCSDK";

    /**
     * Define banner view.
     */
    private View view;

    /**
     * Define AQuery.
     */
    protected AQuery mAQuery;
    /**
     * Container inside the inflated view. It stays null until init, and show and hide use that
     * null to tell whether setup has happened.
     */
    private ViewGroup mAppBannerAdView;
    private VivoNativeAd mVivoNativeAd;
    /**
     * Latest loaded response, replaced on each successful load. The click listeners read this
     * field when clicked, so they act on the newest ad.
     */
    private NativeResponse adItem;
    /**
     * The timer reloads only while this is at most 5. After a success (1), five straight onNoAD
     * calls reach 6, and reloads stop until showNativeBanner or a later success resets it.
     */
    private volatile int limit_cnt = 0;
    /**
     * Replaced by the id given to init; the timer reloads with this value.
     */
    private String native_id = "0";

    private volatile boolean isCloseBanner = false;
    /**
     * Counts timer ticks skipped after a close. It is only touched on the timer thread.
     */
    private int isCloseBannerCnt = 0;
    /**
     * Static, so one timer is shared by all instances, and TimerTaskSave on any instance cancels
     * the timer of the others.
     */
    private static Timer time;


    /**
     * NativeBanner constructor.
     */
    public NativeBanner(){

    }

    /**
     * Init native ad.
     *
     */
    public void init(int tag,String NativeId){
        // Sets up the banner once: inflates the layout into the activity, starts the first load and
        // starts the refresh timer.
        Log.d(TAG,"initNativeAd ================= NativeId === "+NativeId+" tag = "+tag);
        // A second call returns here, so the id and tag of later calls are ignored; tag is only
        // logged.
        if (view != null) {
            return;
        }

        //init
        native_id = NativeId;
        // The activity comes from the manager and must already be available here.
        this._activity = ASCAdManager.getInstance().getContext();

        //layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this._activity);
        // getIdentifier resolves the layout by name at runtime and returns 0 if no such resource
        // exists, in which case inflate throws Resources.NotFoundException.
        view = inflater.inflate(_activity.getResources().getIdentifier("activity_native_banner", "layout", _activity.getPackageName()),null);
        // addContentView adds the banner on top of the existing content, sized to fill the parent.
        _activity.addContentView(view,params);
        mAppBannerAdView = view.findViewById(_activity.getResources().getIdentifier("app_layout_banner", "id", _activity.getPackageName()));
        mAQuery = new AQuery(_activity);

        //Load
        loadNativeBanner(NativeId);
        // Kept hidden until showNativeBannerByView makes it visible.
        view.setVisibility(View.GONE);

        //check
        TimerTaskSave();
    }

    public void loadNativeBanner(String NativeId){

        // Each call replaces mVivoNativeAd with a new object; callbacks from older requests still
        // write adItem and limit_cnt. Timer reloads run this off the UI thread.
        mVivoNativeAd = new VivoNativeAd(ASCAdManager.getInstance().getContext(), NativeId, new NativeAdListener() {

            @Override
            public void onNoAD(AdError msg) {
                Log.d(TAG, "onNoAD ================= msg === "+msg);
                limit_cnt++;
            }

            @Override
            public void onADLoaded(List<NativeResponse> nativeResponses) {
                Log.d("ASCSDK_NATIVE_BANNER", "onADLoaded ================= msg === " + nativeResponses);

                // A null or empty list leaves adItem unchanged, yet limit_cnt is still reset
                // below.
                if (nativeResponses != null && nativeResponses.size()>0) {
                    adItem = nativeResponses.get(0);
                    if (adItem != null && adItem.getAdType() == 1){
                        Log.d(TAG, "adItem ================= type : 1");
                    }

                    //show
                    if(AdControl.getInstance().getNativeBannerEnable() && !AdControl.getInstance().isBannerHide()){
                        showNativeBannerByView();
                    }

                }

                // Any onADLoaded callback re-enables timer reloads, even after hideNativeBanner
                // set 6 while a load was in flight.
                limit_cnt = 1;

            }

        });
        mVivoNativeAd.loadAd();
    }

    public void showNativeBannerByView(){

        // Nothing is shown or reported until a load has produced an item.
        if (adItem == null){
            return;
        }

        view.setVisibility(View.VISIBLE);
        mAppBannerAdView.setVisibility(View.VISIBLE);

        // Lets showNativeBanner restore the banner later; the close button clears this.
        AdControl.getInstance().setBannerShow(true);
        Log.d(TAG, "adItem ================= title : "+adItem.getTitle()+" desc : "+adItem.getDesc());

        // Type 1 uses getImgUrl and a fixed button text. Other types use getIconUrl and choose the
        // button text from getAPPStatus: 0, 1 or anything else.
        if (adItem.getAdType() == 1){
            mAQuery.id(_activity.getResources().getIdentifier("app_icon_view_banner", "id", _activity.getPackageName())).image(adItem.getImgUrl(), false, true).getView().setVisibility(View.VISIBLE);
            if (adItem.getTitle() != null) {
                mAQuery.id(_activity.getResources().getIdentifier("app_title_view_banner", "id", _activity.getPackageName())).text(adItem.getTitle());
            }
            if (adItem.getDesc() != null) {
                mAQuery.id(_activity.getResources().getIdentifier("app_desc_view_banner", "id", _activity.getPackageName())).text(adItem.getDesc());
            }
            // _activity.findViewById searches the whole window, not just the inflated view.
            Button installBt = _activity.findViewById(_activity.getResources().getIdentifier("install_btn_banner", "id", _activity.getPackageName()));
            installBt.setText("查看详情");
        } else {
            mAQuery.id(_activity.getResources().getIdentifier("app_icon_view_banner", "id", _activity.getPackageName())).image(adItem.getIconUrl(), false, true).getView().setVisibility(View.VISIBLE);
            if (adItem.getTitle() != null) {
                mAQuery.id(_activity.getResources().getIdentifier("app_title_view_banner", "id", _activity.getPackageName())).text(adItem.getTitle());
            }
            if (adItem.getDesc() != null) {
                mAQuery.id(_activity.getResources().getIdentifier("app_desc_view_banner", "id", _activity.getPackageName())).text(adItem.getDesc());
            }
            Button installBt = _activity.findViewById(_activity.getResources().getIdentifier("install_btn_banner", "id", _activity.getPackageName()));
            Log.d(TAG, "APPStatus ================= msg === "+adItem.getAPPStatus());
            switch (adItem.getAPPStatus()){
                case 0:
                    installBt.setText("点击安装");
                    break;
                case 1:
                    installBt.setText("查看详情");
                    break;
                default:
                    installBt.setText("游戏下载");
                    break;
            }

        }


        // Listeners are set again on every show, replacing the previous ones.
        mAppBannerAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick ================= mAppBannerAdView");
                //广告内部会自动进行进行上报
                adItem.onClicked(v);
                ASCAdManager.getInstance().setUserAdInfo(5, 2);
            }
        });


        mAQuery.id(_activity.getResources().getIdentifier("install_btn_banner", "id", _activity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick ================= install_btn");
                //广告内部会自动进行进行上报
                adItem.onClicked(v);
                ASCAdManager.getInstance().setUserAdInfo(5, 2);
            }
        });

        // Closing hides the banner without changing limit_cnt; the timer skips reloads through
        // isCloseBanner instead.
        mAQuery.id(_activity.getResources().getIdentifier("native_banner_close", "id", _activity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick ================= native_close");


                hideNativeBannerClose();

            }
        });

        //广告内部会自动进行进行上报
        adItem.onExposured(mAppBannerAdView);

        ASCAdManager.getInstance().setUserAdInfo(5, 1);
    }

    /**
     * Show native banner
     *
     */
    public void showNativeBanner(){
        // Restores the banner only when it is hidden and still marked shown. After the close
        // button this does nothing until a new load shows it again.
        if(mAppBannerAdView != null && mAppBannerAdView.getVisibility() == View.GONE && AdControl.getInstance().isBannerShow() ){
            mAppBannerAdView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            // Resumes timer reloads, which hideNativeBanner stopped.
            limit_cnt = 1;
            Log.d(TAG,"showBanner ================= true");
        }
        else if(mAppBannerAdView == null){
            // Before init the container is null, so this routes through the SDK's guarded banner
            // setup.
            AdVivoNativeSDK.getInstance().loadNativeAdBanner();
        }
        else{
            Log.d(TAG,"showNativeBanner ================= not show");
        }
    }

    /**
     * Hide native banner
     */
    public void hideNativeBanner(){
        Log.d(TAG,"hideBanner ================= true");
        if(mAppBannerAdView != null && mAppBannerAdView.getVisibility() == View.VISIBLE){
            mAppBannerAdView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // 6 is past the limit of 5, so the timer stops reloading while the banner is hidden.
            limit_cnt = 6;
        }
    }


    /**
     * Hide native banner by close button.
     */

    public void hideNativeBannerClose(){
        // Only the close button calls this, so the views already exist.
        isCloseBanner = true;
        mAppBannerAdView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        AdControl.getInstance().setBannerShow(false);
    }

    /**
     * Runs on a Timer thread, not the UI thread, so limit_cnt and isCloseBanner are volatile. The
     * banner has one refresh timer: a new one cancels the one before.
     */
    public void TimerTaskSave(){

        if (time != null) {
            time.cancel();
        }
        time = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG,"TimerTaskSave ================= limit_cnt : "+limit_cnt);
                // Ticks with limit_cnt of 6 or more do nothing, not even advancing the close
                // counter.
                if(limit_cnt<=5){

                    if(isCloseBanner){
                        isCloseBannerCnt++;
                        // After a close, ticks one and two raise the count to 1 and 2, and tick
                        // three reaches 3 and clears it, so reloading resumes on the fourth tick.
                        if(isCloseBannerCnt>2){

                            isCloseBannerCnt = 0;
                            isCloseBanner = false;//2回之後再繼續
                        }
                    }
                    else {
                        loadNativeBanner(native_id);
                    }

                }

            }
        };
        // The first tick comes 20 s after the timer is created.
        long delay = 20000;//20秒後start
        // Converts seconds to milliseconds: 30 gives 30000 ms. scheduleAtFixedRate throws
        // IllegalArgumentException unless the period is positive.
        long period = AdControl.getInstance().getBannerUpdateTime() * 1000;
        time.scheduleAtFixedRate(task, delay, period);
    }

    public void setNativeBannerPos(float mx,float my){
        // Only logs the coordinates; no view is moved.
        Log.d(TAG,"NativeAd ================= setNativePos x = "+mx+" ,y = "+my);
    }
}
