// Stands in for Play services Task, TaskCompletionSource, Continuation and SuccessContinuation.
package tasks

import callbacks.IndexedCallback
import java.util.concurrent.Executor

/** A result that arrives once: a value or an exception. */
class TaskHandle {
    private var complete = false
    private var result: Any? = null
    private var error: Exception? = null
    private val waiting = ArrayList<Runnable>()

    @Synchronized fun isSuccessful(): Boolean = complete && error == null

    /** The value; throws while not complete, and wraps the failure of a failed task. */
    @Synchronized fun getResult(): Any? {
        check(complete) { "Task is not yet complete" }
        // This throws a plain RuntimeException, where Play services throws
        // RuntimeExecutionException.
        error?.let { throw RuntimeException(it) }
        return result
    }

    /** Calls the listener once the task completes (at once when it already has). */
    fun addListener(listener: IndexedCallback): TaskHandle {
        // The listener runs on the completing or calling thread, where Play services runs it on
        // the main thread.
        whenComplete { listener.onComplete(this) }
        return this
    }

    /** A task completed by the step's task, run on the executor after this one succeeds. */
    fun onSuccessTask(executor: Executor, step: SuccessStep): TaskHandle {
        val next = TaskCompletion()
        whenComplete {
            executor.execute {
                val failure = synchronized(this) { error }
                if (failure != null) {
                    next.trySetError(failure)
                    return@execute
                }
                try {
                    val stepTask = step.continueOnSuccess(result)
                    stepTask.whenComplete { stepTask.passTo(next) }
                } catch (e: Exception) {
                    next.trySetError(e)
                }
            }
        }
        return next.task
    }

    private fun passTo(next: TaskCompletion) {
        val failure = synchronized(this) { error }
        if (failure != null) next.trySetError(failure) else next.trySetResult(result)
    }

    private fun whenComplete(action: Runnable) {
        val now = synchronized(this) {
            if (!complete) waiting.add(action)
            complete
        }
        if (now) action.run()
    }

    internal fun finish(value: Any?, failure: Exception?): Boolean {
        val toRun = synchronized(this) {
            if (complete) return false
            complete = true
            result = value
            error = failure
            ArrayList(waiting).also { waiting.clear() }
        }
        toRun.forEach { it.run() }
        return true
    }
}

/** Completes its task; the first value or error set wins. */
class TaskCompletion {
    @JvmField val task = TaskHandle()

    fun trySetResult(value: Any?): Boolean = task.finish(value, null)

    fun trySetError(error: Exception): Boolean = task.finish(null, error)
}

/** Turns a finished task into the next result. */
interface TaskStep {
    fun continueWith(task: TaskHandle): Any?
}

/** Turns a successful task's value into the next task. */
interface SuccessStep {
    fun continueOnSuccess(value: Any?): TaskHandle
}
