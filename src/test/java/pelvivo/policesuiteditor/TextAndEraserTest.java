/*
 * Robolectric tests that drive the editor's text and eraser screens as a user would: click an
 * editor button, take the started activity through Screens.next, act on it, then hand its result
 * back with Screens.returnResult. The text test adds stickers through addText and checks refused
 * input. The eraser test checks which pixels of the editor's shown bitmap were cleared.
 */
package pelvivo.policesuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pelvivo.policesuiteditor.Activity.Edit_Activity;
import pelvivo.policesuiteditor.Activity.EraseActivity;
import pelvivo.policesuiteditor.TextStickerDemo.StickerImageView;
import pelvivo.policesuiteditor.TextStickerDemo.TextDemoActivity;

/** Jobs 6 and 7: the text and eraser screens, as the editor opens them and takes their result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndEraserTest {
    @Test
    public void typedTextsBecomeStickersAndEmptyOrNoTextIsRefused() {
        Edit_Activity editor = Screens.editor();
        assertEquals(1, addText(editor, "Hi"));
        assertEquals(2, addText(editor, "Hello officer"));
        // Children 3 and 4 of mainFrame are taken as the two new stickers, so the test relies on
        // those indexes; the shorter "Hi" must give the narrower one.
        StickerImageView hi = (StickerImageView) editor.mainFrame.getChildAt(3);
        int second = editor.mainFrame.getChildAt(4).getWidth();
        assertTrue(hi.getWidth() < second);
        Screens.stroke(hi, 5, 5);
        // A touch on the sticker must make its child at index 1 visible.
        assertTrue(hi.getChildAt(1).isShown());

        editor.findViewById(R.id.btn_text).performClick();
        TextDemoActivity text = Screens.next(editor, TextDemoActivity.class);
        text.findViewById(R.id.btn_done).performClick();
        // Done with nothing typed keeps the screen open and shows a toast instead of finishing.
        assertFalse(text.isFinishing());
        assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
        text.onBackPressed();
        // Backing out and returning the result must leave the count at two.
        Screens.returnResult(editor, text);
        assertEquals(2, editor.stickerIds.size());
    }

    /**
     * Returns the sticker count after one full round trip; Screens.idle runs pending work before
     * the count is read.
     */
    private static int addText(Edit_Activity editor, String typed) {
        editor.findViewById(R.id.btn_text).performClick();
        TextDemoActivity text = Screens.next(editor, TextDemoActivity.class);
        ((EditText) text.findViewById(R.id.text_input)).setText(typed);
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        Screens.returnResult(editor, text);
        Screens.idle();
        return editor.stickerIds.size();
    }

    @Test
    public void strokeClearsTouchedPixelsOfTheEditorsPhoto() {
        Edit_Activity editor = Screens.editor();
        editor.findViewById(R.id.btn_eraser).performClick();
        EraseActivity erase = Screens.next(editor, EraseActivity.class);
        ImageView image = erase.findViewById(R.id.erase_image);
        // A stroke across the middle of the photo, from its pixel (60, 100) to (140, 100).
        float[] stroke = {60, 100, 140, 100};
        // The stroke is given in photo pixels and mapped through the image matrix into view
        // coordinates, where the touch events land.
        image.getImageMatrix().mapPoints(stroke);
        Screens.stroke(image, stroke);
        erase.findViewById(R.id.btn_done).performClick();
        Screens.returnResult(editor, erase);

        // The editor shows the photo drawn at nine tenths of its size.
        Bitmap shown = ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap();
        // At nine tenths, photo pixels (60, 100), (100, 100) and (140, 100) land at (54, 90), (90,
        // 90) and (126, 90).
        assertEquals(Color.TRANSPARENT, shown.getPixel(54, 90));
        assertEquals(Color.TRANSPARENT, shown.getPixel(90, 90));
        assertEquals(Color.TRANSPARENT, shown.getPixel(126, 90));
        // (90, 60) maps back to about photo (100, 67), off the stroke, so it keeps its red.
        assertEquals(Color.RED, shown.getPixel(90, 60));
    }
}
