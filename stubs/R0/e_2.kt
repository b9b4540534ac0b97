// Stands in for Play services BaseGmsClient (e_2), its service-broker proxy (r_2) and PostInitCallback (B_2).
package R0

import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import java.util.concurrent.atomic.AtomicInteger

class e_2(@JvmField val f_2: Handler) {
    /** Guards the connection state n. */
    @JvmField val g_2 = Any()
    /** Connection state: 1 disconnected, 2 connecting, 3 local connected, 4 connected. */
    @JvmField var n = 1
    /** Set when the service went away while connected. */
    @JvmField var u = false
    /** Bumped on each disconnect, so stale messages can be told apart. */
    @JvmField val w = AtomicInteger(0)
    /** Guards the broker i. */
    @JvmField val h = Any()
    @JvmField var i: r_2? = null
}

class r_2(private val remote: IBinder) : IInterface {
    override fun asBinder(): IBinder = remote
}

/** The message payload telling the client its post-connect work may run. */
class B_2(@JvmField val client: e_2, @JvmField val statusCode: Int, @JvmField val resolution: Bundle?)
