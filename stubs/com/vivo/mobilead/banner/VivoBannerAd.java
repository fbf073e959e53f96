/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * The banner loads as it is built: a null or empty position id fails, any other gives onAdReady
 * then onAdShow, posted to the main looper. Its view shows the position id (a click on it is a
 * click) and a close control.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout adView;
    private boolean destroyed = false;

    public VivoBannerAd(Activity activity, final String posId, final IAdListener listener) {
        adView = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setText("vivo banner " + posId);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClosed();
            }
        });
        adView.addView(text);
        adView.addView(close);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (posId == null || posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(402, "no position id"));
                } else {
                    listener.onAdReady();
                    listener.onAdShow();
                }
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
