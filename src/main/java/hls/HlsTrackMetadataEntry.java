/*
 * Carries an HLS group id, a name and a list of HlsTrack objects as a media3 metadata entry that
 * can be passed as a Parcelable. The constructor copies the list into an unmodifiable one, and
 * equals and hashCode both use all three fields. It adds nothing to MediaMetadata and wraps no
 * other format. writeToParcel and the Parcel constructor must stay in step: two strings, a count,
 * then that many parcelables in order.
 */
package hls;

import creators.ParcelableCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public final class HlsTrackMetadataEntry implements Metadata.Entry {
    public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR = new ParcelableCreator(11);
    public final String groupId;
    public final String name;
    public final List tracks;

    public HlsTrackMetadataEntry(String groupId, String name, List tracks) {
        this.groupId = groupId;
        this.name = name;
        // Copying first means later changes to the caller's list do not reach this entry.
        this.tracks = Collections.unmodifiableList(new ArrayList(tracks));
    }

    @Override // Metadata.Entry
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
    }

    @Override // Metadata.Entry
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override // Metadata.Entry
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
                return false;
            }
            HlsTrackMetadataEntry other = (HlsTrackMetadataEntry) obj;
            // Null strings compare equal to each other via TextUtils.equals, and the track lists
            // must match element by element in order.
            if (!TextUtils.equals(this.groupId, other.groupId) || !TextUtils.equals(this.name, other.name) || !this.tracks.equals(other.tracks)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        String groupId = this.groupId;
        int result = groupId != null ? groupId.hashCode() : 0;
        String name = this.name;
        // Chains groupId and name with the multiply-by-31 pattern, then adds the list hash; a null
        // string counts as 0.
        return this.tracks.hashCode() + ((((result * 31) + (name != null ? name.hashCode() : 0)) * 31) + 0);
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HlsTrackMetadataEntry");
        String details = "";
        // The name is shown only when a group id exists, so a null group id prints just the class
        // name.
        if (this.groupId != null) {
            details = " [" + this.groupId + ", " + this.name + "]";
        }
        sb.append(details);
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.groupId);
        parcel.writeString(this.name);
        List tracks = this.tracks;
        int size = tracks.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Each track is cast to Parcelable, so a list element that is not one throws
            // ClassCastException here.
            parcel.writeParcelable((Parcelable) tracks.get(i), 0);
        }
    }

    public HlsTrackMetadataEntry(Parcel in) {
        this.groupId = in.readString();
        this.name = in.readString();
        int trackCount = in.readInt();
        ArrayList tracks = new ArrayList(trackCount);
        for (int i = 0; i < trackCount; i++) {
            // Passes HlsTrack's class loader so that the parcelable class can be resolved while
            // reading.
            tracks.add((HlsTrack) in.readParcelable(HlsTrack.class.getClassLoader()));
        }
        this.tracks = Collections.unmodifiableList(tracks);
    }
}
