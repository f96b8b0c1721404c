// Stand-in for media3's Metadata.Entry.
package media;

import android.os.Parcelable;

public interface Metadata extends Parcelable {
    void apply(MetadataBuilder builder);

    byte[] getData();

    MediaFormat getFormat();
}
