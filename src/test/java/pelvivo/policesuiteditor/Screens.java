/*
 * Test helpers shared by the Robolectric tests. setup() takes each screen through create, start
 * and resume, then idle() runs queued main-thread work so views are laid out before touches are
 * sent.
 */
package pelvivo.policesuiteditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import pelvivo.policesuiteditor.Activity.Edit_Activity;
import unnamed.SharedData;

/** Test helper: opens screens as the app does and touches views as a finger would. */
class Screens {
    /** The editor on a 200 x 200 red photo, laid out. */
    static Edit_Activity editor() {
        // Set before the build, as MainActivity does before it starts the editor.
        SharedData.sourceBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        SharedData.sourceBitmap.eraseColor(Color.RED);
        Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        idle();
        return editor;
    }

    /** Starts the activity that `from` started for its result, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its data and extras to the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main thread lay out and draw what changed. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of `done` back to `from`, as Android would. */
    static void returnResult(Activity from, Activity done) {
        // The result code and intent are read from the finished activity's shadow, as recorded by
        // setResult.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A finger put down at the first point, moved through the others, and lifted. */
    static void stroke(View view, float... xy) {
        // xy must hold whole x, y pairs, at least one.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
        // The lift happens at the last point, so it adds no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
}
