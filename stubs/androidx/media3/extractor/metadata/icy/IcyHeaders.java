// Stand-in for the media library's IcyHeaders: a type only.
package androidx.media3.extractor.metadata.icy;

public final class IcyHeaders {
}
