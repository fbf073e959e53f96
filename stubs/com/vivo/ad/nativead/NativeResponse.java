/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * One native ad: its title and description carry the position id; it has no image URLs.
 */
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;

public class NativeResponse {

    private final String posId;
    private final int adType;
    private final int appStatus;

    public NativeResponse(String posId, int adType, int appStatus) {
        this.posId = posId;
        this.adType = adType;
        this.appStatus = appStatus;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getTitle() {
        return "vivo native " + posId;
    }

    public String getDesc() {
        return "vivo native ad for " + posId;
    }

    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public void onExposured(View view) {
        Log.d("NativeResponse", "exposured " + posId);
    }

    public void onClicked(View view) {
        Log.d("NativeResponse", "clicked " + posId);
    }
}
