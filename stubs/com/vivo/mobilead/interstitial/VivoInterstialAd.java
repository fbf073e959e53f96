/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * load() gives onAdReady, or onAdFailed for a null or empty position id; showAd() gives onAdShow
 * and a plain dialog with the position id, whose click gives onAdClick and whose dismissal gives
 * onAdClosed. Every callback is posted to the main looper.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final IAdListener listener;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(402, "no position id"));
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity);
                TextView text = new TextView(activity);
                text.setText("vivo interstitial " + posId);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                dialog.setContentView(text);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        listener.onAdClosed();
                    }
                });
                dialog.show();
                listener.onAdShow();
            }
        });
    }
}
