/*
 * Makes Graph API requests; access token and callback are not used by these requests.
 */
package requests;

import graph.ApiRequest;

import org.json.JSONObject;

public abstract class RequestFactory {

    public static ApiRequest create(final Object accessToken, final String path, final JSONObject body, final Object callback) {
        return new ApiRequest(path, body);
    }
}
