/*
 * Watches the message dialog close and, when the message has closeApp set, leaves the app through
 * the same listener as the exit button. Any dismissal triggers this, including the one the action
 * button makes.
 */
package messages;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.ExitOnClickListener;

import com.obtemex.palavreando.activities.MainActivity;

import shared.AppMessage;

/** Closing a message that says closeApp closes the app, as the exit button does. */
public final class MessageDismissListener implements DialogInterface.OnDismissListener {
    public final AppMessage message;
    public final MainActivity activity;
    public final Context context;

    public MessageDismissListener(AppMessage message, MainActivity activity, Context context) {
        this.message = message;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (message.closeApp) {
            // Calls the exit listener directly with the negative button's id, as if the exit
            // button had been pressed.
            new ExitOnClickListener(activity, context).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
