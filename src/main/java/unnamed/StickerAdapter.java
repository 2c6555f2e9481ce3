/*
 * Builds ThumbnailItems from a plain list of sticker drawables, using each drawable as both
 * thumbnail and full image.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each sticker drawable as its own thumbnail.
 */
public class StickerAdapter extends ThumbnailAdapter {
    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        super(context, new ArrayList<>());
        for (int sticker : stickers) {
            EditorUtils.addItem(sticker, sticker, items);
        }
    }
}
