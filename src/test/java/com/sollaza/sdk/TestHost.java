/*
 * Test helpers that stand in for the host. start resets the adapter and host singletons, builds a
 * new activity and hands it the settings. The remaining helpers move the main looper's clock, find
 * views by resource name, count log lines and read what the host has recorded.
 */
package com.sollaza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.nv.AdVivoNativeSDK;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Plays the host for a test: a new activity, and the host and adapter singletons made anew. */
public class TestHost {

    /** Key/value pairs; a later pair overrides an earlier one. */
    public static Activity start(String... keyValues) throws Exception {
        // Nulls each class's static "instance" field by reflection, so the next getInstance builds
        // a new object. Each of these classes must declare a field with exactly that name.
        for (Class<?> c : new Class<?>[]{AdVivoSDK.class, AdVivoNativeSDK.class, ASCAdManager.class, AdControl.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Resets the static fields that decide the type and app status of the next native ad, so a
        // test that changed them does not affect the next one.
        VivoNativeAd.nextAdType = 1;
        VivoNativeAd.nextAppStatus = 0;
        Map<String, String> params = new HashMap<String, String>();
        // Keys and values alternate; an odd count would throw ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ASCAdManager.getInstance().init(activity, new SDKParams(params));
        return activity;
    }

    /**
     * Runs main-looper tasks due within the given time; idle(0) runs only what is already due.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The tests use a null result here to mean the layout has not been added.
     */
    public static <T extends View> T find(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * Counts only lines logged with tag "ASCSDK" whose message starts with the prefix.
     */
    public static long logCount(String prefix) {
        return ShadowLog.getLogsForTag("ASCSDK").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    public static java.util.List<String> reports() {
        return ASCAdManager.getInstance().getUserAdInfo();
    }

    public static java.util.List<String> closes() {
        return ASCAdManager.getInstance().getAdCloseCallbacks();
    }
}
