/*
 * Streams the content behind a Uri into bg.png in the app's files directory, overwriting any
 * earlier copy. A null stream from the resolver becomes an IOException. Try-with-resources closes
 * both streams whether the copy finishes or fails.
 */
package app.theme;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked image into files/bg.png, the background the wallpaper draws and the settings
 * screens look for.
 */
public class ImageCopier {

    /**
     * Throws IOException when the image can't be read or written.
     */
    public void copyImage(Uri uri, Context context) throws IOException {
        File target = new File(context.getFilesDir() + File.separator + "bg.png");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream. Each pass writes exactly the bytes it
            // got, so a short last chunk is not padded.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
