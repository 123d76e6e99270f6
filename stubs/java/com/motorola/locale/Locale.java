// Stand-in for the handset's runtime (Motorola extensions): the handset language, taken from the
// JVM's user.language (e.g. "en", "ja").
package com.motorola.locale;

public final class Locale {
    private Locale() {
    }

    public static Locale getCurrent() {
        return new Locale();
    }

    public String getLanguage() {
        return System.getProperty("user.language", "en");
    }
}
