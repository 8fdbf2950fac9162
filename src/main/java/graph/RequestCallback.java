/*
 * Told the response of one request of a batch.
 */
package graph;

public interface RequestCallback {

    void onCompleted(ApiResponse response);
}
