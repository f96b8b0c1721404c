/*
 * Delivers an already loaded bitmap to one of two image views, the control poster for target 0 and
 * the info logo for any other value, but only if that view's tag still equals expectedTag. The tag
 * check drops images that arrive after the view has moved on to another item: a load tagged for
 * item A does nothing once the view is tagged for item B.
 */
package player;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PosterUpdater implements Runnable {
    /**
     * 0 selects ctrlPoster; every other value selects infoLogo.
     */
    public final int target;
    public final NativeVideoActivity activity;
    public final String expectedTag;
    public final Bitmap bitmap;

    public PosterUpdater(NativeVideoActivity activity, String expectedTag, Bitmap bitmap, int target) {
        this.target = target;
        this.activity = activity;
        this.expectedTag = expectedTag;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.target) {
            case 0:
                View ctrlPoster = this.activity.ctrlPoster;
                // An unset lateinit view throws rather than being skipped, even when the tag would
                // not match.
                if (ctrlPoster == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ctrlPoster");
                    throw null;
                }
                // areEqual compares with equals and treats two nulls as equal, so an untagged view
                // accepts a bitmap whose expectedTag is null.
                if (Intrinsics.areEqual(ctrlPoster.getTag(), this.expectedTag)) {
                    ImageView imageView = this.activity.ctrlPoster;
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
                View infoLogo = this.activity.infoLogo;
                if (infoLogo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("infoLogo");
                    throw null;
                }
                if (Intrinsics.areEqual(infoLogo.getTag(), this.expectedTag)) {
                    ImageView imageView = this.activity.infoLogo;
                    if (imageView != null) {
                        imageView.setImageBitmap(this.bitmap);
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
