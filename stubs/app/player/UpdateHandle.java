// Stand-in for the media library's DecoderCounters as a lock object: a type only.
package app.player;

public final class UpdateHandle {
}
