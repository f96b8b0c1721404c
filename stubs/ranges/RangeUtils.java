// Stand-in for kotlin.ranges coerceAtMost under the name ranges.RangeUtils; hands on to kotlin-stdlib.
package ranges;

import kotlin.ranges.RangesKt;

public final class RangeUtils {
    private RangeUtils() {}

    public static int coerceAtMost(int value, int maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }
}
