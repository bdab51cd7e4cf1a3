/** Stand-in for the image loader's main-thread forwarder (internals MessageHandler reaches; no job does). */
package imageloader;

import android.os.Message;

public class MessageRunnable implements Runnable {
    public final Message message;
    public final int kind;

    public MessageRunnable(Message message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
