// Stands in for Crashlytics' MiddleOutStrategy: keeps the first and last frames, cutting the middle.
package strategies

import trimming.TrimmingStrategy

class MiddleOutTrimmer(private val maxFrames: Int) : TrimmingStrategy {
    /** At most maxFrames frames: the first half (the larger one when odd) and the last half. */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= maxFrames) {
            return elements
        }
        val back = maxFrames / 2
        val front = maxFrames - back
        return elements.copyOfRange(0, front) + elements.copyOfRange(elements.size - back, elements.size)
    }
}
