/*
 * Callback that ImageSetter kind 9 invokes on the UI thread once a fetched bitmap still matches
 * its view. It swaps the letter tile for the image by toggling both views' visibility.
 */
package ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Kind 1 (the channel banner's logo): show the bitmap and hide the initial-letter tile. */
public final class OnImageLoaded {
    public final int kind;
    public final ImageView imageView;
    public final TextView tile;

    public OnImageLoaded(int kind, ImageView imageView, TextView tile) {
        this.kind = kind;
        this.imageView = imageView;
        this.tile = tile;
    }

    public final void onLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        tile.setVisibility(View.GONE);
    }
}
