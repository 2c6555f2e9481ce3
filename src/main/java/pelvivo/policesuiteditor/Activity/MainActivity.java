/*
 * Starts the app: the button sends an ACTION_GET_CONTENT request for any image type.
 * onActivityResult decodes the returned content into SharedData.sourceBitmap before opening
 * Edit_Activity.
 */
package pelvivo.policesuiteditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

import pelvivo.policesuiteditor.R;
import unnamed.SharedData;

/**
 * The start screen: its button opens the system picker for an image, and the picked photo opens
 * in the editor.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the picker's answer to this screen's request.
     */
    private static final int PICK_IMAGE = 1;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(this);
    }

    public void onClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick comes back without data and opens nothing.
        if (requestCode != PICK_IMAGE || intent == null || intent.getData() == null) {
            return;
        }
        // try-with-resources closes the stream. If the content cannot be opened, the stack trace
        // is printed and the user stays on this screen.
        try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
            SharedData.sourceBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached only after the decode step ran without an exception, so the editor finds the new
        // photo in SharedData.
        startActivity(new Intent(this, Edit_Activity.class));
    }
}
