// Stand-in for media3's MediaMetadata.Builder (no member is used).
package media;

public class MetadataBuilder {
}
