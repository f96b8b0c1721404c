// Stand-in for the media library's DecoderReuseEvaluation: a type only.
package androidx.media3.exoplayer;

/**
 * This has no fields, unlike the library's, which names the decoder and both formats.
 */
public final class DecoderReuseEvaluation {
}
