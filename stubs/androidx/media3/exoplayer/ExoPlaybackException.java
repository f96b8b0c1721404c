// Stand-in for the media library's ExoPlaybackException: a checked exception from a message target.
package androidx.media3.exoplayer;

/**
 * This extends Exception, unlike the library's, which extends PlaybackException.
 */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
