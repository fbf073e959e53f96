/*
 * Stand-in for the host ad framework's ASCAdManager, which loads this adapter inside the game's
 * activity. It is not the framework: it keeps what the adapter reports so that a game (or a test)
 * can read it.
 */
package com.sollaza.adsdk;

import android.app.Activity;

import com.sollaza.sdk.ActivityCallbackAdapter;
import com.sollaza.sdk.SDKParams;
import com.sollaza.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ASCAdManager {

    private static ASCAdManager instance;

    public static ASCAdManager getInstance() {
        if (instance == null)
            instance = new ASCAdManager();
        return instance;
    }

    private Activity context;
    private SDKParams sdkParams;
    private ActivityCallbackAdapter activityCallback;
    private final Set<String> closedAds = new HashSet<String>();
    private final List<String> userAdInfo = new ArrayList<String>();
    private final List<String> adCloseCallbacks = new ArrayList<String>();

    /** The host hands over the game's activity and the adapter's settings. */
    public void init(Activity context, SDKParams sdkParams) {
        this.context = context;
        this.sdkParams = sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /** Called by the game's activity when it is destroyed. */
    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        context.runOnUiThread(runnable);
    }

    /** The host's switch for an ad name such as "ad_inters"; every name is on until switched off. */
    public void setAdOpen(String name, boolean open) {
        if (open) {
            closedAds.remove(name);
        } else {
            closedAds.add(name);
        }
    }

    public boolean getAdInfoMsg(String name) {
        return !closedAds.contains(name);
    }

    public boolean getAdInfoMsg(String name, boolean openFlag) {
        return getAdInfoMsg(name);
    }

    /** type: 1 banner, 2 interstitial, 3 video, 4 splash, 5 native banner, 6 native interstitial; action: 1 shown, 2 clicked. */
    public void setUserAdInfo(int type, int action) {
        userAdInfo.add(type + "," + action);
        Log.d("ASCAdManager", "setUserAdInfo type = " + type + " action = " + action);
    }

    public void setCallbackForAdClose(String name, boolean success) {
        adCloseCallbacks.add(name + "=" + success);
        Log.d("ASCAdManager", "setCallbackForAdClose " + name + " = " + success);
    }

    /** The setUserAdInfo reports in order, each "type,action". */
    public List<String> getUserAdInfo() {
        return userAdInfo;
    }

    /** The close callbacks in order, each "name=success". */
    public List<String> getAdCloseCallbacks() {
        return adCloseCallbacks;
    }
}
