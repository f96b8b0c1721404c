// Stand-in for the media library's PlaybackInfoUpdate: acknowledgements, a discontinuity and the new playback info.
package app.update;

public final class ListHolder {
    public final Object playbackInfo;
    public int ackCount;
    public boolean hasDiscontinuity;
    public int discontinuityReason;

    public ListHolder(Object playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
