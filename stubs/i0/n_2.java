// Stand-in for the media library's DefaultMediaSourceFactory (R8 name i0.n_2): holds its data source factory; loads nothing.
package i0;

public final class n_2 implements D_2 {
    public final Object dataSourceFactory;

    public n_2(Object dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
