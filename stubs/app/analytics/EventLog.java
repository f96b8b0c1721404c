// Stand-in for the media library's DefaultAnalyticsCollector: stamps events with the time and keeps them in sent (id and kind); no analytics listeners.
package app.analytics;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

public final class EventLog {
    public static final class Tracker {
        public Object readingPeriod;
    }

    public final Tracker tracker = new Tracker();
    public final List<int[]> sent = new ArrayList<>();

    public long eventTimeFor(app.source.MediaPeriodId periodId) {
        return SystemClock.elapsedRealtime();
    }

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void send(long eventTimeMs, int eventId, EventAction action) {
        sent.add(new int[] {eventId, action.kind});
    }
}
