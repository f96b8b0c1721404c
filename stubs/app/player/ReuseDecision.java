// Stand-in for the media library's DecoderReuseEvaluation: a type only.
package app.player;

public final class ReuseDecision {
}
