package app.ui;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileUriResolver {
    /** Mapping between "root-name" URI path segments to file roots. */
	public final HashMap rootsByName = new HashMap();

    /**
     * Resolve {@link File} for given {@link Uri}. The first path segment of the
     * {@link Uri} names the root registered in {@link #rootsByName}.
     */
    public File getFileForUri(Uri uri) {
        // The encoded path has the form "/<root-name>/<relative path>". Each part is decoded after
        // splitting, so "/files/a%20b.txt" gives tag "files" and path "a b.txt".
        String path = uri.getEncodedPath();

        // With no second '/', indexOf returns -1 and substring throws.
        final int splitIndex = path.indexOf('/', 1);
        final String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));

        final File root = (File) rootsByName.get(tag);
        if (root == null) {
            throw new IllegalArgumentException(
                    "Unable to find configured root for " + uri);
        }

        File file = new File(root, path);
        try {
            // Canonicalizing resolves ".." and symlinks before the containment check below.
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    "Failed to resolve canonical path for " + file);
        }

        // Ensure that we're still underneath the root
        String rootPath = root.getPath();
        // The trailing separator stops root "/data/x" from also accepting "/data/xy/...".
        if (!rootPath.endsWith(File.separator)) {
            rootPath += File.separator;
        }
        if (file.getPath().equals(root.getPath()) || file.getPath().startsWith(rootPath)) {
            return file;
        } else {
            throw new SecurityException(
                    "Resolved path jumped beyond configured root");
        }
    }

}
