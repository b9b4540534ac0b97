// Stands in for RecyclerView's ViewBoundsCheck callback (a LayoutManager's, by orientation) and BoundFlags.
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Child and parent edges along the orientation: 0 horizontal, 1 vertical. */
class BoundsCallback(@JvmField val layoutManager: RecyclerView.LayoutManager, @JvmField val orientation: Int) {
    fun parentStart(): Int = if (orientation == 0) layoutManager.paddingLeft else layoutManager.paddingTop

    fun parentEnd(): Int = if (orientation == 0) {
        layoutManager.width - layoutManager.paddingRight
    } else {
        layoutManager.height - layoutManager.paddingBottom
    }

    fun childStart(view: View?): Int {
        val params = view!!.layoutParams as RecyclerView.LayoutParams
        return if (orientation == 0) {
            layoutManager.getDecoratedLeft(view) - params.leftMargin
        } else {
            layoutManager.getDecoratedTop(view) - params.topMargin
        }
    }

    fun childEnd(view: View?): Int {
        val params = view!!.layoutParams as RecyclerView.LayoutParams
        return if (orientation == 0) {
            layoutManager.getDecoratedRight(view) + params.rightMargin
        } else {
            layoutManager.getDecoratedBottom(view) + params.bottomMargin
        }
    }
}

/**
 * The four positions and the flags that say which comparisons must hold. Each 4-bit group of
 * flags is for one pair (child start/parent start, child start/parent end, child end/parent
 * start, child end/parent end) with bit 1 greater, 2 equal, 4 less; an empty group is not checked.
 */
class BoundFlags {
    @JvmField var parentStart = 0
    @JvmField var parentEnd = 0
    @JvmField var childStart = 0
    @JvmField var childEnd = 0
    @JvmField var flags = 0

    fun matches(): Boolean {
        val pairs = listOf(childStart to parentStart, childStart to parentEnd, childEnd to parentStart, childEnd to parentEnd)
        pairs.forEachIndexed { index, (child, parent) ->
            val shift = index * 4
            val relation = if (child > parent) 1 else if (child == parent) 2 else 4
            if (flags and (7 shl shift) != 0 && flags and (relation shl shift) == 0) {
                return false
            }
        }
        return true
    }
}
