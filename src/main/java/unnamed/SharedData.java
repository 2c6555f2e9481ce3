/*
 * Static fields, so every screen in the process reads and writes the same values.
 */
package unnamed;

import android.graphics.Bitmap;

import pelvivo.policesuiteditor.R;

/**
 * Values handed from one screen to the next: the picked photo, the suit shown over it, and the
 * last saved picture with its file path.
 */
public class SharedData {
    public static Bitmap sourceBitmap;
    /**
     * Starts as police1 and is replaced by each suit the user picks.
     */
    public static int suitResource = R.drawable.police1;
    public static Bitmap savedBitmap;
    public static String savedImagePath;
}
