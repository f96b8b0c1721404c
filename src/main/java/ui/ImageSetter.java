/*
 * A posted UI step that carries four untyped arguments; kind decides what they are, and any kind
 * other than 9 or 10 does nothing. The casts make each kind's argument types a precondition: a
 * mismatch throws ClassCastException on the UI thread.
 */
package ui;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fensatec.native_video.NativeMultiviewActivity;

import androidx.media3.common.VideoSize;

/**
 * A posted UI step, selected by kind. Kind 9 hands a fetched bitmap to its callback only while
 * the view's tag still equals the url, so a view that was re-bound meanwhile keeps its image.
 * Kind 10 re-fits a multiview slot's TextureView to the aspect ratio of its new video size.
 */
public final class ImageSetter implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public ImageSetter(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                ImageView view = (ImageView) a;
                // equals is called on the url, so b must not be null. A null or different tag
                // drops the bitmap silently.
                if (b.equals(view.getTag())) ((OnImageLoaded) c).onLoaded((Bitmap) d);
                return;
            }
            case 10: {
                NativeMultiviewActivity activity = (NativeMultiviewActivity) a;
                VideoSize size = (VideoSize) d;
                // A zero or negative dimension gives a ratio of 0 rather than dividing by zero;
                // 1920 by 1080 gives about 1.778.
                float ratio = size.width > 0 && size.height > 0 ? (float) size.width / size.height : 0.0F;
                // indexOf returns -1 if the slot frame is no longer in slots.
                activity.fitVideoView((FrameLayout) b, (TextureView) c, activity.slots.indexOf(b), activity.slots.size(), ratio);
                return;
            }
        }
    }
}
