// Stands in for FragmentManager's non-public mHost (t), mParent (v) and lifecycle-callbacks dispatcher (l), and Fragment.j() (getParentFragmentManager).
package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.reflect.Field
import java.util.WeakHashMap

/** A FragmentManager's host: p is its context (the host activity), null when not attached. */
class FragmentHost(@JvmField val p: Context?)

/**
 * A new holder on every read, unlike the manager's one host.
 */
val FragmentManager.t: FragmentHost
    get() = FragmentHost(host?.onGetHost() as? Context)

private val parentField: Field? by lazy {
    runCatching { FragmentManager::class.java.getDeclaredField("mParent").apply { isAccessible = true } }.getOrNull()
}

/** The fragment whose child manager this is; null for an activity's manager or when not reachable. */
val FragmentManager.v: Fragment?
    get() = parentField?.get(this) as Fragment?

private val dispatchers = WeakHashMap<FragmentManager, CoreDispatcher>()

/** The manager's lifecycle-callbacks dispatcher (CoreDispatcher variant 17), one per manager. */
val FragmentManager.l: CoreDispatcher
    get() = synchronized(dispatchers) { dispatchers.getOrPut(this) { CoreDispatcher(this) } }

fun Fragment.j(): FragmentManager = parentFragmentManager
