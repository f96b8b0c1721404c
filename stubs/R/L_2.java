// Stand-in for the media library's Player.PositionInfo (R8 name R.L_2): the position a discontinuity went from or to.
package R;

public final class L_2 {
    public final long positionMs;

    public L_2(long positionMs) {
        this.positionMs = positionMs;
    }
}
