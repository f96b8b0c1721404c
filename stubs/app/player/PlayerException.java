// Stand-in for the media library's ExoPlaybackException: a checked exception from a message target.
package app.player;

public final class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
