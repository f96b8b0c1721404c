// Stand-in for kotlin.ranges coerceIn(value, 0f, 1f) under the name app.math.MathUtil.clamp; hands on to kotlin-stdlib.
package app.math;

import kotlin.ranges.RangesKt;

public final class MathUtil {
    private MathUtil() {}

    public static float clamp(float value) {
        return RangesKt.coerceIn(value, 0.0F, 1.0F);
    }
}
