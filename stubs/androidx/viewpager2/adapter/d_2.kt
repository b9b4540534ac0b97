// Stands in for FragmentStateAdapter (R8 name kept) as CoreDispatcher uses it: its static addViewToContainer.
package androidx.viewpager2.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class d_2 {
    companion object {
        /** Makes the view the container's only child, taking it from any other parent. */
        @JvmStatic
        fun l(view: View?, container: FrameLayout) {
            if (view == null || view.parent === container) {
                return
            }
            // Unlike FragmentStateAdapter, extra children never throw.
            container.removeAllViews()
            (view.parent as ViewGroup?)?.removeView(view)
            container.addView(view)
        }
    }
}
