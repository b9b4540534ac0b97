// Stands in for appcompat's SupportActionModeWrapper.CallbackWrapper: a framework callback fed support action modes.
package shared

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import androidx.appcompat.view.ActionMode as SupportMode
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.collection.SimpleArrayMap

class ActionModeCallbackWrapper(@JvmField val context: Context, @JvmField val callback: ActionMode.Callback) {
    /** The framework Menu made for each support menu. */
    @JvmField val menus = SimpleArrayMap<Menu, Menu>()
    private val modes = HashMap<SupportMode?, ActionMode>()

    /** The framework ActionMode for the support one, made once per mode. */
    @Synchronized
    fun wrap(mode: SupportMode?): ActionMode = modes.getOrPut(mode) { SupportActionModeWrapper(context, mode) }
}
