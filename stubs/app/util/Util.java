// Stand-in for the media library's Util: sdkInt is the device's API level.
package app.util;

public final class Util {
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;
}
