// Stand-in for the media library's Timeline: this base is the empty timeline; periods keep the offsets they were given.
package androidx.media3.common;

public class Timeline {
    public boolean isEmpty() {
        return true;
    }

    /**
     * This fills nothing in, unlike the library's, which loads the uid's period into the one
     * passed.
     */
    public Period getPeriodByUid(Object periodUid, Period period) {
        return period;
    }

    /** A period: its offset in its window. */
    public static final class Period {
        public long positionInWindowUs;
    }
}
