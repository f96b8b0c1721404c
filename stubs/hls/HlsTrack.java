// Stand-in for media3's HlsTrackMetadataEntry.VariantInfo: one variant's bitrate and group id, parcelable.
package hls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class HlsTrack implements Parcelable {
    public static final Parcelable.Creator<HlsTrack> CREATOR = new Parcelable.Creator<HlsTrack>() {
        @Override
        public HlsTrack createFromParcel(Parcel in) {
            return new HlsTrack(in.readInt(), in.readString());
        }

        @Override
        public HlsTrack[] newArray(int size) {
            return new HlsTrack[size];
        }
    };
    public final int bitrate;
    /**
     * A single group id; the library's VariantInfo keeps separate video, audio, subtitle and
     * caption group ids.
     */
    public final String groupId;

    public HlsTrack(int bitrate, String groupId) {
        this.bitrate = bitrate;
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HlsTrack && ((HlsTrack) o).bitrate == bitrate && Objects.equals(((HlsTrack) o).groupId, groupId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bitrate, groupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(bitrate);
        out.writeString(groupId);
    }
}
