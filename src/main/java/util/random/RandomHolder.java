package util.random;

import compat.LegacyRandomProvider;
import sdk.SdkVersion;

public abstract class RandomHolder {
    public static final DefaultRandomProvider defaultInstance = new DefaultRandomProvider();
    /**
     * Chosen once at class initialization; later changes to SdkVersion.sdkInt do not affect it.
     */
    public static final RandomProvider random;

    static {
        Integer num = SdkVersion.sdkInt;
        RandomProvider provider;
        // Unknown SDK version is treated like a recent one.
        if (num != null && num.intValue() < 34) {
            provider = new ThreadLocalRandomProvider();
        } else {
            provider = new LegacyRandomProvider();
        }
        random = provider;
    }
}
