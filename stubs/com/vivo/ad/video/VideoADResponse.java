/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * playVideoAD() gives onVideoStart then onVideoCompletion, posted to the main looper.
 */
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VideoADResponse {

    private final String posId;
    private final VideoAdListener listener;

    VideoADResponse(String posId, VideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
                listener.onVideoCompletion();
            }
        });
    }

    @Override
    public String toString() {
        return "VideoADResponse{" + posId + "}";
    }
}
