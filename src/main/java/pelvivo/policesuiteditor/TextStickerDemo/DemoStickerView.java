/*
 * Builds a movable overlay: a frame holding the main view inset by a margin, with a delete control
 * and a resize handle on its corners that stay hidden until setControlItemsHidden(false). Touches
 * on the body and on the handle both go through follow. It records the gesture's start on
 * ACTION_DOWN, and on each move applies the finger's offset either to the translation or to the
 * layout width and height. Both paths share the down point, the start values and the moved flag.
 */
package pelvivo.policesuiteditor.TextStickerDemo;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pelvivo.policesuiteditor.R;

/**
 * A sticker placed over the picture: its main view, dragged with a finger, a delete control in
 * the top left corner that removes the sticker, and a handle in the bottom right corner that
 * resizes it. A tap that does not drag reaches the sticker's click listener.
 */
public abstract class DemoStickerView extends FrameLayout {
    public interface StickerListener {
    }

    private final View deleteControl;
    private final View resizeHandle;
    /**
     * Distance in pixels the finger must travel before a touch counts as a drag instead of a tap.
     */
    private final int touchSlop;
    private float downX, downY, startX, startY;
    private boolean moved;

    protected DemoStickerView(Context context, View mainView) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Leaves a 16 dp band around the main view, where the corner controls sit.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(mainView, mainParams);
        deleteControl = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.START);
        // Removes the whole sticker from its parent, which must be a ViewGroup.
        deleteControl.setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
        resizeHandle = addControl(R.drawable.sticker_resize, Gravity.BOTTOM | Gravity.END);
        resizeHandle.setOnTouchListener((v, event) -> follow(event, true));
        setControlItemsHidden(true);
    }

    private View addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        deleteControl.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return follow(event, false);
    }

    /** Drags the sticker, or with resize its bottom right corner, after the finger. */
    private boolean follow(MotionEvent event, boolean resize) {
        // Raw screen coordinates stay steady while the sticker itself moves, where view-relative
        // ones would shift under the finger. dx and dy use the previous down point and matter only
        // for moves.
        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // startX and startY hold the width and height when resizing, and the translation
                // otherwise.
                startX = resize ? getWidth() : getTranslationX();
                startY = resize ? getHeight() : getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true for the rest of the gesture. A drag from
                // (5, 5) to (60, 35) gives dx 55 and dy 30, which are added to the start
                // translation.
                moved |= Math.hypot(dx, dy) > touchSlop;
                if (moved && resize) {
                    // The size never drops below twice the handle width.
                    int least = resizeHandle.getWidth() * 2;
                    getLayoutParams().width = Math.max(least, (int) (startX + dx));
                    getLayoutParams().height = Math.max(least, (int) (startY + dy));
                    requestLayout();
                } else if (moved) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only an unmoved touch on the body counts as a tap; the handle never clicks.
                if (!moved && !resize) {
                    performClick();
                }
                break;
            default:
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }
}
