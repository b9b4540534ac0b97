// Stands in for Crashlytics' settings loader and the background worker it loads on.
package settingsload

import java.util.concurrent.ExecutorService

class SettingsLoader(@JvmField val backgroundWorker: BackgroundWorker)

class BackgroundWorker(@JvmField val executor: ExecutorService)
