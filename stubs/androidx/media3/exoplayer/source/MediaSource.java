// Stand-in for the media library's MediaSource, with its Factory (a type the player builder holds) and its
// MediaPeriodId (the period's uid and its ad group, -1 = not an ad).
package androidx.media3.exoplayer.source;

import java.util.Objects;

public interface MediaSource {
    interface Factory {
    }

    final class MediaPeriodId {
        public final Object periodUid;
        public final int adGroupIndex;

        public MediaPeriodId(Object periodUid, int adGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object o) {
            // Compares uid and ad group only; the library also compares ad index and window
            // sequence number.
            return o instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) o).periodUid)
                    && adGroupIndex == ((MediaPeriodId) o).adGroupIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(periodUid) * 31 + adGroupIndex;
        }
    }
}
