/*
 * Holds no state: every createDataSource call returns a fresh GrowingFileDataSource, so each load
 * the player starts has its own reader and position.
 */
package player;

import androidx.media3.datasource.DataSource;

/**
 * The app's DataSource.Factory for the timeshift TS player: each data source is a
 * GrowingFileDataSource, which reads the "#offset=" fragment and waits for the tee file to grow.
 */
public final class GrowingFileDataSourceFactory implements DataSource.Factory {
    @Override
    public final DataSource createDataSource() {
        return new GrowingFileDataSource();
    }
}
