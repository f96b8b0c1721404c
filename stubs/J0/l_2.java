// Stand-in for the media library's extractors-factory supplier lambda (R8 name J0.l_2): holds the factory it hands on.
package J0;

public final class l_2 {
    public final int kind;
    public final Object factory;

    public l_2(int kind, Object factory) {
        this.kind = kind;
        this.factory = factory;
    }
}
