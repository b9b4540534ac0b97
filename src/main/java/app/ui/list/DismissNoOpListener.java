/*
 * Dialog dismiss listener that does nothing when the dialog is dismissed.
 */
package app.ui.list;

import android.content.DialogInterface;

public final class DismissNoOpListener implements DialogInterface.OnDismissListener {
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
