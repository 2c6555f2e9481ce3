/*
 * A sticker whose main view is an ImageView. The public constructor creates that view and passes
 * it to the private one, which hands it to DemoStickerView and keeps it so the picture setters can
 * reach it.
 */
package pelvivo.policesuiteditor.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class StickerImageView extends DemoStickerView {
    private final ImageView image;

    public StickerImageView(Context context, StickerListener listener) {
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView image) {
        super(context, image);
        this.image = image;
    }

    public void setImageResource(int resource) {
        image.setImageResource(resource);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
