// Stands in for Play services Tasks.forResult.
package taskhelpers

import tasks.TaskCompletion
import tasks.TaskHandle

object TaskFactory {
    /** A task already completed with the value. */
    @JvmStatic
    fun forResult(value: Any?): TaskHandle = TaskCompletion().apply { trySetResult(value) }.task
}
