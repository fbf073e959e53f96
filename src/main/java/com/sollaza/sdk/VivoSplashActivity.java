/*
 * Full-screen activity that shows one vivo splash ad. In onCreate it reads the title, description
 * and splash id from its intent extras, builds a VivoSplashAd with a listener and starts loading
 * at once. The listener reports presentation and clicks to the host as type 4, and calls finish()
 * both when the ad is dismissed and when no ad comes back, so the game resumes in either case.
 */
package com.sollaza.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.splash.VivoSplashAd;

/**
 * Shows the vivo splash ad started by AdVivoSDK.showSplash, with the title, description and
 * splash id from the intent extras, and finishes once the ad is dismissed or fails.
 */
public class VivoSplashActivity extends Activity {

    private VivoSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are put on the intent by whoever starts this activity; the tests check that
        // "title", "desc" and "SplashId" all arrive here.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        String desc = bundle.getString("desc");
        String SplashId = bundle.getString("SplashId");
        Log.d("ASCSDK", "VivoSplashActivity ================= SplashId = " + SplashId);

        mSplashAd = new VivoSplashAd(this, SplashId, title, desc, new SplashAdListener() {

            @Override
            public void onADPresent() {
                Log.d("ASCSDK", "Splash ================= onADPresent");
                // Type 4 is the splash in the host's setUserAdInfo scheme; action 1 means shown.
                ASCAdManager.getInstance().setUserAdInfo(4, 1);
            }

            @Override
            public void onADClicked() {
                Log.d("ASCSDK", "Splash ================= onADClicked");
                ASCAdManager.getInstance().setUserAdInfo(4, 2);
            }

            @Override
            public void onADDismissed() {
                Log.d("ASCSDK", "Splash ================= onADDismissed");
                finish();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d("ASCSDK", "Splash ================= onNoAD " + adError);
                // A failed load closes the activity at once and reports nothing; with an empty
                // splash id the tests see exactly this.
                finish();
            }
        });
        mSplashAd.loadAd();
    }
}
