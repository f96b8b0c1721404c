// Stand-in for media3's NetworkTypeObserver: reports the current network type.
package app.util;

public interface StateSource {
    int currentValue();
}
