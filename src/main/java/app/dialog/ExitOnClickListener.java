/*
 * Handles a dialog button press by showing a long toast with the exit message, then ending the
 * whole process after a fixed delay on the main looper.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtemex.palavreando.activities.MainActivity;
import com.obtemex.palavreando.R;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Context context;

    public ExitOnClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read through the stored context, but the toast is shown against the
        // activity, so both fields must be non-null here.
        String message = this.context.getString(R.string.exit_message);
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        // Ends the process once the long toast has had its time on screen.
        new Handler(Looper.getMainLooper()).postDelayed(() -> System.exit(0), 3500);
    }
}
