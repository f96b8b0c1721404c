/*
 * Holds the handoff only as four static fields; the private constructor keeps the class from being
 * instantiated, and every reader and writer shares the same values directly.
 */
package handoff;

import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * The one slot through which the embedded player is handed to the full-screen activity and back.
 * VideoPlayerHost.detachPlayer fills it, NativeVideoActivity plays through a pending player and
 * leaves it here, EnsureViewTask adopts the player onto a new surface and PlayerAction 10 releases
 * a player that nobody reclaimed; these two clear all four fields together.
 */
public final class PlayerHandoff {
    public static ExoPlayerImpl sharedPlayer;
    public static String sharedSource;
    public static boolean sharedAttached;
    public static boolean sharedPending;

    private PlayerHandoff() {
    }
}
