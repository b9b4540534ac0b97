// Stands in for the downloadable-fonts TypefaceResult and the runnable that reports a failed request.
package compat

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat.FontRequestCallback as FontCallback

/** A font request's outcome: status 0 with the typeface, or a failure status. */
class FontResult(@JvmField val typeface: Typeface?, @JvmField val status: Int)

class FontFailureTask(private val callback: FontCallback, private val reason: Int, kind: Int) : Runnable {
    override fun run() = callback.onTypefaceRequestFailed(reason)
}
