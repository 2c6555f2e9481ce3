/*
 * Robolectric tests that drive the editor's suit, background and sticker lists with taps and item
 * clicks. They check which drawable each view was created from, through
 * shadowOf(...).getCreatedFromResId().
 */
package pelvivo.policesuiteditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelvivo.policesuiteditor.Activity.Edit_Activity;
import pelvivo.policesuiteditor.TextStickerDemo.StickerImageView;

/** Jobs 3, 4, 5 and 8: the suit, background and sticker lists of the editor. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Test
    public void chosenSuitAndBackgroundShow() {
        Edit_Activity editor = Screens.editor();
        editor.findViewById(R.id.btn_suit).performClick();
        assertEquals(View.VISIBLE, editor.suitList.getVisibility());
        Screens.idle();
        // A finger on the list's second thumbnail.
        View item = editor.suitList.getChildAt(1 - editor.suitList.getFirstVisiblePosition());
        // A tap without movement, which Gallery turns into an item click.
        Screens.stroke(editor.suitList, item.getLeft() + 5, 10);
        assertEquals(R.drawable.police2, shadowOf(editor.suitImage.getDrawable()).getCreatedFromResId());
        // performItemClick reaches the listener directly, so position 23 needs no scrolling; the
        // expected resource follows the editor's list order.
        editor.suitList.performItemClick(null, 23, 23);
        assertEquals(R.drawable.police27, shadowOf(editor.suitImage.getDrawable()).getCreatedFromResId());

        editor.findViewById(R.id.btn_bg).performClick();
        assertEquals(View.GONE, editor.suitList.getVisibility());
        editor.backgroundList.performItemClick(null, 0, 0);
        assertEquals(R.drawable.background1, shadowOf(editor.backgroundImage.getDrawable()).getCreatedFromResId());
        editor.backgroundList.performItemClick(null, 21, 21);
        assertEquals(R.drawable.background22, shadowOf(editor.backgroundImage.getDrawable()).getCreatedFromResId());

        editor.findViewById(R.id.close_all_list).performClick();
        assertEquals(View.GONE, editor.allListLayout.getVisibility());
        assertEquals(View.GONE, editor.backgroundList.getVisibility());
    }

    @Test
    public void stickersAreAddedShowTheirControlsAndAreDraggedAndDeleted() {
        Edit_Activity editor = Screens.editor();
        FrameLayout frame = editor.mainFrame;
        editor.findViewById(R.id.btn_sticker).performClick();
        editor.stickerList.performItemClick(null, 0, 0);
        editor.stickerList.performItemClick(null, 14, 14);
        // Three children were in the frame before, so the two stickers sit at indexes 3 and 4.
        assertEquals(5, frame.getChildCount());
        StickerImageView first = (StickerImageView) frame.getChildAt(3), second = (StickerImageView) frame.getChildAt(4);
        // Child 0 of a sticker is its main ImageView and child 1 its delete control, by the order
        // the constructor adds them.
        assertEquals(R.drawable.sti16, shadowOf(((ImageView) second.getChildAt(0)).getDrawable()).getCreatedFromResId());
        Screens.idle();

        Screens.stroke(first, 5, 5);
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());

        // A tap on the bare frame hides the controls again.
        Screens.stroke(frame, 2, 2);
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());

        // A drag from (5, 5) to (60, 35) moves the sticker by the difference, and since it is not
        // a tap, its controls stay hidden.
        Screens.stroke(second, 5, 5, 60, 35);
        assertEquals(55, second.getTranslationX(), 0.01);
        assertEquals(30, second.getTranslationY(), 0.01);
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());

        Screens.stroke(first, 5, 5);
        // The delete control removes the first sticker, so the second moves down to index 3.
        first.getChildAt(1).performClick();
        assertEquals(4, frame.getChildCount());
        assertEquals(second, frame.getChildAt(3));
    }
}
