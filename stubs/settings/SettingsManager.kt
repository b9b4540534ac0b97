// Stands in for Crashlytics' SettingsController: what loading settings reads and fills in.
package settings

import android.content.Context
import android.util.Log
import androidx.lifecycle.B_2
import org.json.JSONObject
import settingsdata.SettingsQuery
import tasks.TaskCompletion
import java.util.concurrent.atomic.AtomicReference

class SettingsManager(
    @JvmField val context: Context,
    @JvmField val request: SettingsQuery,
    @JvmField val parser: B_2,
    @JvmField val cacheFile: B_2,
) {
    /** The settings in force. */
    @JvmField val settings = AtomicReference<Any?>()
    /** Completed with the first settings loaded. */
    @JvmField val settingsTask = AtomicReference(TaskCompletion())

    companion object {
        @JvmStatic
        fun logSettings(json: JSONObject, prefix: String) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", prefix + json)
            }
        }
    }
}
