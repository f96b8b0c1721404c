// Stand-in for the media library's NetworkTypeObserver: reports the current network type to its Listener.
package androidx.media3.common.util;

/**
 * This is an interface, while the library's is a final class obtained through getInstance.
 */
public interface NetworkTypeObserver {
    int getNetworkType();

    interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
