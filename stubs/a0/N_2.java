// Stand-in for the media library's AudioSink (R8 name a0.N_2): holds its capabilities; plays nothing.
package a0;

public final class N_2 {
    public final e_2 capabilities;

    public N_2(e_2 capabilities) {
        this.capabilities = capabilities;
    }
}
