/** Stand-in for the request batcher: its URL and the one-request batch. */
package batching;

import org.json.JSONObject;

public class RequestBatcher {
    public static String logTag = "RequestBatcher";

    public String url;

    public RequestBatch createSingle(QueuedRequest request) {
        if (!(request.payload instanceof JSONObject)) {
            return null;
        }
        return new RequestBatch(url, (JSONObject) request.payload, 1);
    }
}
