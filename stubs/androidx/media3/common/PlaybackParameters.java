// Stand-in for the media library's PlaybackParameters, a listener callback argument: a type only.
package androidx.media3.common;

/**
 * This has no speed or pitch, unlike the library's.
 */
public final class PlaybackParameters {
}
