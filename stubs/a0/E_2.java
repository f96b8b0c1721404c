// Stand-in for the media library's DefaultAudioSink.Builder (R8 name a0.E_2): c = audio capabilities, a() builds the sink.
package a0;

import android.content.Context;

public final class E_2 {
    public final Context context;
    public e_2 c;

    public E_2(Context context) {
        this.context = context;
    }

    public N_2 a() {
        return new N_2(c);
    }
}
