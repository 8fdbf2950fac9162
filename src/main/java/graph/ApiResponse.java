/*
 * The Graph API's answer: its JSON, or the error that stopped the request.
 */
package graph;

import org.json.JSONObject;

public final class ApiResponse {

    public final JSONObject json;
    public final String error;

    public ApiResponse(final JSONObject json, final String error) {
        this.json = json;
        this.error = error;
    }
}
