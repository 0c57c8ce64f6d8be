// Stand-in for uCrop: crops the input image at the asked aspect ratio around its centre, fits it in the max size and returns the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This stub shows no crop screen: it cuts the centre at the given aspect ratio and
        // finishes, whereas uCrop lets the user move and scale the image before saving.
        Uri input = intent.getParcelableExtra(EXTRA_PREFIX + ".InputUri");
        Uri output = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                throw new IllegalArgumentException("Cannot decode " + input);
            }
            float ratioX = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0);
            float ratioY = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                width = Math.min(width, Math.round(height * ratioX / ratioY));
                height = Math.min(height, Math.round(width * ratioY / ratioX));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min(
                    (float) intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", width) / width,
                    (float) intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", height) / height));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Unlike uCrop, no crop aspect ratio or offset extras are put in the result.
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_PREFIX + ".OutputUri", output)
                    .putExtra(EXTRA_PREFIX + ".ImageWidth", result.getWidth())
                    .putExtra(EXTRA_PREFIX + ".ImageHeight", result.getHeight()));
        } catch (Exception e) {
            setResult(96, new Intent().putExtra(EXTRA_PREFIX + ".Error", e));
        }
        finish();
    }
}
