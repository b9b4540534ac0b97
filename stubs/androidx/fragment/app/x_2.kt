// Stands in for FragmentLifecycleCallbacksDispatcher's callback holder (R8 name x_2) and the FragmentStateAdapter callback it holds.
package androidx.fragment.app

/** A registered lifecycle callback. */
class x_2(@JvmField val a: ViewAttachCallback)

/** FragmentStateAdapter's callback that puts the fragment's new view into its page container. */
class ViewAttachCallback(
    @JvmField val fragment: Fragment,
    @JvmField val adapter: Any?,
    @JvmField val container: Any?,
) : FragmentManager.FragmentLifecycleCallbacks()
