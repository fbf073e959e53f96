package com.sollaza.sdk;

/**
 * Receives the host activity's lifecycle from ASCAdManager. Override only the events needed.
 */
public class ActivityCallbackAdapter {

    /**
     * Called from ASCAdManager.onDestroy; does nothing unless overridden.
     */
    public void onDestroy() {

    }
}
