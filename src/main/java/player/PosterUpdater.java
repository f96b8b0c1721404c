package player;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a loaded bitmap to ctrlPoster (target 0) or to infoLogo (any other target).
 */
public final class PosterUpdater implements Runnable {
    public final int target;
    public final NativeVideoActivity activity;
    public final String expectedTag;
    public final Bitmap bitmap;

    public PosterUpdater(NativeVideoActivity nativeVideoActivity, String str, Bitmap bitmap, int i) {
        this.target = i;
        this.activity = nativeVideoActivity;
        this.expectedTag = str;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.target) {
            case 0:
                NativeVideoActivity nativeVideoActivity = this.activity;
                View view = nativeVideoActivity.ctrlPoster;
                // An unset view ends in an exception rather than a silent skip.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ctrlPoster");
                    throw null;
                }
                // The bitmap is applied only while the view's tag still equals expectedTag. A late
                // result for an earlier item is dropped instead of overwriting the current one.
                if (Intrinsics.areEqual(view.getTag(), this.expectedTag)) {
                    ImageView imageView = nativeVideoActivity.ctrlPoster;
                    if (imageView != null) {
                        imageView.setImageBitmap(this.bitmap);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ctrlPoster");
                        throw null;
                    }
                }
                break;
            default:
                NativeVideoActivity nativeVideoActivity2 = this.activity;
                View view2 = nativeVideoActivity2.infoLogo;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("infoLogo");
                    throw null;
                }
                if (Intrinsics.areEqual(view2.getTag(), this.expectedTag)) {
                    ImageView imageView2 = nativeVideoActivity2.infoLogo;
                    if (imageView2 != null) {
                        imageView2.setImageBitmap(this.bitmap);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("infoLogo");
                        throw null;
                    }
                }
                break;
        }
    }
}
