/*
 * A batch of Graph API requests and the callbacks to run when all completed.
 */
package graph;

import java.util.ArrayList;

public final class RequestBatch {

    public final ArrayList<BatchCallback> callbacks = new ArrayList<>();
}
