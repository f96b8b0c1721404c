// Stand-in for the media library's ExoPlayerImplInternal, for its PlaybackInfoUpdate: acknowledgements, a position
// discontinuity and the new playback info.
package androidx.media3.exoplayer;

public final class ExoPlayerImplInternal {
    /**
     * The fields are set directly here, while the library's uses incrementPendingOperationAcks and
     * setPositionDiscontinuity.
     */
    public static final class PlaybackInfoUpdate {
        public final Object playbackInfo;
        public int operationAcks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;

        public PlaybackInfoUpdate(Object playbackInfo) {
            this.playbackInfo = playbackInfo;
        }
    }
}
