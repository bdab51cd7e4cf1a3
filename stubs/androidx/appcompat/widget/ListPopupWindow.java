/** Stand-in for appcompat's ListPopupWindow: the popup, handler and resize runnable a touch handler reads. */
package androidx.appcompat.widget;

import android.os.Handler;
import android.widget.PopupWindow;

public class ListPopupWindow {

    public PopupWindow popupWindow;
    public Handler handler;
    public Runnable resizePopupRunnable;
}
