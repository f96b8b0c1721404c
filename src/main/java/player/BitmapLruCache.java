/*
 * An LRU bitmap cache keyed by string that measures entries in kilobytes, so maxSize is a budget
 * in KB rather than an entry count.
 */
package player;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override // android.util.LruCache
    public final int sizeOf(Object key, Object value) {
        String cacheKey = (String) key;
        Bitmap bitmap = (Bitmap) value;
        Intrinsics.checkNotNullParameter(cacheKey, "key");
        Intrinsics.checkNotNullParameter(bitmap, "value");
        // Integer division rounds down. A 500-byte bitmap gives 0 and is counted as 1, so every
        // entry uses some of the budget.
        int byteCount = bitmap.getByteCount() / 1024;
        if (byteCount < 1) {
            return 1;
        }
        return byteCount;
    }
}
