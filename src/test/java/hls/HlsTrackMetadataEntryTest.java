/*
 * Checks that a track metadata entry written to an Android Parcel reads back equal to the
 * original, and that equals, hashCode and toString follow its fields, including the track list.
 */
package hls;

import static org.junit.Assert.*;

import android.os.Parcel;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsTrackMetadataEntryTest {
    @Test
    public void parcelRoundTripGivesAnEqualEntry() {
        HlsTrackMetadataEntry entry = new HlsTrackMetadataEntry("audio", "English",
                Arrays.asList(new HlsTrack(128000, "aac"), new HlsTrack(64000, null)));
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // The read position must be rewound to 0 before CREATOR reads back what was written.
        parcel.setDataPosition(0);
        HlsTrackMetadataEntry copy = HlsTrackMetadataEntry.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(entry, copy);
        assertEquals(entry.hashCode(), copy.hashCode());
        assertEquals("HlsTrackMetadataEntry [audio, English]", copy.toString());
        // Dropping the second track makes the entries unequal, so the track list takes part in
        // equals.
        assertNotEquals(entry, new HlsTrackMetadataEntry("audio", "English", Arrays.asList(new HlsTrack(128000, "aac"))));
    }
}
