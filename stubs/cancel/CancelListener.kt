// Stands in for CancellationSignal.OnCancelListener.
package cancel

interface CancelListener {
    fun onCancel()
}
