// Stands in for Firebase Cloud Messaging: its instance and the executor token fetches run on.
package com.google.firebase.messaging

import appcore.DefaultApp
import callbacks.IndexedCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseMessaging private constructor() {
    /** The executor that token fetches run on. */
    @JvmField
    val f: Executor = Executors.newSingleThreadExecutor { Thread(it, "Firebase-Messaging-Init").apply { isDaemon = true } }

    companion object {
        /** Static state read only to initialize the class; nothing sets it here. */
        @JvmField
        var k: IndexedCallback? = null

        private val instance by lazy { FirebaseMessaging() }

        /** The messaging instance of the (only) app. */
        @JvmStatic
        fun getInstance(app: DefaultApp): FirebaseMessaging = instance
    }
}
