// Stand-in for the media library's SeekMap: duration, whether seeking works, and the seek points around a time;
// Unseekable has a duration and no seeking; SeekPoints are the points before and after a time.
package androidx.media3.extractor;

public interface SeekMap {
    long getDurationUs();

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }
    }

    final class Unseekable implements SeekMap {
        public final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // Always the start at byte 0, whatever timeUs; the library's Unseekable can carry a
            // nonzero start position.
            SeekPoint start = new SeekPoint(0, 0);
            return new SeekPoints(start, start);
        }
    }
}
