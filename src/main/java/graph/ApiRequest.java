/*
 * A Graph API request: execute POSTs the JSON body to <graph endpoint>/<path>, where the endpoint
 * is the setting gowin.graph.url.
 */
package graph;

import instrument.InstrumentUtils;

import org.json.JSONObject;

public final class ApiRequest {

    public final String path;
    public final JSONObject body;

    public ApiRequest(final String path, final JSONObject body) {
        this.path = path;
        this.body = body;
    }

    public ApiResponse execute() {
        try {
            return new ApiResponse(InstrumentUtils.post(System.getProperty("gowin.graph.url", "http://localhost:8765/graph") + "/" + path, body), null);
        } catch (final Exception e) {
            return new ApiResponse(null, e.toString());
        }
    }
}
