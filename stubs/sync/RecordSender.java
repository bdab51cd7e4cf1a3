/** Stand-in for the analytics SDK's event sender: hands the event to the local Backend, never to a network. */
package sync;

import backend.Backend;

public class RecordSender {

    public final ResultHolder holder;
    public final String category;
    public final String action;

    public RecordSender(ResultHolder holder, String category, String action) {
        this.holder = holder;
        this.category = category;
        this.action = action;
    }

    public void send(Backend backend) {
        backend.keep(category, action);
    }
}
