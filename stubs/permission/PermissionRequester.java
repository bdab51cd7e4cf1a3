/** Stand-in for androidx ActivityCompat's permission request: asks the platform directly. */
package permission;

import android.app.Activity;

public class PermissionRequester {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
