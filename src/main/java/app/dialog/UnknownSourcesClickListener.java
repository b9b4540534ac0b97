/*
 * Handles a dialog button press by sending the user to this package's system settings page for
 * allowing installs from unknown sources, then asks a helper to check that permission again.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obtemex.palavreando.activities.MainActivity;

import helper.UnknownSourcesHelper;

public final class UnknownSourcesClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UnknownSourcesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens the system screen for allowing installs from this app
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())
        );
        // The new-task flag starts the settings screen as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // startActivity does not wait for the user, so this recheck runs right away and not after
        // the user returns from settings.
        UnknownSourcesHelper.recheckUnknownSources(activity);
    }
}
