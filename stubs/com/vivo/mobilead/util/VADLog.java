/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 */
package com.vivo.mobilead.util;

public class VADLog {

    private static boolean fullLog;

    public static void fullLog(boolean enable) {
        fullLog = enable;
    }
}
