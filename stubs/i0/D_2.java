// Stand-in for the media library's MediaSource.Factory (R8 name i0.D_2): a type the player builder holds.
package i0;

public interface D_2 {
}
