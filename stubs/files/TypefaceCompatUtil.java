/** Stand-in for androidx.core's TypefaceCompatUtil: a temp file in the cache and a raw resource copied into it. */
package files;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TypefaceCompatUtil {
    public static File getTempFile(Context context) {
        try {
            // Unlike the real helper, which names the file from the process and thread ids, this
            // stub takes a random temp-file name.
            return File.createTempFile(".font", "", context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFontToFile(File file, Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
