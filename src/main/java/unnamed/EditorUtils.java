/*
 * Appends a ThumbnailItem built from the two drawables to the given list.
 */
package unnamed;

import java.util.ArrayList;

public class EditorUtils {
    public static void addItem(int thumbnail, int image, ArrayList<ThumbnailItem> items) {
        items.add(new ThumbnailItem(thumbnail, image));
    }
}
