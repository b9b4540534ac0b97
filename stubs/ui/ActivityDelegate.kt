// Stands in for AppCompatDelegateImpl's action-mode state, and the listener that ends its fade-out.
package ui

import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.core.CoreDispatcher

class ActivityDelegate(@JvmField val window: Window, @JvmField val subDecor: View) {
    @JvmField var actionModeView: View? = null
    @JvmField var actionModePopup: PopupWindow? = null
    @JvmField var fadeAnimation: ViewPropertyAnimatorCompat? = null
    @JvmField var actionMode: ActionMode? = null

    /** Shows the action-mode popup across the top of the window. */
    @JvmField val showActionModePopup = Runnable {
        actionModePopup?.showAtLocation(actionModeView, Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
    }

    /** Back ends the action mode while one is shown. */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            actionMode?.finish()
        }
    }

    init {
        (window.context as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backCallback)
    }

    fun updateBackCallbackState() {
        backCallback.isEnabled = actionMode != null
    }
}

/** Kind 2: when the action-mode view has faded out, hides it and drops its popup and animation. */
class FadeListener(kind: Int, private val owner: CoreDispatcher) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        val delegate = owner.secondary as ActivityDelegate
        delegate.actionModeView?.visibility = View.GONE
        delegate.actionModePopup?.dismiss()
        delegate.fadeAnimation?.setListener(null)
        delegate.fadeAnimation = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
    }
}
