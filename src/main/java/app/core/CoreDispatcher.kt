/*
 * Gathers many unrelated small behaviours in one class. Each constructor fixes `variant`, and the
 * untyped `primary` and `secondary` slots hold that role's two pieces of state, which each method
 * casts back to the types it expects. The roles include splash-to-main navigation, stack-trace
 * trimming, settings caching, HTTP requests with retry and conditional cache headers, and a
 * singleton request queue that adds an extra trusted root on old API levels. Others cover flow
 * collection with an error handler, fragment lifecycle fan-out, action-mode bridging, view bound
 * checks, font callbacks, stored app messages, platform detection and emoji editing. Outside the
 * constructors, only `collect` and `toString` look at `variant`; every other method trusts that it
 * was called on an instance built for its role, and otherwise its casts of `primary` or
 * `secondary` go wrong.
 */
package app.core

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.view.ActionMode as SupportMode
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.x_2
import androidx.lifecycle.B_2
import androidx.viewpager2.adapter.d_2
import backend.BackendContextFactory
import backend.BackendContextFactoryProvider
import backend.BackendRegistry
import app.altetia.WordListener
import callbacks.Tagged
import checks.Checks
import com.google.android.gms.common.api.Status
import com.obtemex.palavreando.R
import com.obtemex.palavreando.activities.MainActivity
import com.obtemex.palavreando.activities.SplashActivity
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import compat.FontFailureTask
import compat.FontResult
import crashutil.CrashUtils
import crashutil.IndexedCallable
import emoji.EditTextWatcher
import emoji.WatchingEditableFactory
import files.FileStore
import flow.Sink
import flow.Source
import flow.catchErrors
import flowops.FlowTransform
import flowops.ForwardingCollector
import androidx.core.provider.FontsContractCompat.FontRequestCallback as FontCallback
import androidx.core.view.ViewCompat
import http.CacheEntry
import http.ClientFailure
import http.Header
import http.HttpFailure
import http.HttpLog
import http.HttpQueue
import http.NoConnectionFailure
import http.RequestFailure
import httpdata.HttpData
import httputil.HttpUtils
import inject.FixedInstance
import inject.InstanceSource
import app.ui.list.WordItem as LinkItem
import listeners.DismissClickListener
import messages.MessageActionListener
import messages.MessageDismissListener
import messages.MessageStore
import messages.WebRequest
import messaging.MessengerRpc
import messaging.ResponseExtractor
import messaging.RpcExecutors
import org.json.JSONObject
import queues.QueueFactory
import recycler.BoundFlags
import recycler.BoundsCallback
import runnables.FontSuccessTask
import settings.SettingsManager
import settingsdata.SettingsQuery
import settingsload.SettingsLoader
import shared.ActionModeCallbackWrapper
import shared.AppMessage
import shared.HttpResult
import shared.StatusException
import solver.Variable
import stack.UrlConnectionStack
import strategies.MiddleOutTrimmer
import taskhelpers.TaskFactory
import tasks.SuccessStep
import tasks.TaskHandle
import tasks.TaskCompletion as TaskSource
import tasks.TaskStep
import app.text.StringUtils as Strings
import trimming.TrimmingStrategy
import ui.ActivityDelegate
import ui.FadeListener
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// One class serving many small roles; `variant` tells which role an instance plays
// and what `primary` and `secondary` hold.
class CoreDispatcher : InstanceSource, Source, TaskStep, WordListener, CancellationSignal.OnCancelListener, SuccessStep, TrimmingStrategy {

    /**
     * Role selector fixed at construction. It is read only by `collect` and `toString`; every
     * other method assumes the caller built the matching kind.
     */
    @JvmField
    val variant: Int
    /**
     * First role-specific slot. Its type depends on the constructor, for example an HttpQueue for
     * variant 0, a BoundsCallback for variant 23 or a synchronized weak map for variant 8.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second role-specific slot, paired with `primary`. For example it holds the Context for
     * variant 0 and a reused BoundFlags for variant 23.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Sets only the role; both slots stay null until the caller or a helper such as getInstance
     * fills them.
     */
    constructor(kind: Int) {
        variant = kind
    }

    /**
     * Ignores the boolean and always moves from the splash screen to the main screen. `primary`
     * supplies the Context for the Intent, and `secondary` starts it and is then finished so that
     * Back does not return to the splash.
     */
    override fun onResult(z: Boolean) {
        val mainIntent = Intent(primary as SplashActivity, MainActivity::class.java)
        (secondary as SplashActivity).let {
            it.startActivity(mainIntent)
            it.finish()
        }

    }

    /**
     * Received words are dropped, so this role only satisfies the WordListener contract.
     */
    override fun onWordReceived(s: String?) {
        //dummy
    }

    /**
     * Caps a stack trace at 1024 frames. Arrays of that size or smaller come back unchanged;
     * larger ones go through the first strategy in `primary`, then through the MiddleOutTrimmer in
     * `secondary` if they are still over the limit.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        } else {

            val strategies = primary as Array<TrimmingStrategy>
            var als = elements
            for (index in 0 until 1) {
                val value = strategies[index]
                // Stops as soon as the trace is within the 1024-frame limit.
                if (als.size <= 1024) break
                als = value.trim(elements)
            }

            // Fallback for a trace the strategy left above 1024 frames, for example 2000 frames
            // reduced only to 1500 still goes through the middle-out trimmer.
            if (als.size > 1024) {
                return (secondary as MiddleOutTrimmer).trim(als)
            }

            return als
        }

    }

    /**
     * Creates an empty marker file named by `primary` under the FileStore root in `secondary`. An
     * existing file is left alone because createNewFile then just returns false, and an
     * IOException is logged rather than thrown.
     */
    fun createMarkerFile() {
        val flagFile = primary as String
        try {
            (secondary as FileStore).let {
                File(it.rootDir as File, flagFile).createNewFile()
            }
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $flagFile", e)
        }
    }

    /**
     * Continuation for an RPC task. A failed task passes through unchanged. A successful one whose
     * result Bundle has the key google.messenger resends the Bundle in `secondary` through the
     * MessengerRpc in `primary`, and the reply is unwrapped by ResponseExtractor on the direct
     * executor. Any other result, including a null Bundle, returns the original task.
     */
    override fun continueWith(taskX: TaskHandle): Any {
        val rpc = primary as MessengerRpc
        if (!taskX.isSuccessful()) {
            return taskX
        }

        // The result may be null, which the check below treats like a Bundle without the key.
        val extras = taskX.getResult() as Bundle?
        return if (extras != null && extras.containsKey("google.messenger")) {
            rpc.send(secondary as Bundle?).onSuccessTask(RpcExecutors.DIRECT, ResponseExtractor.INSTANCE)
        } else taskX
    }


    /**
     * Fetches the settings JSON on the loader's background executor and blocks on get() until it
     * arrives. When JSON comes back, this method parses it, caches it with its expiry, stores the
     * instance id, publishes the settings and completes the pending settings task; a null JSON
     * skips all of that. In both cases it returns a task already completed with null.
     */
    override fun continueOnSuccess(file: Any?): TaskHandle {

        val json = (primary as SettingsLoader).backgroundWorker.executor.submit(
            IndexedCallable(1, this)).get() as JSONObject?

        if (json != null) {
            (secondary as SettingsManager).let {
                // Parses first so the computed expiry can be written into the same JSON before
                // caching.
                val settings = (it.parser as B_2).s(json)
                val cacheFile = it.cacheFile as B_2
                val expiresAt = settings.expiresAtMillis
                // Level 2 is Log.VERBOSE, so this message appears only when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
                }
                var writer: FileWriter? = null
                try {
                    // Puts expires_at into the JSON object itself, so the later logSettings call
                    // shows it too.
                    json.put("expires_at", expiresAt)
                    writer = FileWriter(cacheFile.p as File)
                    writer.write(json.toString())
                    writer.flush()
                } catch (p2: Exception) {
                    // A failed write is only logged; the settings are still applied in memory
                    // below.
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", p2)
                } finally {
                    // Runs even when the FileWriter constructor throws, in which case writer is
                    // still null here.
                    CrashUtils.closeOrLog(writer, "Failed to close settings writer.")
                }
                // Logs the JSON after expires_at was added to it.
                SettingsManager.logSettings(json, "Loaded settings: ")
                val instanceId = (it.request as SettingsQuery).instanceId
                val preferences = (it.context as Context).getSharedPreferences(
                    "com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                val edit = preferences.edit()
                // Saves the request's instance id under existing_instance_identifier in private
                // preferences; apply() writes asynchronously.
                edit.putString("existing_instance_identifier", instanceId)
                edit.apply()
                (it.settings as AtomicReference<Any?>).set(settings)
                ((it.settingsTask as AtomicReference<*>).get() as TaskSource).trySetResult(settings)

            }
        }
        return TaskFactory.forResult(null)
    }

    /**
     * Builds a new BackendRegistry on each call from the Context fixed in `primary` and a factory
     * obtained from the provider in `secondary`. This method keeps no cache of its own.
     */
    override fun get(): Any {
        val context = (primary as FixedInstance).instance as Context
        val credentials = (secondary as BackendContextFactoryProvider).get()
        val builder = BackendRegistry(context, credentials as BackendContextFactory)
        return builder
    }


    /**
     * Variant 8: two synchronized WeakHashMaps that notifyListeners snapshots. The weak keys let
     * an entry drop out once nothing else refers to its key.
     */
    constructor() {
        variant = 8
        primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
        secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
    }


    companion object {

        /**
         * Holder of the variant-0 queue owner; getInstance writes it only while holding the class
         * lock.
         */
        @JvmField
        var instance: CoreDispatcher? = null

        /**
         * Lazily builds the single variant-0 instance under a lock on the class. The Context from
         * the first call is kept for good, and later arguments are ignored. `secondary` must be
         * set before getNetworkStack runs because that method reads it.
         */
        @JvmStatic
        fun getInstance(activity: Context?): CoreDispatcher {
            synchronized(CoreDispatcher::class.java) {
                if (instance == null) {
                    instance = CoreDispatcher(0)
                        .apply {
                            secondary = activity
                            primary = getNetworkStack()
                        }
                }
                return instance!!
            }
        }



        @JvmStatic
        @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
        fun createTrustManagerFactory(): TrustManagerFactory {
            val cf = CertificateFactory.getInstance("X.509")

            // Montar a string do certificado PEM
            val certString = listOf(
                "-----BEGIN CERTIFICATE-----",
                "MIIFazCCA1OgAwIBAgIRAIIQz7DSQONZRGPgu2OCiwAwDQYJKoZIhvcNAQELBQAw",
                "TzELMAkGA1UEBhMCVVMxKTAnBgNVBAoTIEludGVybmV0IFNlY3VyaXR5IFJlc2Vh",
                "cmNoIEdyb3VwMRUwEwYDVQQDEwxJU1JHIFJvb3QgWDEwHhcNMTUwNjA0MTEwNDM4",
                "WhcNMzUwNjA0MTEwNDM4WjBPMQswCQYDVQQGEwJVUzEpMCcGA1UEChMgSW50ZXJu",
                "ZXQgU2VjdXJpdHkgUmVzZWFyY2ggR3JvdXAxFTATBgNVBAMTDElTUkcgUm9vdCBY",
                "MTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAK3oJHP0FDfzm54rVygc",
                "h77ct984kIxuPOZXoHj3dcKi/vVqbvYATyjb3miGbESTtrFj/RQSa78f0uoxmyF+",
                "0TM8ukj13Xnfs7j/EvEhmkvBioZxaUpmZmyPfjxwv60pIgbz5MDmgK7iS4+3mX6U",
                "A5/TR5d8mUgjU+g4rk8Kb4Mu0UlXjIB0ttov0DiNewNwIRt18jA8+o+u3dpjq+sW",
                "T8KOEUt+zwvo/7V3LvSye0rgTBIlDHCNAymg4VMk7BPZ7hm/ELNKjD+Jo2FR3qyH",
                "B5T0Y3HsLuJvW5iB4YlcNHlsdu87kGJ55tukmi8mxdAQ4Q7e2RCOFvu396j3x+UC",
                "B5iPNgiV5+I3lg02dZ77DnKxHZu8A/lJBdiB3QW0KtZB6awBdpUKD9jf1b0SHzUv",
                "KBds0pjBqAlkd25HN7rOrFleaJ1/ctaJxQZBKT5ZPt0m9STJEadao0xAH0ahmbWn",
                "OlFuhjuefXKnEgV4We0+UXgVCwOPjdAvBbI+e0ocS3MFEvzG6uBQE3xDk3SzynTn",
                "jh8BCNAw1FtxNrQHusEwMFxIt4I7mKZ9YIqioymCzLq9gwQbooMDQaHWBfEbwrbw",
                "qHyGO0aoSCqI3Haadr8faqU9GY/rOPNk3sgrDQoo//fb4hVC1CLQJ13hef4Y53CI",
                "rU7m2Ys6xt0nUW7/vGT1M0NPAgMBAAGjQjBAMA4GA1UdDwEB/wQEAwIBBjAPBgNV",
                "HRMBAf8EBTADAQH/MB0GA1UdDgQWBBR5tFnme7bl5AFzgAiIyBpY9umbbjANBgkq",
                "hkiG9w0BAQsFAAOCAgEAVR9YqbyyqFDQDLHYGmkgJykIrGF1XIpu+ILlaS/V9lZL",
                "ubhzEFnTIZd+50xx+7LSYK05qAvqFyFWhfFQDlnrzuBZ6brJFe+GnY+EgPbk6ZGQ",
                "3BebYhtF8GaV0nxvwuo77x/Py9auJ/GpsMiu/X1+mvoiBOv/2X/qkSsisRcOj/KK",
                "NFtY2PwByVS5uCbMiogziUwthDyC3+6WVwW6LLv3xLfHTjuCvjHIInNzktHCgKQ5",
                "ORAzI4JMPJ+GslWYHb4phowim57iaztXOoJwTdwJx4nLCgdNbOhdjsnvzqvHu7Ur",
                "TkXWStAmzOVyyghqpZXjFaH3pO3JLF+l+/+sKAIuvtd7u+Nxe5AW0wdeRlN8NwdC",
                "jNPElpzVmbUq4JUagEiuTDkHzsxHpFKVK7q4+63SM1N95R1NbdWhscdCb+ZAJzVc",
                "oyi3B43njTOQ5yOf+1CceWxG1bQVs5ZufpsMljq4Ui0/1lvh+wjChP4kqKOJ2qxq",
                "4RgqsahDYVvTH9w7jXbyLeiNdd8XM2w9U/t7y0Ff/9yi0GE44Za4rF2LN9d11TPA",
                "mRGunUHBcnWEvgJBQl9nJEiU0Zsnvgc/ubhPgXRR4Xq37Z0j4r7g1SgEEzwxA57d",
                "emyPxgcYxn/eR44/KJ4EBs+lVDR3veyJm+kXQ99b21/+jh5Xos1AnX5iItreGCc=",
                "-----END CERTIFICATE-----"
            ).joinToString("\n")

            // Parses the PEM text; malformed input throws CertificateException to the caller.
            val certificate: Certificate = cf.generateCertificate(
                ByteArrayInputStream(certString.toByteArray(StandardCharsets.UTF_8))
            )

            // Loading with a null stream and password creates an empty key store of the default
            // type.
            val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null, null)
            keyStore.setCertificateEntry("isrg_root", certificate)

            // Carregando os trust managers padrão
            val tmf1 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes this factory use the system's default trust store.
            tmf1.init(null as KeyStore?)
            val trustManagers = tmf1.trustManagers
            // Only the first trust manager is used. Its issuers are stored under the aliases 0, 1,
            // 2 and so on, which cannot clash with isrg_root.
            val x509TrustManager = trustManagers[0] as X509TrustManager

            // Adicionando os certificados padrão ao keyStore
            x509TrustManager.acceptedIssuers.forEachIndexed { index, x509Certificate ->
                keyStore.setCertificateEntry(index.toString(), x509Certificate )
            }

            // Inicializando o trustManagerFactory com o keyStore atualizado
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Trust managers from the returned factory check against the merged store only.
            trustManagerFactory.init(keyStore)

            return trustManagerFactory
        }

    }


    // Old devices get a socket factory that also trusts the bundled ISRG root.
    fun getNetworkStack(): HttpQueue? {
        // Returns the cached queue when `primary` is already set. On API 25 and below it builds a
        // queue over a TLS socket factory that also trusts the bundled root, and returns it
        // without storing it; getInstance stores it. Above API 25 it stores a default queue built
        // on the application Context.
        if (primary as HttpQueue? == null ) {
            val activity = secondary as Context?
            if (Build.VERSION.SDK_INT <= 25) {
                try {
                    val trustManagerFactory = createTrustManagerFactory()

                    val context = SSLContext.getInstance("TLS").apply {
                        // Null key managers and a null random source take the platform defaults,
                        // so only trust is customised.
                        init(null, trustManagerFactory.trustManagers, null )
                    }
                    val stack = QueueFactory.newQueue(activity, UrlConnectionStack(context.socketFactory))
                    return stack


                } catch (e: IOException) {
                    // Each setup failure is printed and falls through to the final return of
                    // `primary`, which is still null on this path.
                    e.printStackTrace()
                } catch (e: CertificateException) {
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: KeyStoreException) {
                    e.printStackTrace()
                } catch (e: KeyManagementException) {
                    e.printStackTrace()
                }
            } else {
                // Uses the application Context so the queue does not hold on to an Activity; a
                // null Context throws at the `!!`.
                primary = QueueFactory.newQueue(activity!!.applicationContext, null)
            }
        }
        return primary as HttpQueue?
    }



    /**
     * Variant 4 delegates to the upstream dispatcher in `primary`, wrapping the sink in a
     * ForwardingCollector with the FlowTransform from `secondary`. Every other variant collects
     * the Source in `primary` through catchErrors, and a returned error goes to the handler lambda
     * in `secondary` with the sink as receiver, so the handler can still emit.
     */
    override suspend fun collect(collector: Sink) {
        when (variant) {
            4 -> (primary as CoreDispatcher).collect(
                ForwardingCollector(collector, secondary as FlowTransform, 0))
            else -> {
                // Collect upstream; a caught error goes to the handler action.
                val error = catchErrors(primary as Source, collector)
                if (error != null) {
                    val action = secondary as suspend Sink.(Throwable) -> Unit
                    action(collector, error)
                }
            }
        }
    }

    /**
     * Loops until the request returns or throws. A 304 gives a not-modified result and a 2xx gives
     * the body. Timeouts and 401/403 go through handleRetry, which grows the timeout and rethrows
     * after the second failure. Other 4xx statuses throw ClientFailure, other failed statuses that
     * have a body throw RequestFailure, and no response at all throws NoConnectionFailure.
     */
    fun performRequest(request: WebRequest): HttpResult {

        // Start time used for the slow-request log below.
        val requeststart = SystemClock.elapsedRealtime()
        while (true) {
            var httpResponse: HttpData? = null
            var responseContents: ByteArray? = null
            try {
                // HTTP request
                val headers: Map<String, String> = addCacheHeaders(request.cacheEntry)
                httpResponse = (primary as UrlConnectionStack).execute(request, headers)

                // A stack that returns null would fail here with a NullPointerException, which
                // none of the catches below handle.
                val statusCode = httpResponse!!.statusCode
                val responseHeaders = Collections.unmodifiableList(httpResponse.headers)


                // Handle cache validation.
                if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    SystemClock.elapsedRealtime()
                    return HttpUtils.notModifiedResponse(request, responseHeaders)
                }

                // Some responses such as 204s do not have content.  We must check.
                val content = httpResponse.content as InputStream?
                if (null != content) {
                    // Reads the whole body using the declared content length and the HttpData held
                    // in `secondary`.
                    responseContents = HttpUtils.readFully(
                        content, httpResponse.contentLength, secondary as HttpData)
                } else {
                    // Add 0 byte response as a way of honestly representing a
                    // no-content request.
                    responseContents = ByteArray(0)

                }


                val requestLifetime =
                    SystemClock.elapsedRealtime() - requeststart
                // Logs when debug is on or the request took over 3000 ms; for example, a 3500 ms
                // request is logged even with debug off.
                if (HttpLog.DEBUG || requestLifetime > 3000) {
                    HttpLog.debug(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request, requestLifetime, if (responseContents != null) responseContents.size else "null",
                        statusCode, request.retryPolicy.retryCount)
                }

                // Non-2xx statuses, 3xx other than 304 included, are raised as IOException so the
                // shared handler below sorts them. Because the body was already read, that handler
                // can tell a bad status from a broken read.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }

                SystemClock.elapsedRealtime()
                return HttpResult(responseContents, false, responseHeaders)

            } catch (e: SocketTimeoutException) {
                // Socket timeouts are always retried under the socket tag until handleRetry gives
                // up.
                val socket = "socket"
                val timeoutError = Tagged(socket, 26, RequestFailure())
                handleRetry(request, timeoutError)
            } catch (e: MalformedURLException) {
                // A malformed URL is not retried, and is wrapped in an unchecked exception.
                throw RuntimeException("Bad URL " + request.url, e)
            } catch (e: IOException) {
                val statusCode: Int
                val networkError: Tagged
                // A non-null response means the server answered; null means the connection itself
                // failed.
                if (null != httpResponse) {
                    statusCode = httpResponse.statusCode
                    HttpLog.error("Unexpected response code %d for %s", statusCode, request.url)

                    // A body means the status was bad; no body means reading failed, and that case
                    // is retried as a network error.
                    if (null != responseContents) {

                        val responseHeaders = Collections.unmodifiableList(httpResponse.headers)
                        SystemClock.elapsedRealtime()
                        if (!responseHeaders.isEmpty()) {
                            val headerMap = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
                            for (header in responseHeaders as List<Header>) {
                                headerMap[header.name] = header.value
                            }
                        }
                        // 401 and 403 are retried like timeouts, under the auth tag.
                        if (statusCode == 401 ||
                            statusCode == 403) {
                            val authError = Tagged("auth", 26, RequestFailure())
                            networkError = authError
                        } else if (statusCode >= 400 && statusCode <= 499) {
                            throw ClientFailure()
                        } else {
                            throw RequestFailure()
                        }
                    } else {
                        networkError = Tagged("network", 26, RequestFailure())
                    }
                } else {
                    throw NoConnectionFailure(e)
                }
                // Reached only for retryable cases. If handleRetry returns normally, the loop
                // sends the request again with the longer timeout.
                handleRetry(request, networkError)
            }
        }
    }

    // Grows the timeout and gives up once the request has been retried more than once.
    private fun handleRetry(
        request: WebRequest,
        timeoutError: Tagged) {
        // The tag names the markers, for example socket-retry or auth-timeout-giveup.
        val logPrefix = timeoutError.tag as String
        val retryPolicy = request.retryPolicy
        val oldTimeout = retryPolicy.timeoutMs
        try {
            val error = timeoutError.value as HttpFailure
            // Counts this attempt before checking: the first failure makes the count 1 and is
            // retried, and the second makes it 2 and gives up.
            val retryCount = ++retryPolicy.retryCount
            // Doubles the timeout, for example 2500 ms becomes 2500 + 2500 = 5000 ms. The markers
            // record the old value.
            retryPolicy.timeoutMs = (oldTimeout * 1.0f).toInt() + oldTimeout

            if (retryCount > 1) {
                // Throws the HttpFailure carried in the Tagged; the catch adds the give-up marker
                // and rethrows it to performRequest's caller.
                throw error
            }
        } catch (e: HttpFailure) {
            request.addMarker(
                "$logPrefix-timeout-giveup [timeout=$oldTimeout]")
            throw e
        }
        request.addMarker("$logPrefix-retry [timeout=$oldTimeout]")
    }

    /**
     * With no cache entry this returns an empty immutable map. Otherwise it sends If-None-Match
     * for a stored ETag and If-Modified-Since for a positive lastModified.
     */
    private fun addCacheHeaders(entry: CacheEntry?): Map<String, String> {
        // If there's no cache entry, we're done.
        if (null == entry) {
            return Collections.emptyMap()
        }

        val headers = HashMap<String, String>()
        if (entry.etag != null) {
            headers["If-None-Match"] = entry.etag
        }

        if (entry.lastModified > 0) {
            // HTTP dates use US day and month names in GMT; for example, a lastModified of
            // 86400000 gives Fri, 02 Jan 1970 00:00:00 GMT.
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            headers["If-Modified-Since"] = format.format(Date(entry.lastModified))
        }
        return headers
    }


    /**
     * Lazily sets `primary` to a volley folder inside the cache dir of the Context in `secondary`.
     * The File is only a path; the folder is not created here.
     */
    fun getVolleyCacheDir(): File {
       if (primary as File? == null) {
            primary = File((secondary as Context).cacheDir, "volley")
        }

        return primary as File
    }


    /**
     * Looks up a string resource by name in the package held in `secondary`. getIdentifier returns
     * 0 for an unknown name, which yields null instead of an exception.
     */
    fun getStringByName(name: String?): String? {

        val packageName = secondary as String?
        val resources = primary as android.content.res.Resources
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) {
            null
        } else resources.getString(id)
    }

    // True when the child lies fully inside the parent's bounds.
    fun isViewWithinBounds(view: View?): Boolean {
        // Fills the BoundFlags in `secondary` with the four edges and a fixed flag mask, then lets
        // BoundFlags decide. findViewWithinBounds reuses the same object, so its fields hold
        // whichever check ran last.
        val callback = primary as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        val flags = secondary as BoundFlags
        flags.parentStart = parentStart
        flags.parentEnd = parentEnd
        flags.childStart = childStart
        flags.childEnd = childEnd
        flags.flags = 24579
        return flags.matches()
    }

    /**
     * Opens the URL of the list item at `position` from `primary` with an ACTION_VIEW intent
     * started by the activity in `secondary`. A position outside the list throws.
     */
    fun openLink(position: Int) {
        val url = ((primary as ArrayList<*>)[position] as LinkItem).url
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        val options = Bundle()
        (secondary as MainActivity).startActivity(intent, options)
    }

    // Shows the stored app message, if one is active.
    fun showAppMessage() {
        // The message is read under the MessageStore class lock, so it does not interleave with
        // other code that locks on that class.
        val context = secondary as MainActivity
        val activity = primary as MainActivity
        val message = synchronized(MessageStore::class.java) {
            val sharedPreferences = context.getSharedPreferences("APP_MSG", 0)
            val stored = AppMessage()
            stored.active = sharedPreferences.getBoolean("active", false)
            stored.title = sharedPreferences.getString("title", "")
            stored.body = sharedPreferences.getString("body", "")
            stored.type = sharedPreferences.getString("type", "")
            stored.payload = sharedPreferences.getString("payload", "")
            stored.closeApp = sharedPreferences.getBoolean("closeApp", false)
            stored
        }
        // Missing preferences read as inactive, so nothing is shown until a message has been
        // stored as active.
        if (!(message.active as Boolean)) {
            return
        }
        val applicationContext = activity.applicationContext
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog_app_message, activity.findViewById<ViewGroup>(R.id.app_message_dialog_container))
        val builder = DialogBuilder(activity)
        builder.setView(view)
        val dialog = builder.create()
        val titleView = view.findViewById<TextView>(R.id.dialog_message_title)
        val bodyView = view.findViewById<TextView>(R.id.dialog_message_body)
        val actionButton = view.findViewById<Button>(R.id.dialog_action_button)
        val closeButton = view.findViewById<ImageButton>(R.id.dialog_close_button_icon)
        titleView.text = message.title as String?
        bodyView.text = message.body as String?
        actionButton.setOnClickListener(MessageActionListener(message, activity, dialog))
        // Shown before the close listener is attached. Dismissal by any path, the close icon
        // included, reaches MessageDismissListener.
        dialog.show()
        closeButton.setOnClickListener(DismissClickListener(dialog, 1))
        dialog.setOnDismissListener(MessageDismissListener(message, activity, applicationContext))
    }

    /**
     * Posts the outcome to the Handler in `secondary` so that the FontCallback in `primary` runs
     * on that Handler's thread. Status 0 sends the typeface as a success; any other status is
     * passed on as a failure.
     */
    fun deliverFontResult(result: FontResult) {
        val status = result.status
        val handler = secondary as Handler
        val callback = primary as FontCallback
        if (status == 0) {
            handler.post(FontSuccessTask(callback, 1, result.typeface))
            return
        }
        handler.post(FontFailureTask(callback, status, 0))
    }

    /**
     * Copies both maps under their own locks, then works on the copies, so entries added or
     * removed meanwhile do not disturb iteration.
     */
    fun notifyListeners(ok: Boolean, status: Status?) {
        val pendingResults = synchronized(primary as Map<Any?, Any?>) {
            HashMap(primary as Map<Any?, Any?>)
        }
        val taskSources = synchronized(secondary as Map<Any?, Any?>) {
            HashMap(secondary as Map<Any?, Any?>)
        }
        for ((_, value) in pendingResults) {
            if (ok || value as Boolean) {
                // pending result entries cannot be failed here
                throw ClassCastException()
            }
        }
        // A task source is failed with a StatusException carrying `status` when ok is true or its
        // own flag is true; otherwise it is skipped.
        for ((key, value) in taskSources) {
            if (!ok && !(value as Boolean)) {
                continue
            }
            (key as TaskSource).trySetError(StatusException(status))
        }

    }

    /**
     * When the manager's `v` is set, the event is first forwarded through `v.j().l` with true.
     * Each dispatch method below follows this same shape for its own event, and its holder loop
     * skips every holder when f is true.
     */
    fun dispatchCreate(f: Boolean) {

        val fragment = secondary as FragmentManager
        val hostActivity = fragment.t.p
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchCreate(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchActivityCreated(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchActivityCreated(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchPreDraw(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchPreDraw(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchStart(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchStart(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchResume(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchResume(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchPostDraw(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchPostDraw(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchSaveState(f: Boolean) {

        val fragment = secondary as FragmentManager
        val hostActivity = fragment.t.p
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchSaveState(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchPause(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchPause(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchStop(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchStop(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchDestroyView(f: Boolean) {
        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchDestroyView(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchPictureInPictureModeChanged(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchPictureInPictureModeChanged(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchMultiWindowChange(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchMultiWindowChange(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }

    fun dispatchConfigurationChange(f: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.dispatchConfigurationChange(true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (f) {
                continue
            }
            holder.a
        }

    }


    /**
     * Variant 17: a copy-on-write holder list, so the dispatch loops keep iterating over a
     * snapshot while removeTransition removes entries, with the FragmentManager in `secondary`.
     */
    constructor(fragmentManager: FragmentManager?) {
        variant = 17
        primary = CopyOnWriteArrayList<x_2>()
        this.secondary = fragmentManager

    }

    /**
     * Bridges the support action mode to the framework callback. After requesting insets on the
     * sub-decor, it wraps the mode and reuses or creates a MenuWrapperICS for the menu, caching it
     * in the wrapper's map so that repeated prepares share one wrapper per menu.
     */
    fun prepareActionMenu(actionMode: SupportMode?, menu: SupportMenu?): Boolean {

        ViewCompat.requestApplyInsets((secondary as ActivityDelegate).subDecor)

        val wrapper = primary as ActionModeCallbackWrapper
        val nativeActionMode = wrapper.wrap(actionMode)
        val menus = wrapper.menus as SimpleArrayMap<Any?, Any?>
        var menuActionMode = menus.getOrDefault(menu, null) as Menu?

        if (menuActionMode == null) {
            menuActionMode = MenuWrapperICS(wrapper.context as Context, menu)
            menus.put(menu, menuActionMode)
        }

        return (wrapper.callback as ActionMode.Callback).onPrepareActionMode(nativeActionMode, menuActionMode)
    }

    /**
     * Tells the framework callback that the mode ended, then tears down the UI: it drops the
     * pending popup runnable and fades the mode view out. It clears actionMode before requesting
     * insets again and updating back handling.
     */
    fun finishActionMode(actionMode: SupportMode?) {

        val ltmp = primary as ActionModeCallbackWrapper

        var nativeActionMode = ltmp.wrap(actionMode)
        (ltmp.callback as ActionMode.Callback).onDestroyActionMode(nativeActionMode)

        (secondary as ActivityDelegate).let {
            if (it.actionModePopup != null ) {
                it.window.decorView.removeCallbacks(it.showActionModePopup)
            }

            if (it.actionModeView != null ) {
                // Cancels a running fade so that two animations do not both drive the alpha.
                it.fadeAnimation?.cancel()

                val viewPropertyAnimator = ViewCompat.animate(it.actionModeView!!)
                viewPropertyAnimator.apply {
                    alpha(0f)
                }
                // Kept as fadeAnimation so a later call can cancel it first.
                it.fadeAnimation = viewPropertyAnimator
                viewPropertyAnimator.setListener(FadeListener(2, this))
            }
            // Cleared unconditionally, so the delegate drops the mode even when there is no mode
            // view.
            it.actionMode = null
        }

        ViewCompat.requestApplyInsets((secondary as ActivityDelegate).subDecor)
        (secondary as ActivityDelegate).updateBackCallbackState()

    }


    /**
     * Forwards through the manager's `v` chain when it is set. Then, unless token is true, it
     * looks for a holder whose callback belongs to `created`; on a match it removes that holder
     * from the list in `manager.l.primary` and attaches `view` to the callback's FrameLayout
     * container.
     */
    fun removeTransition(created: Fragment?, view: View?, token: Boolean) {

        val fragment = secondary as FragmentManager
        val binding = fragment.v

        if (binding != null) {
            binding.j().l.removeTransition(created, view, true)
        }

        for (holder in primary as CopyOnWriteArrayList<x_2>) {
            if (token) {
                continue
            }
            val callback = holder.a
            val manager = secondary as FragmentManager
            if (created === callback.fragment) {

                // The callback fires once: unregister it, then attach the view to its container.
                val l = manager.l
                val list = l.primary as CopyOnWriteArrayList<*>
                // Scans by index under the list lock and removes only the first holder with this
                // callback, then breaks before later indices could shift.
                synchronized(list) {
                    val size = list.size
                    for (i in 0 until size) {
                        if ((list[i] as x_2).a === callback) {
                            list.removeAt(i)
                            break
                        }
                    }
                }

                val adapter = callback.adapter as d_2
                val container = callback.container as FrameLayout
                d_2.l(view, container)
            }
        }


    }

    /**
     * Ends the Animator in `primary` at once, which jumps it to its final values. The operation in
     * `secondary` is logged when FragmentManager verbose logging is on.
     */
    override fun onCancel() {
        (primary as Animator).end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation $secondary has been canceled.")
        }
    }

    /**
     * Variant 5 prints both slots as lower and upper bounds. Variant 25 prints the nine goal
     * strengths followed by the Variable, or [ ] null when `primary` is null.
     */
    override fun toString() : String {
        when (variant) {
            5 -> return "Bounds{lower=$primary upper=$secondary}"
            25 -> {
                val variable = primary as Variable?
                var s = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        s = s + (primary as Variable).goalStrengths[i] + " "
                    }
                }
                return s + "] " + (primary as Variable?)
            }
            else -> return super.toString()
        }
    }

    /**
     * Scans children from fromIndex toward toIndex, with toIndex excluded, stepping by +1 or -1;
     * equal indices scan nothing and return null. A child matching preferredFlags is returned at
     * once. Otherwise the last child matching acceptableFlags is returned, or null. A zero flag
     * set turns that check off. For example, scanning 0 to 3 checks children 0, 1 and 2; if only 1
     * and 2 are acceptable, child 2 is returned.
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val callback = primary as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val next = if (toIndex > fromIndex) 1 else -1
        var acceptableMatch: View? = null
        var i = fromIndex
        while (i != toIndex) {
            val child = when (callback.orientation) {
                0 -> callback.layoutManager.getChildAt(i)
                else -> callback.layoutManager.getChildAt(i)
            }
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            val flags = secondary as BoundFlags
            flags.parentStart = parentStart
            flags.parentEnd = parentEnd
            flags.childStart = childStart
            flags.childEnd = childEnd
            if (preferredFlags != 0) {
                flags.flags = preferredFlags
                if (flags.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.flags = acceptableFlags
                if (flags.matches()) {
                    acceptableMatch = child
                }
            }
            i += next
        }
        return acceptableMatch
    }


    /**
     * The first argument goes to `secondary` and the second to `primary`, the reverse of the
     * three-argument constructor; the boolean only tells the overloads apart.
     */
    constructor(first: Any?, second: Any?, kind: Int, unused: Boolean) {
        variant = kind
        secondary = first
        primary = second
    }

    /**
     * Fills only `secondary`; `primary` starts out null.
     */
    constructor(kind: Int, value: Any?) {
        variant = kind
        secondary = value
    }

    constructor(first: Any?, kind: Int, second: Any?) {
        variant = kind
        primary = first
        secondary = second
    }

    /**
     * Variant 1 gradient data: colours in `primary` and stop positions in `secondary`, here 0 and
     * 1.
     */
    constructor(startColor: Int, endColor: Int) {
        variant = 1
        primary = intArrayOf(startColor, endColor)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colours at stops 0, 0.5 and 1.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        variant = 1
        primary = intArrayOf(startColor, centerColor, endColor)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Both arrays are sized by the colour list. arrayLocation needs at least that many entries,
     * none of them null, or the loop throws.
     */
    constructor(arrayColor: ArrayList<Int>, arrayLocation: ArrayList<Float?>) {
        variant = 1
        primary = IntArray(arrayColor.size)
        secondary = FloatArray(arrayColor.size)
        for (i in (primary as IntArray).indices) {
            (primary as IntArray)[i] = arrayColor[i]
            (secondary as FloatArray)[i] = arrayLocation[i]!!
        }
    }

    /**
     * Kind 27 keeps the Context for getVolleyCacheDir and leaves `primary` null so the folder is
     * computed lazily. Every other kind stores the Resources and the package name that owns
     * app_name, the inputs getStringByName needs. The `!!` throws on a null Context.
     */
    constructor(context: Context?, kind: Int) {
        variant = kind
        when (kind) {
            27 -> {
                secondary = context
                primary = null
            }
            else -> {
                Checks.notNull(context)
                val resources = context!!.resources
                primary = resources
                secondary = resources.getResourcePackageName(R.string.app_name)
            }
        }
    }

    /**
     * Variant 15 keeps the registry in `secondary` and the key in `primary`.
     */
    constructor(registry: ActivityResultRegistry?, key: String?, contract: ActivityResultContract<*, *>?) {
        variant = 15
        secondary = registry
        primary = key
    }

    /**
     * Variant 24, used by trim: the caller's strategies come first, then a MiddleOutTrimmer built
     * with 15 as the fallback.
     */
    constructor(stackTrace: Array<TrimmingStrategy>?) {
        variant = 24
        primary = stackTrace
        secondary = MiddleOutTrimmer(15)
    }

    /**
     * Variant 26, used by performRequest: the stack executes each request, and the HttpData is
     * passed to readFully for every body.
     */
    constructor(stack: UrlConnectionStack?) {
        variant = 26
        val pool = HttpData()
        primary = stack
        secondary = pool
    }

    // Detects the development platform (Unity or Flutter) of the host app.
    constructor(source: Tagged) {
        // Unity is detected by the unity_version string resource, whose value becomes `secondary`.
        // Flutter is detected by successfully opening the flutter_assets/NOTICES.Z asset. When
        // neither is found, both slots are null.
        variant = 14
        val resourceId = CrashUtils.resourceId(
            source.value as Context, "com.google.firebase.crashlytics.unity_version", "string")
        val context = source.value as Context
        if (resourceId != 0) {
            primary = "Unity"
            val version = context.resources.getString(resourceId)
            secondary = version
            val message = Strings.concat("Unity Editor version is: ", version)
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            if (context.assets != null) {
                try {
                    // Only whether the asset exists matters; the stream is closed straight away.
                    val stream = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    primary = "Flutter"
                    secondary = null
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                    }
                    // Returns early so the null assignments below do not wipe out the Flutter
                    // result.
                    return
                } catch (e: IOException) {
                    // no Flutter assets
                }
            }
            primary = null
            secondary = null
        }
    }

    /**
     * Variant 23: one BoundFlags with no flags set, reused by each bounds check.
     */
    constructor(callback: BoundsCallback?) {
        variant = 23
        primary = callback
        val flags = BoundFlags()
        flags.flags = 0
        secondary = flags
    }

    /**
     * Variant 13 hooks emoji handling into an EditText: a watcher for text changes, plus a
     * process-wide editable factory created once with double-checked locking.
     */
    constructor(editText: EditText) {
        variant = 13
        primary = editText
        val watcher = EditTextWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Checked again inside the lock so that two threads cannot each create a factory.
        if (WatchingEditableFactory.instance == null) {
            synchronized(WatchingEditableFactory.LOCK) {
                if (WatchingEditableFactory.instance == null) {
                    val factory = WatchingEditableFactory()
                    try {
                        // Loads the framework's DynamicLayout change-watcher class by name without
                        // initialising it. If loading fails, watcherClass stays unset and the
                        // factory is still installed.
                        WatchingEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatchingEditableFactory::class.java.classLoader)
                    } catch (e: Throwable) {
                        // the watcher class is optional
                    }
                    WatchingEditableFactory.instance = factory
                }
            }
        }
        // Every EditText built this way gets the same shared factory.
        editText.setEditableFactory(WatchingEditableFactory.instance)
    }

}
