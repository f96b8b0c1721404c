// Stand-in for the media library's DefaultExtractorsFactory (R8 name p0.l_2): a_3 = constant-bitrate seeking enabled; it makes no extractors.
package p0;

public class l_2 {
    public boolean a_3;
}
