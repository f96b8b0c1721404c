// Stand-in for media3's network-type listener: takes the current network type.
package app.sink;

public interface Sink {
    void accept(int value);
}
