/*
 * Writes the cached filtered picture to a new PNG path and, once written, shows it by decoding the
 * file back into a full-screen ImageView, with a toast for either outcome.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvodor.labsappz.learnto.figetspinner.colorfill.FloodFillActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BitmapCache;

/**
 * Saves the picture as the filter screen left it (BitmapCache.tempBitmap) as a PNG under the
 * app's folder and shows the saved file.
 */
public class SaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView savedImage = new ImageView(this);
        setContentView(savedImage);

        String path = FloodFillActivity.buildImagePath(getString(R.string.app_name), "png");
        // try-with-resources closes the stream whether or not compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            BitmapCache.tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
            // On failure the view stays empty.
            return;
        }
        savedImage.setImageBitmap(BitmapFactory.decodeFile(path));
        Toast.makeText(this, "Saved to " + path, Toast.LENGTH_LONG).show();
    }
}
