// Stands in for AccessibilityNodeInfoCompat (R8 name kept): a in the wrapped node.
package L

import android.view.accessibility.AccessibilityNodeInfo

class j_2(@JvmField val a: AccessibilityNodeInfo)
