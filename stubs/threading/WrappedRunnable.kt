// Stands in for the Play services NamedThreadFactory wrapper: runs the task at background priority.
package threading

import android.os.Process

class WrappedRunnable(private val runnable: Runnable, kind: Int) : Runnable {
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
    }
}
