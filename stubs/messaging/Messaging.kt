// Stands in for Firebase's Rpc (the messenger call to Play services), its direct executor and response step.
package messaging

import android.os.Bundle
import taskhelpers.TaskFactory
import tasks.SuccessStep
import tasks.TaskCompletion
import tasks.TaskHandle
import java.io.IOException
import java.util.concurrent.Executor

class MessengerRpc {
    /** Play services is not on this device, so every call fails as the real one does then. */
    fun send(data: Bundle?): TaskHandle =
        TaskCompletion().apply { trySetError(IOException("MISSING_INSTANCEID_SERVICE")) }.task
}

object RpcExecutors {
    /** Runs each task at once on the calling thread. */
    @JvmField
    val DIRECT = Executor { it.run() }
}

/** Passes the response bundle on as the result. */
class ResponseExtractor : SuccessStep {
    override fun continueOnSuccess(value: Any?): TaskHandle = TaskFactory.forResult(value)

    companion object {
        @JvmField
        val INSTANCE = ResponseExtractor()
    }
}
