/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * playVideoAD() shows a plain dialog and gives onVideoStart then onVideoCompletion; the dialog's
 * dismissal, as the user closes the video, gives onVideoClose with the ms it was open. Every
 * callback is posted to the main looper.
 */
package com.vivo.ad.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

public class VideoADResponse {

    private final String posId;
    private final VideoAdListener listener;

    VideoADResponse(String posId, VideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void playVideoAD(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final long started = SystemClock.uptimeMillis();
                Dialog dialog = new Dialog(activity);
                TextView text = new TextView(activity);
                text.setText("vivo video " + posId);
                dialog.setContentView(text);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        listener.onVideoClose((int) (SystemClock.uptimeMillis() - started));
                    }
                });
                dialog.show();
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
