/*
 * Prints messages to standard output with a category prefix, and each category has its own on/off
 * flag.
 */
package unnamed;

public final class Log {
    public static final byte COMMON = 0;
    public static final byte UI = 1;
    public static final byte MME = 2;
    public static final byte FILE_SYSTEM = 3;
    public static final byte MEMORY = 4;
    public static final byte RESPONSE = 5;
    private static final String[] categoryNames = {"COMMON", "UI", "MME", "FILE SYSTEM", "MEMORY", "RESPONSE"};
    private static byte[] enabledFlags = {1, 1, 1, 1, 1, 1};

    public static void log(byte category, String message) {
        // The category indexes both arrays, so it must be 0 to 5. For example, log(MME, "x")
        // prints "MME >> x".
        if (enabledFlags[category] != 0) {
            System.out.println(new StringBuffer().append(categoryNames[category])
                    .append(" >> ").append(message).toString());
        }
    }
}
