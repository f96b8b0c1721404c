// Stand-in for the media library's ProgressiveMediaPeriod: the seek map, duration and liveness it learns;
// maybeFinishPrepare marks it prepared.
package androidx.media3.exoplayer.source;

import androidx.media3.common.C;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.metadata.icy.IcyHeaders;

public final class ProgressiveMediaPeriod {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public final Listener listener;
    public IcyHeaders icyHeaders;
    public SeekMap seekMap;
    public long durationUs = C.TIME_UNSET;
    public boolean isLengthKnown;
    public boolean isLive;
    public boolean prepared;
    public int dataType;

    public ProgressiveMediaPeriod(Listener listener) {
        this.listener = listener;
    }

    public void maybeFinishPrepare() {
        // Sets prepared unconditionally; the library first needs the seek map and every track's
        // format.
        prepared = true;
    }
}
