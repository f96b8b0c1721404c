/*
 * Reads Build.VERSION.SDK_INT by reflection when the class loads, so the class also loads off
 * Android. Any failure, or a value that is not positive, gives null.
 */
package sdk;

/**
 * The Android SDK level, read once; null when not running on Android.
 */
public final class SdkVersion {
    public static Integer sdkInt = read();

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer && (Integer) value > 0 ? (Integer) value : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
