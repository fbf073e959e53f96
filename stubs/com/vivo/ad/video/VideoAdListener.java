/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 */
package com.vivo.ad.video;

public interface VideoAdListener {

    void onAdLoad(VideoADResponse videoADResponse);

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoError(String msg);

    void onNetError(String msg);

    void onFrequency();
}
