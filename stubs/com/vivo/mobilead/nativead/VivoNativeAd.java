/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * loadAd() gives onADLoaded with one response, or onNoAD for a null or empty position id, posted to
 * the main looper. A test may set the ad type and app status that the next load returns.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {

    /** 1: an image ad; other values: an app ad with an icon. */
    public static int nextAdType = 1;
    /** 0: not installed, 1: installed, other values: downloading. */
    public static int nextAppStatus = 0;

    private final String posId;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final int adType = nextAdType;
        final int appStatus = nextAppStatus;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(402, "no position id"));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeResponse(posId, adType, appStatus)));
                }
            }
        });
    }
}
