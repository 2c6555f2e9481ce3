/*
 * Runs the app's start path under Robolectric with native graphics, so drawing produces real
 * pixels. It answers the picker with a file URI, opens the editor and saves a PNG of the editor's
 * decor view.
 */
package pelvivo.policesuiteditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pelvivo.policesuiteditor.Activity.Edit_Activity;
import pelvivo.policesuiteditor.Activity.MainActivity;

/**
 * Not a test: starts the app under Robolectric, which stands in for the phone. It taps the start
 * button, answers the image picker with the photo file given as -Dphoto, as the gallery would, and
 * writes what the screen then shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick).performClick();
        // Without -Dphoto the property is null, and new File throws a NullPointerException.
        Intent picked = new Intent().setData(Uri.fromFile(new File(System.getProperty("photo"))));
        // receiveResult is given the picker intent MainActivity started, so its request code
        // matches.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);
        View screen = Screens.next(main, Edit_Activity.class).getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is in target/screen.png");
    }
}
