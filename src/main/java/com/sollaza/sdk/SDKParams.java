package com.sollaza.sdk;

import java.util.Map;

/**
 * The key/value settings that the host hands to the adapter. An absent key reads as null, 0 or
 * false.
 */
public class SDKParams {

    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        String value = configs.get(key);
        // Spaces are trimmed, so " 80 " gives 80; text that is not a number throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true.
        return Boolean.parseBoolean(configs.get(key));
    }
}
