// Stands in for AccessibilityNodeProviderCompat under its R8 names: s, t and w are createAccessibilityNodeInfo, findFocus and performAction.
package G2

import L.j_2
import android.os.Bundle
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat

abstract class c(kind: Int) : AccessibilityNodeProviderCompat() {
    abstract fun s(virtualViewId: Int): j_2?

    abstract fun t(focus: Int): j_2?

    abstract fun w(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean

    override fun createAccessibilityNodeInfo(virtualViewId: Int) = s(virtualViewId)?.let { AccessibilityNodeInfoCompat.wrap(it.a) }

    override fun findFocus(focus: Int) = t(focus)?.let { AccessibilityNodeInfoCompat.wrap(it.a) }

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?) = w(virtualViewId, action, arguments)
}
