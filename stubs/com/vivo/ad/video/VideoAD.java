/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * loadAd() gives onAdLoad with a response, or onAdFailed for a null or empty position id, posted
 * to the main looper.
 */
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VideoAD {

    private final String posId;
    private final VideoAdListener listener;

    public VideoAD(Activity activity, String posId, VideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onAdFailed("no position id");
                } else {
                    listener.onAdLoad(new VideoADResponse(posId, listener));
                }
            }
        });
    }
}
