/*
 * Lets the user rub the editor's photo to transparency on a mutable copy, and hands the copy back
 * through Edit_Activity.sourceBitmap only when Done is tapped. onTouch maps each finger position
 * into bitmap pixels through the inverse image matrix, then has erase clear circles along the path
 * from the previous point. lastX and lastY carry that point from one touch event to the next, and
 * ACTION_DOWN resets them so a new stroke never joins the last one.
 */
package pelvivo.policesuiteditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import pelvivo.policesuiteditor.R;

/**
 * Shows Edit_Activity.sourceBitmap; finger strokes make the pixels under the finger transparent,
 * and Done leaves the result in Edit_Activity.sourceBitmap.
 */
public class EraseActivity extends AppCompatActivity implements View.OnTouchListener {
    private ImageView image;
    private Bitmap bitmap;
    private float lastX, lastY;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_erase);
        // setPixel needs a mutable bitmap, and leaving without Done keeps the original untouched.
        bitmap = Edit_Activity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        image = (ImageView) findViewById(R.id.erase_image);
        image.setImageBitmap(bitmap);
        image.setOnTouchListener(this);
        findViewById(R.id.btn_done).setOnClickListener(view -> {
            Edit_Activity.sourceBitmap = bitmap;
            setResult(RESULT_OK);
            finish();
        });
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The touch point and the brush size in the bitmap's own pixels.
        Matrix toBitmap = new Matrix();
        image.getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        // The 12 dp brush goes through the same inverse matrix, so it looks the same size at any
        // zoom: a picture shown at half size gets twice the radius in bitmap pixels.
        float radius = toBitmap.mapRadius(12 * getResources().getDisplayMetrics().density);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        // Clears circles along the stroke, close enough together to leave no gaps.
        int steps = (int) Math.ceil(Math.hypot(point[0] - lastX, point[1] - lastY) / radius) + 1;
        for (int step = 1; step <= steps; step++) {
            erase(lastX + (point[0] - lastX) * step / steps, lastY + (point[1] - lastY) * step / steps, radius);
        }
        lastX = point[0];
        lastY = point[1];
        image.invalidate();
        return true;
    }

    private void erase(float centerX, float centerY, float radius) {
        // The circle's bounding square is clamped to the bitmap, so a brush reaching past an edge
        // clears only the part inside.
        int left = Math.max(0, (int) (centerX - radius)), right = Math.min(bitmap.getWidth() - 1, (int) (centerX + radius));
        int top = Math.max(0, (int) (centerY - radius)), bottom = Math.min(bitmap.getHeight() - 1, (int) (centerY + radius));
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                if (Math.hypot(x - centerX, y - centerY) <= radius) {
                    bitmap.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
    }
}
