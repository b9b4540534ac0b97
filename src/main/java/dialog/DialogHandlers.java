package dialog;

import android.os.Handler;
import android.os.Looper;

public final class DialogHandlers {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
