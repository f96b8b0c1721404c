package l0;

import player.GrowingFileDataSource;

/**
 * A merged class selected by kind. Kind 9 is the app's DataSource.Factory for the timeshift TS
 * player: each data source is a GrowingFileDataSource, which reads the "#offset=" fragment and
 * waits for the tee file to grow. Kind 1 stands in for the media library's default load-error
 * policy, of which nothing is called.
 */
public final class b_2 implements W.h_2.Factory {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final W.h_2 createDataSource() {
        return new GrowingFileDataSource();
    }
}
