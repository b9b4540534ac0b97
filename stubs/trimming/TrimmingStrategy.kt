// Stands in for Crashlytics' StackTraceTrimmingStrategy.
package trimming

interface TrimmingStrategy {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
