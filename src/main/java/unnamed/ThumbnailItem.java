/*
 * Holds two drawable resource ids: item click listeners read image, and the adapter reads
 * thumbnail.
 */
package unnamed;

/**
 * One entry of a picture list: the drawable shown in the list and the full image it stands for.
 */
public class ThumbnailItem {
    public final int thumbnail;
    public final int image;

    public ThumbnailItem(int thumbnail, int image) {
        this.thumbnail = thumbnail;
        this.image = image;
    }
}
