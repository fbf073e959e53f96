/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 * It only logs the app id: the stand-in ads load without a server.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.Log;

public class VivoAdManager {

    private static VivoAdManager instance;

    public static VivoAdManager getInstance() {
        if (instance == null)
            instance = new VivoAdManager();
        return instance;
    }

    public void init(Context context, String appId) {
        Log.d("VivoAdManager", "init appId = " + appId);
    }
}
