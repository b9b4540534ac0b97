// Stands in for the token listener AppPrefs adds (R8 kind 2): it stores a fetched token.
package callbacks

import android.content.SharedPreferences
import tasks.TaskHandle

class IndexedCallback(private val preferences: SharedPreferences, kind: Int) {
    fun onComplete(task: TaskHandle) {
        if (task.isSuccessful()) {
            preferences.edit().putString("USER_FIREBASE_TOKEN", task.getResult() as String?).apply()
        }
    }
}
