// Stand-in for the media library's DefaultLoadErrorHandlingPolicy: a type a media source holds; nothing of it is called.
package androidx.media3.exoplayer.upstream;

public final class DefaultLoadErrorHandlingPolicy {
}
