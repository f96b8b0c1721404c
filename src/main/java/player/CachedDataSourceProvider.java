package player;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both modes build the same object, so mode does not change the result.
 */
public final class CachedDataSourceProvider extends Y.l_2 {
    public final int mode;

    public CachedDataSourceProvider(Context context, int i) {
        super(context);
        this.mode = i;
    }

    @Override
    public final a0.N_2 a(Context context) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                a0.E_2 builder = new a0.E_2(context);
                a0.e_2 capabilities = a0.e_2.c;
                // getClass() throws NullPointerException if the shared capabilities value is null,
                // before it reaches the builder.
                capabilities.getClass();
                builder.c = capabilities;
                return builder.a();
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                a0.E_2 builder2 = new a0.E_2(context);
                a0.e_2 capabilities2 = a0.e_2.c;
                capabilities2.getClass();
                builder2.c = capabilities2;
                return builder2.a();
        }
    }
}
