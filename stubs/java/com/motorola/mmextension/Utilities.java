// Stand-in for the handset's runtime (Motorola extensions): launch settings by key.
package com.motorola.mmextension;

import java.util.HashMap;
import java.util.Map;

public final class Utilities {
    private static Map<String, String> settings = new HashMap<>();

    private Utilities() {
    }

    /** The host's launch setting for key, or null when unset. */
    public static String getParameter(String key) {
        return settings.get(key);
    }

    /** Stand-in only: replaces the launch settings (null = none). */
    public static void setLaunchSettings(Map<String, String> values) {
        settings = values == null ? new HashMap<>() : new HashMap<>(values);
    }
}
