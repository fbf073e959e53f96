/*
 * Stand-in for the vivo ad SDK, which is not served here: only the members this adapter calls.
 */
package com.vivo.mobilead.model;

public class VivoAdError {

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
