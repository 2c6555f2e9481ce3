/*
 * Shows SharedData.savedBitmap. On Share, it wraps the file at SharedData.savedImagePath in a
 * FileProvider content URI and offers it to other apps, so both values must be set before this
 * screen opens.
 */
package pelvivo.policesuiteditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import pelvivo.policesuiteditor.R;
import unnamed.SharedData;

/**
 * Shows the saved picture; Share sends the saved file to another app through a chooser.
 */
public class Share_Activity extends AppCompatActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(SharedData.savedBitmap);
        findViewById(R.id.btn_share).setOnClickListener(view -> {
            // The authority has to equal the one the FileProvider is declared with, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(SharedData.savedImagePath));
            // The read grant lets the receiving app open the content URI without access to
            // storage.
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share"));
        });
    }
}
