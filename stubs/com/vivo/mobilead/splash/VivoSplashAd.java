/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * loadAd() fails with onNoAD for a null or empty position id; any other fills the activity with a
 * plain view of the title and description (a click on it is a click), gives onADPresent, and
 * onADDismissed after three seconds. Callbacks are posted to the main looper.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdError;

public class VivoSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final String title;
    private final String desc;
    private final SplashAdListener listener;

    public VivoSplashAd(Activity activity, String posId, String title, String desc, SplashAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.title = title;
        this.desc = desc;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(402, "no position id"));
                    return;
                }
                TextView view = new TextView(activity);
                view.setText(title + "\n" + desc);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.WHITE);
                view.setTextColor(Color.BLACK);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                activity.setContentView(view);
                listener.onADPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, 3000);
            }
        });
    }
}
