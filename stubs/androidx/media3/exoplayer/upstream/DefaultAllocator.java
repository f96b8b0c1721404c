// Stand-in for the media library's DefaultAllocator: a type the load control holds.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
}
