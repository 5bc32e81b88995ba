package cn.gravity.android.utils;

import java.util.UUID;

/**
 * Device id helpers.
 */
public final class DeviceIdUtils {
    /**
     * A new random id each call; the store writes it back once, which keeps it stable.
     */
    public static String generateRandomDeviceId() {
        // Version 4 UUID as a 36-character hyphenated string.
        return UUID.randomUUID().toString();
    }
}
