/*
 * Runs the app message's action button. A message of type update first needs permission to install
 * packages; once that is in place, the dialog is dismissed and the payload is opened as a URI with
 * ACTION_VIEW.
 */
package messages;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obtemex.palavreando.activities.MainActivity;

import helper.UnknownSourcesHelper;
import shared.AppMessage;

/** The app message's action: opens its link; an update first checks that packages may be installed. */
public final class MessageActionListener implements View.OnClickListener {
    public final AppMessage message;
    public final MainActivity activity;
    public final Dialog dialog;

    public MessageActionListener(AppMessage message, MainActivity activity, Dialog dialog) {
        this.message = message;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Without permission, recheckUnknownSources has already shown its own dialog, and this
        // message dialog stays open.
        if ("update".equals(message.type) && !UnknownSourcesHelper.recheckUnknownSources(activity)) {
            return;
        }
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.payload)));
    }
}
