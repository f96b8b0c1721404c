// Stand-in for the media library's DefaultRenderersFactory (R8 name Y.l_2): c = extension renderer mode, d = decoder fallback, a() builds the audio sink.
package Y;

import android.content.Context;

public class l_2 {
    public final Context context;
    public int c;
    public boolean d;

    public l_2(Context context) {
        this.context = context;
    }

    public a0.N_2 a(Context context) {
        return new a0.E_2(context).a();
    }
}
