// Stand-in for the media library's ProgressiveMediaPeriod: the seek map, duration and liveness it learns; finishPrepare marks it prepared.
package app.source;

public final class MediaSession {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public final Listener listener;
    public app.metadata.Headers headers;
    public app.extract.Timeline timeline;
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean live;
    public boolean prepared;
    public int dataType;

    public MediaSession(Listener listener) {
        this.listener = listener;
    }

    public void finishPrepare() {
        prepared = true;
    }
}
