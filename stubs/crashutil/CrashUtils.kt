// Stands in for Crashlytics' CommonUtils and its settings-load callable (R8 kind 1).
package crashutil

import android.content.Context
import android.util.Log
import androidx.lifecycle.B_2
import app.core.CoreDispatcher
import org.json.JSONObject
import settings.SettingsManager
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

object CrashUtils {
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }

    /** The id of the named resource in the app's package; 0 when there is none. */
    @JvmStatic
    fun resourceId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}

/** Loads the settings JSON from the cache file of the dispatcher's SettingsManager; null when there is none. */
class IndexedCallable(kind: Int, private val dispatcher: CoreDispatcher) : Callable<JSONObject?> {
    override fun call(): JSONObject? {
        val file = ((dispatcher.secondary as SettingsManager).cacheFile as B_2).p as File
        // Malformed JSON throws here; Crashlytics' reader logs and gives null.
        return if (file.exists()) JSONObject(file.readText()) else null
    }
}
