// Stands in for androidx.customview's ExploreByTouchHelper (R8 names kept): virtual-view focus and events.
package S

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

open class b_2(@JvmField val i: View) {
    @JvmField val h = i.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    /** The virtual view with accessibility focus; Integer.MIN_VALUE for none. */
    @JvmField var k = Int.MIN_VALUE
    /** The virtual view with keyboard focus; Integer.MIN_VALUE for none. */
    @JvmField var l = Int.MIN_VALUE

    /** A node for the virtual view inside the host, marked with its focus. */
    fun n(virtualViewId: Int): AccessibilityNodeInfoCompat {
        val node = AccessibilityNodeInfo.obtain()
        node.setSource(i, virtualViewId)
        node.setParent(i)
        node.packageName = i.context.packageName
        node.isFocused = l == virtualViewId
        node.isAccessibilityFocused = k == virtualViewId
        return AccessibilityNodeInfoCompat.wrap(node)
    }

    /** Gives the virtual view keyboard focus, taking it from the one that had it. */
    fun p(virtualViewId: Int): Boolean {
        // Unlike ExploreByTouchHelper, this stub accepts Integer.MIN_VALUE as an id and calls no
        // focus-changed hook.
        if (!i.isFocused && !i.requestFocus() || l == virtualViewId) {
            return false
        }
        if (l != Int.MIN_VALUE) {
            j(l)
        }
        l = virtualViewId
        q(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED)
        return true
    }

    /** Takes keyboard focus from the virtual view, if it has it. */
    fun j(virtualViewId: Int): Boolean {
        if (l != virtualViewId) {
            return false
        }
        l = Int.MIN_VALUE
        q(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED)
        return true
    }

    /** Sends an event of the type for the virtual view through the host's parent. */
    fun q(virtualViewId: Int, eventType: Int): Boolean {
        val parent = i.parent
        if (virtualViewId == Int.MIN_VALUE || !h.isEnabled || parent == null) {
            return false
        }
        val event = AccessibilityEvent.obtain(eventType)
        event.setSource(i, virtualViewId)
        event.packageName = i.context.packageName
        return parent.requestSendAccessibilityEvent(i, event)
    }
}
