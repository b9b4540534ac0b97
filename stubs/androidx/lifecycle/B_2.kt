// Stands in for Crashlytics' SettingsJsonParser and CachedSettingsIo, merged by R8 under this name: p is the cache file.
package androidx.lifecycle

import org.json.JSONObject

class B_2(@JvmField val p: Any?) {
    /** Parsed settings: expiresAtMillis is when they go stale. */
    class Settings(@JvmField val expiresAtMillis: Long)

    /** Reads expires_at, or, without it, now plus cache_duration seconds (3600 by default). */
    fun s(json: JSONObject): Settings {
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            System.currentTimeMillis() + json.optLong("cache_duration", 3600) * 1000
        }
        return Settings(expiresAt)
    }
}
