// Stand-in for the merged Parcelable.Creator of the library's parcelables; kind 11 makes hls.HlsTrackMetadataEntry.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import hls.HlsTrackMetadataEntry;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 11:
                return new HlsTrackMetadataEntry(in);
            // Any other kind throws here, where each library creator would build its own
            // parcelable.
            default:
                throw new UnsupportedOperationException("kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 11:
                return new HlsTrackMetadataEntry[size];
            default:
                throw new UnsupportedOperationException("kind " + kind);
        }
    }
}
