// Stand-in for the media library's IcyHeaders: a type only.
package app.metadata;

public final class Headers {
}
