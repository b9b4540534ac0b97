// Stands in for androidx.core.view.ViewCompat (R8 name kept; CoreDispatcher imports it as InsetsCompat and ViewAnimations).
package K;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class Q_2 {
    /** The animator handed out for each view, so a view keeps one animator. */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> a = new WeakHashMap<>();

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static ViewPropertyAnimatorCompat animate(View view) {
        synchronized (a) {
            ViewPropertyAnimatorCompat animator = a.get(view);
            if (animator == null) {
                animator = ViewCompat.animate(view);
                a.put(view, animator);
            }
            return animator;
        }
    }
}
