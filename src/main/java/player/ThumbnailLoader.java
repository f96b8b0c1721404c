package player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThumbnailLoader {
    public static final BitmapLruCache memoryCache;
    public static final ExecutorService executor;

    static {
        // The cache budget is an eighth of the heap limit in kilobytes, with a floor of 4096 KB.
        // For example, a 256 MB heap gives 262144 / 8 = 32768 KB.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024;
        int cacheSize = (int) (maxMemory / 8);
        if (cacheSize < 4096) {
            cacheSize = 4096;
        }
        memoryCache = new BitmapLruCache(cacheSize);
        // At most two tasks run at once on this pool.
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Picks the largest power-of-two sample size that keeps the longer side at or above
     * targetSize. For example, 4000 px with targetSize = 500 gives 8, which decodes to 500 px. If
     * targetSize is 0 or less, or the image is already small enough, the sample size stays 1. Any
     * exception returns null.
     */
    public static final Bitmap decodeSampled(byte[] data, int targetSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int maxDimension = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            if (targetSize > 0 && maxDimension > targetSize) {
                while (true) {
                    int nextSampleSize = sampleSize * 2;
                    if (maxDimension / nextSampleSize < targetSize) {
                        break;
                    }
                    sampleSize = nextSampleSize;
                }
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            decodeOptions.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } catch (Exception unused) {
            return null;
        }
    }
}
