/*
 * Turns typed text into a bitmap that fits it exactly. The bitmap is published in the static
 * textBitmap, which the starting screen reads after RESULT_OK.
 */
package pelvivo.policesuiteditor.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pelvivo.policesuiteditor.R;

/**
 * Takes a text; Done draws it into textBitmap, which the editor adds as a sticker.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap textBitmap;
    private EditText textInput;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_demo);
        textInput = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    public void onClick(View view) {
        String text = textInput.getText().toString();
        // Empty text is refused: measureText would give 0, and createBitmap rejects a zero width.
        if (text.isEmpty()) {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        // The height spans ascent to descent, and ascent is negative. With ascent -44 and descent
        // 12, the bitmap is 56 high, and the baseline drawn at 44 puts the tallest glyphs at the
        // top edge.
        textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(paint.descent() - paint.ascent()), Bitmap.Config.ARGB_8888);
        new Canvas(textBitmap).drawText(text, 0, -paint.ascent(), paint);
        setResult(RESULT_OK);
        finish();
    }
}
