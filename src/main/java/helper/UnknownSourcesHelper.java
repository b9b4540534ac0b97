package helper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import app.dialog.ExitOnClickListener;
import app.dialog.UnknownSourcesClickListener;

import com.obtemex.palavreando.R;
import com.obtemex.palavreando.activities.MainActivity;

public final class UnknownSourcesHelper {

    /**
     * True when the app may install packages; otherwise asks the user to allow it in the settings
     * or to leave the app.
     */
    public static boolean recheckUnknownSources(MainActivity activity) {
        // canRequestPackageInstalls exists only from API 26, so the version test must come first.
        if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.install_permission_title)
                .setMessage(R.string.install_permission_message)
                .setPositiveButton(R.string.settings, new UnknownSourcesClickListener(activity))
                .setNegativeButton(R.string.exit, new ExitOnClickListener(activity, activity.getApplicationContext()))
                .setCancelable(false)
                .show();
        // False while the dialog is showing; callers must stop their action.
        return false;
    }
}
