/** Stand-in for the analytics SDK's screen sender: hands the screen record to the local Backend, never to a network. */
package sync;

import backend.Backend;

public class FieldSender {

    public final ResultHolder holder;
    public final String name;
    public String field = null;

    public FieldSender(ResultHolder holder, String name) {
        this.holder = holder;
        this.name = name;
    }

    public void send(Backend backend) {
        backend.keep(name, field);
    }
}
