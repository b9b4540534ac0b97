/*
 * Declares a Future that is completed from a Request and its Result.
 */
package R1;

import B0.Result;

import java.util.concurrent.Future;

public interface ResultFuture extends Future {
    public void complete(Request request, Result result);
}
