// Stand-in for an R8 API outline around PictureInPictureParams (io.flutter.plugin.editing.h_2); calls Android.
package io.flutter.plugin.editing;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.util.Rational;

public final class h_2 {
    private h_2() {}

    /** An outline whose effect is not visible from its caller; it does nothing here. */
    public static void B() {}

    public static PictureInPictureParams.Builder d() {
        return new PictureInPictureParams.Builder();
    }

    public static void q(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        builder.setAspectRatio(aspectRatio);
    }

    public static boolean n(Activity activity, PictureInPictureParams params) {
        return activity.enterPictureInPictureMode(params);
    }
}
