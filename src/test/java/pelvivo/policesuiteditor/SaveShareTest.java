/*
 * Robolectric tests of the Save button. One checks the JPEG written under DCIM, the toast and the
 * broadcast naming the file, then follows on to Share_Activity and its send intent. The other
 * blocks the folder and expects no next screen.
 */
package pelvivo.policesuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import pelvivo.policesuiteditor.Activity.Edit_Activity;
import pelvivo.policesuiteditor.Activity.Share_Activity;

/** Jobs 9 and 10: saving what the editor shows, then sharing the saved file. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    @Test
    public void saveWritesTheFrameAsJpegAndShareSendsThatFile() throws Exception {
        // On a phone the public folders lie in the external storage; Robolectric keeps them apart.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Edit_Activity editor = Screens.editor();
        editor.findViewById(R.id.btn_save).performClick();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Police Suit Editor");
        File[] saved = folder.listFiles();
        // A fresh temporary directory holds nothing else, so exactly one file means exactly one
        // save.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has the frame's size, so the save captured the frame as laid out.
        assertEquals(editor.mainFrame.getWidth(), picture.getWidth());
        assertEquals(editor.mainFrame.getHeight(), picture.getHeight());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        // The newest broadcast names the saved file by its file URI.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

        // Screens.next also asserts that the editor started Share_Activity.
        Share_Activity share = Screens.next(editor, Share_Activity.class);
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the content URI yields the same byte count as the file, so the shared
        // URI points at the saved file.
        assertEquals(saved[0].length(), share.getContentResolver().openInputStream(uri).available());
    }

    @Test
    public void failedSaveOpensNoShareScreen() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory("storage"));
        // A file where the folder should be makes the write fail.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Police Suit Editor").createNewFile();
        Edit_Activity editor = Screens.editor();
        editor.findViewById(R.id.btn_save).performClick();
        // A failed save starts no activity at all.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
