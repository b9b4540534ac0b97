// Stands in for Crashlytics' SettingsRequest: who asks for settings.
package settingsdata

class SettingsQuery(@JvmField val instanceId: String)
