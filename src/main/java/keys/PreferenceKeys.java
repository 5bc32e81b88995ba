package keys;

/**
 * Key codes that callers pass to the stores, mapped to the ordinals of the getField switches.
 */
public final class PreferenceKeys {
    /**
     * Codes start at 1, ordinals at 0.
     */
    public static int ordinal(int code) {
        // Example: code 2 gives ordinal 1; code 0 gives -1.
        return code - 1;
    }
}
