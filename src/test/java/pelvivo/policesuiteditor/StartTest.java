/*
 * Robolectric tests of the start path. They cover the picker request with its cancelled and
 * successful answers, the editor's first screen with the suit and finger moves on the photo, and
 * Back returning to MainActivity.
 */
package pelvivo.policesuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import pelvivo.policesuiteditor.Activity.Edit_Activity;
import pelvivo.policesuiteditor.Activity.MainActivity;
import unnamed.SharedData;

/** Jobs 1, 2 and 11: the launcher, the editor screen and back from it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void pickedPhotoOpensEditorAndCancelledPickOpensNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A cancel arrives with null data, so MainActivity starts nothing.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 30 by 20 PNG, so the decoded width shows the file was actually read.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(30, SharedData.sourceBitmap.getWidth());
        Screens.next(main, Edit_Activity.class);
    }

    @Test
    public void editorShowsPhotoAndSuitAndFingersMoveThePhoto() {
        SharedData.suitResource = R.drawable.police1;
        Edit_Activity editor = Screens.editor();
        Bitmap shown = ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap();
        // From the 200 by 200 photo of Screens.editor, the editor shows a 160 by 140 bitmap.
        assertEquals(160, shown.getWidth());
        assertEquals(140, shown.getHeight());
        assertEquals(R.drawable.police1, shadowOf(editor.suitImage.getDrawable()).getCreatedFromResId());

        ImageView photo = editor.galleryImage;
        float[] before = values(photo);
        // A one-finger drag by (40, 20) adds exactly that to the matrix translation.
        Screens.stroke(photo, 100, 100, 140, 120);
        float[] after = values(photo);
        assertEquals(before[Matrix.MTRANS_X] + 40, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);

        // Two fingers 100 apart spread to 200 apart: the photo doubles in size.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second finger's index, 1, is shifted into the action's pointer index bits, so
        // ACTION_POINTER_DOWN belongs to it.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
        // Both fingers move outward by 50, making the distance 200 about the same midpoint, 150.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 50, 250));
        assertEquals(after[Matrix.MSCALE_X] * 2, values(photo)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void backFromEditorOpensMain() {
        Edit_Activity editor = Screens.editor();
        editor.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    /**
     * Reads the nine values of the view's current image matrix, indexed by the Matrix.M*
     * constants.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * A two-pointer event with pointer ids 0 and 1 at the given x positions. Both y values are 0,
     * so the finger distance is just x1 - x0.
     */
    private static MotionEvent fingers(int action, float x0, float x1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = x0;
        at[1].x = x1;
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
