/*
 * Native interstitial built from one vivo native ad response. initNativeAd inflates the layout
 * into the host activity's content, keeps it hidden and starts a load. loadNativeAd stores the
 * first response and sets isLoadNative. showNativeAd consumes that flag, binds image, title,
 * description and button label, reports the exposure and makes the view visible. hideNativeAd only
 * hides the view and starts no new load, so a second show needs another loadNativeAd call first.
 * initNativeAd must run before the others, because it sets _activity, view, mAQuery and
 * mAppIntersAdView.
 */
package com.sollaza.sdk.nv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class NativeIntersModel {
    /**
     * Define App.
     */
    private Activity _activity;

    /**
     * Define log flag.
     */
    private final String TAG = "ASCSDK";

    /**
     * Define interstitial view.
     */
    private View view;

    /**
     * Define AQuery.
     */
    protected AQuery mAQuery;
    /**
     * The clickable container inside the inflated layout; it receives the same click handler as
     * the install button.
     */
    private ViewGroup mAppIntersAdView;
    private VivoNativeAd mVivoNativeAd;
    /**
     * The response waiting to be shown; it stays in place after a show, and only isLoadNative says
     * whether it is still unused.
     */
    private NativeResponse adItem;
    private boolean isLoadNative = false;

    /**
     * Init native interstitial: inflates the layout hidden into the activity and starts the first
     * load.
     */
    public void initNativeAd(int tag, String NativeId) {
        Log.d(TAG, "initNativeAd inters ================= NativeId === " + NativeId + " tag = " + tag);

        // The activity comes from the host, so ASCAdManager.init must already have run.
        this._activity = ASCAdManager.getInstance().getContext();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view = LayoutInflater.from(_activity).inflate(getId("activity_native_inters", "layout"), null);
        // The view is added over the game's content at full size, so when it is visible it covers
        // the whole screen.
        _activity.addContentView(view, params);
        mAppIntersAdView = view.findViewById(getId("app_layout_inters", "id"));
        mAQuery = new AQuery(view);
        view.setVisibility(View.GONE);

        loadNativeAd(NativeId);
    }

    /**
     * Keeps the first loaded response and marks it ready; a failed load clears the flag.
     */
    public void loadNativeAd(String NativeId) {
        Log.d(TAG, "loadNativeAd inters ================= NativeId === " + NativeId);

        // Every call builds a new VivoNativeAd and replaces the previous one; the listener writes
        // into this object's fields.
        mVivoNativeAd = new VivoNativeAd(ASCAdManager.getInstance().getContext(), NativeId, new NativeAdListener() {

            @Override
            public void onNoAD(AdError msg) {
                Log.d(TAG, "inters onNoAD ================= msg === " + msg);
                isLoadNative = false;
            }

            @Override
            public void onADLoaded(List<NativeResponse> nativeResponses) {
                Log.d(TAG, "inters onADLoaded ================= msg === " + nativeResponses);
                // A null or empty list leaves adItem and the flag as they were, so an earlier
                // unshown ad stays ready.
                if (nativeResponses != null && nativeResponses.size() > 0) {
                    adItem = nativeResponses.get(0);
                    isLoadNative = true;
                }
            }
        });
        mVivoNativeAd.loadAd();
    }

    public boolean getNativeFlag() {
        return isLoadNative;
    }

    /**
     * Binds the loaded ad like NativeBanner does and shows it once; without a loaded ad it does
     * nothing.
     */
    public void showNativeAd() {
        if (!isLoadNative || view == null) {
            Log.d(TAG, "showNativeAd inters ================= not loaded");
            return;
        }
        // The flag is cleared before binding, so each loaded response is shown at most once; a
        // later show does nothing until a load succeeds again.
        isLoadNative = false;
        final NativeResponse item = adItem;

        // Type 1 uses the main image and a fixed button label. Other types use the icon and label
        // the button by app status.
        String label;
        // Type 1 takes the main image and a fixed label. For other types the label depends on
        // getAPPStatus: status 0 and status 1 each have their own label, and every other value
        // falls to a third.
        if (item.getAdType() == 1) {
            mAQuery.id(getId("app_icon_view_inters", "id")).image(item.getImgUrl(), false, true);
            label = "查看详情";
        } else {
            mAQuery.id(getId("app_icon_view_inters", "id")).image(item.getIconUrl(), false, true);
            switch (item.getAPPStatus()) {
                case 0:
                    label = "点击安装";
                    break;
                case 1:
                    label = "查看详情";
                    break;
                default:
                    label = "游戏下载";
                    break;
            }
        }
        if (item.getTitle() != null) {
            mAQuery.id(getId("app_title_view_inters", "id")).text(item.getTitle());
        }
        if (item.getDesc() != null) {
            mAQuery.id(getId("app_desc_view_inters", "id")).text(item.getDesc());
        }

        // The container and the button share this listener, so a click on either reports type 6,
        // action 2, and each click reports again.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick ================= native inters");
                //广告内部会自动进行进行上报
                item.onClicked(v);
                ASCAdManager.getInstance().setUserAdInfo(6, 2);
            }
        };
        mAppIntersAdView.setOnClickListener(click);
        mAQuery.id(getId("install_btn_inters", "id")).text(label).clicked(click);
        // Closing only hides the view; it neither clears adItem nor starts a new load.
        mAQuery.id(getId("native_inters_close", "id")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick ================= native_inters_close");
                hideNativeAd();
            }
        });

        view.setVisibility(View.VISIBLE);

        //广告内部会自动进行进行上报
        item.onExposured(mAppIntersAdView);
        // Reports type 6 (native interstitial), action 1 (shown), after the view is visible and
        // the exposure is passed to the ad.
        ASCAdManager.getInstance().setUserAdInfo(6, 1);
    }

    public void hideNativeAd() {
        Log.d(TAG, "hideNativeAd inters ================= ");
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Looks resources up by name at runtime in the activity's package; getIdentifier returns 0
     * when no resource has that name.
     */
    private int getId(String name, String type) {
        return _activity.getResources().getIdentifier(name, type, _activity.getPackageName());
    }
}
