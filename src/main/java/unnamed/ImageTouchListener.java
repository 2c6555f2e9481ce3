/*
 * Keeps two transforms: matrix is the picture's current one, and savedMatrix the one from when the
 * current finger arrangement began. start() resets that base whenever a finger goes down or up.
 * Each move rebuilds matrix from the base, so offsets are never added twice.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import pelvivo.policesuiteditor.Activity.Edit_Activity;

/**
 * Moves the picture inside its ImageView: one finger drags it, two fingers pinch to scale it
 * about the point between them. A touch also hides the controls of the editor's stickers.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private float startX, startY, startDistance;
    private boolean zoom;

    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The cast requires the ImageView's context to be the Edit_Activity itself.
                Edit_Activity.hideStickerControlsOf((Edit_Activity) view.getContext());
                // Starts from the matrix the scale type gave, so the picture does not jump.
                matrix.set(image.getImageMatrix());
                // Only the MATRIX scale type makes setImageMatrix take effect.
                image.setScaleType(ImageView.ScaleType.MATRIX);
                start(event, 0, false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                start(event, 0, true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                start(event, event.getActionIndex() == 0 ? 1 : 0, false);
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(savedMatrix);
                if (zoom) {
                    // Two fingers 100 apart spreading to 200 give a scale of 2, applied about the
                    // midpoint recorded when the pinch started.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, startX, startY);
                } else {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                image.setImageMatrix(matrix);
                break;
            default:
        }
        return true;
    }

    private void start(MotionEvent event, int pointer, boolean pinch) {
        savedMatrix.set(matrix);
        startDistance = pinch ? distance(event) : 0;
        // Two fingers on the same spot give a distance of 0 and fall back to dragging, so the
        // division in ACTION_MOVE never divides by 0.
        zoom = startDistance > 0;
        if (zoom) {
            startX = (event.getX(0) + event.getX(1)) / 2;
            startY = (event.getY(0) + event.getY(1)) / 2;
        } else {
            startX = event.getX(pointer);
            startY = event.getY(pointer);
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
