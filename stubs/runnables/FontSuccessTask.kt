// Stands in for the downloadable-fonts runnable that hands a retrieved typeface to its callback.
package runnables

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat.FontRequestCallback as FontCallback

class FontSuccessTask(private val callback: FontCallback, kind: Int, private val typeface: Typeface?) : Runnable {
    override fun run() = callback.onTypefaceRetrieved(typeface)
}
