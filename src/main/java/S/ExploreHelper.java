/*
 * Adapts the b_2 host to AccessibilityNodeProviderCompat. Node creation copies the node that
 * host.n builds, and focus lookups read the host's k and l ids. performAction routes each action
 * either to the real view or to the host's virtual children. Integer.MIN_VALUE in k or l means no
 * child holds that focus, and the focus events 32768 and 65536 are sent through host.q.
 */
package S;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import com.google.android.material.chip.Chip;

public final class ExploreHelper extends AccessibilityNodeProviderCompat {
    public final b_2 host;

    public ExploreHelper(b_2 exploreHost) {
        this.host = exploreHost;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
        // AccessibilityNodeInfo.obtain makes a fresh copy of the unwrapped node, so each caller
        // gets its own instance.
        return AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain(this.host.n(i).unwrap()));
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int i) {
        b_2 exploreHost = this.host;
        // Focus type 2 is accessibility focus, read from k; any other type reads input focus from
        // l.
        if (i != 2) {
            i = exploreHost.l;
        } else {
            i = exploreHost.k;
        }
        if (i == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(i);
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        b_2 exploreHost = this.host;
        View view = exploreHost.i;
        // Id -1 is the host view itself, so the action goes straight to the real view.
        if (i == -1) {
            return view.performAccessibilityAction(i2, bundle);
        }
        // Action 1 goes to host.p and action 2 to host.j; 64 and 128 set and clear accessibility
        // focus here.
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 64) {
                    if (i2 != 128) {
                        // Any other action is handled by the chip's own helper
                        x1.c cVar = (x1.c) exploreHost;
                        boolean z = false;
                        // Only click (16) is handled: child 0 clicks the chip and child 1 clicks
                        // its close icon; any other child or action returns false.
                        if (i2 == 16) {
                            Chip chip = cVar.q;
                            if (i == 0) {
                                return chip.performClick();
                            }
                            if (i == 1) {
                                z = chip.performCloseIconClick();
                            }
                        }
                        return z;
                    }
                    // Clearing works only on the child that holds accessibility focus: it resets
                    // k, redraws, and sends event 65536.
                    if (exploreHost.k != i) {
                        return false;
                    }
                    exploreHost.k = Integer.MIN_VALUE;
                    view.invalidate();
                    exploreHost.q(i, 65536);
                    return true;
                }
                AccessibilityManager accessibilityManager = exploreHost.h;
                // Focus is granted only while touch exploration is on. If child 3 holds it and
                // child 5 asks, child 3 first loses it with event 65536, then k becomes 5 and
                // event 32768 is sent. Asking for the current holder returns false.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    i2 = exploreHost.k;
                    if (i2 != i) {
                        if (i2 != Integer.MIN_VALUE) {
                            exploreHost.k = Integer.MIN_VALUE;
                            exploreHost.i.invalidate();
                            exploreHost.q(i2, 65536);
                        }
                        exploreHost.k = i;
                        view.invalidate();
                        exploreHost.q(i, 32768);
                        return true;
                    }
                }
                return false;
            }
            return exploreHost.j(i);
        }
        return exploreHost.p(i);
    }
}
