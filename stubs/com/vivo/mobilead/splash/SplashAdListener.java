/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 */
package com.vivo.mobilead.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}
