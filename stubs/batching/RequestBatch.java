/** Stand-in for a batch of requests sent in one POST. */
package batching;

import org.json.JSONObject;

public class RequestBatch {
    public final String url;
    public final JSONObject body;
    public final int count;

    public RequestBatch(String url, JSONObject body, int count) {
        this.url = url;
        this.body = body;
        this.count = count;
    }
}
