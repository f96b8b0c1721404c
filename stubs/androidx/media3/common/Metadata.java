// Stand-in for the media library's Metadata (a listener callback argument, a type only) and its Metadata.Entry.
package androidx.media3.common;

import android.os.Parcelable;

/**
 * This Metadata holds no entries, unlike the library's, which has length() and get(index).
 */
public final class Metadata {
    public interface Entry extends Parcelable {
        void populateMediaMetadata(MediaMetadata.Builder builder);

        byte[] getWrappedMetadataBytes();

        Format getWrappedMetadataFormat();
    }
}
