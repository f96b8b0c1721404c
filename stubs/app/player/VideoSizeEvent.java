// Stand-in for the media library's video-size-changed listener event: tells a listener the new size.
package app.player;

public final class VideoSizeEvent implements ListenerSet.Event {
    public final app.media.VideoSize videoSize;

    public VideoSizeEvent(app.media.VideoSize videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void invoke(R.K_2 listener) {
        listener.m(videoSize);
    }
}
