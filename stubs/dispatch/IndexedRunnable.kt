// Stands in for FirebaseMessaging's token fetch runnable (R8 kind 2).
package dispatch

import com.google.firebase.messaging.FirebaseMessaging
import tasks.TaskCompletion
import java.io.IOException

class IndexedRunnable(messaging: FirebaseMessaging, kind: Int, private val completion: TaskCompletion) : Runnable {
    /** There is no push service here, so the fetch fails as the real one does without it. */
    override fun run() {
        completion.trySetError(IOException("SERVICE_NOT_AVAILABLE"))
    }
}
