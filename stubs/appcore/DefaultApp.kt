// Stands in for FirebaseApp: the one default app.
package appcore

class DefaultApp private constructor() {
    companion object {
        private val instance = DefaultApp()

        /**
         * Never throws, unlike FirebaseApp before initialization.
         */
        @JvmStatic
        fun getInstance(): DefaultApp = instance
    }
}
