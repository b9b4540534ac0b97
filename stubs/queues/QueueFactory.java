// Stands in for Volley.newRequestQueue: a queue over the given stack, or a default one.
package queues;

import android.content.Context;

import http.HttpQueue;
import stack.UrlConnectionStack;

public final class QueueFactory {

    /** The context is not needed: this queue keeps no disk cache. */
    public static HttpQueue newQueue(Context context, UrlConnectionStack stack) {
        return new HttpQueue(stack != null ? stack : new UrlConnectionStack(null));
    }
}
