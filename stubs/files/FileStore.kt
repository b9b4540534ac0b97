// Stands in for Crashlytics' FileStore: the folder its files live in.
package files

import java.io.File

class FileStore(@JvmField val rootDir: File)
