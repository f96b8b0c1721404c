/*
 * Picks a single RandomProvider once, during class initialization, from SdkVersion.sdkInt.
 * Versions below UPSIDE_DOWN_CAKE get ThreadLocalRandomProvider, and others get
 * PlatformRandomProvider.
 */
package util.random;

import android.os.Build;

import compat.PlatformRandomProvider;
import sdk.SdkVersion;

public abstract class RandomHolder {
    /**
     * Created during this class's own static initialization, although its type is a subclass.
     */
    public static final DefaultRandomProvider defaultInstance = new DefaultRandomProvider();
    public static final RandomProvider random;

    static {
        Integer sdkInt = SdkVersion.sdkInt;
        RandomProvider provider;
        // Unknown SDK version is treated like a recent one.
        if (sdkInt != null && sdkInt.intValue() < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            provider = new ThreadLocalRandomProvider();
        } else {
            provider = new PlatformRandomProvider();
        }
        random = provider;
    }
}
