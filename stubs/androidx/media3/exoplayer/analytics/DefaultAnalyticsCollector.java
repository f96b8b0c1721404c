// Stand-in for the media library's DefaultAnalyticsCollector: stamps events with the time and keeps them in sent (id and
// kind); no analytics listeners.
package androidx.media3.exoplayer.analytics;

import android.os.SystemClock;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public final class DefaultAnalyticsCollector {
    public static final class MediaPeriodQueueTracker {
        public Object readingMediaPeriod;
    }

    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    public final List<int[]> sent = new ArrayList<>();

    public long generateEventTime(MediaSource.MediaPeriodId mediaPeriodId) {
        return SystemClock.elapsedRealtime();
    }

    public long generateReadingMediaPeriodEventTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Only adds the flag and kind to sent; the library's collector hands the event to its
     * analytics listeners.
     */
    public void sendEvent(long eventTimeMs, int eventFlag, EventAction action) {
        sent.add(new int[] {eventFlag, action.kind});
    }
}
