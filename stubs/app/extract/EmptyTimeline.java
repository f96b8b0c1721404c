// Stand-in for the media library's SeekMap.Unseekable: a duration and no seeking.
package app.extract;

public final class EmptyTimeline implements Timeline {
    public final long durationUs;

    public EmptyTimeline(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long durationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
