package listeners;

import android.app.Dialog;
import android.view.View;

/** Close icon of the app's dialogs (kind 0 about, 1 app message, 2 store list). */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
