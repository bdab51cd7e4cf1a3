/** Stand-in for WorkManager's SystemForegroundService: a Service holding its NotificationManager. */
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {

    public NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
