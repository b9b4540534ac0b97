/*
 * Implements several plugin and task interfaces in one class. Its get() returns a measurement flag
 * value chosen by the kind fixed at construction. Kinds 12 to 22 and 26 give booleans, 23 and 27
 * give longs narrowed to int, 24 gives a string, and 25 and 28 give longs. Any other kind,
 * including the 2 set by the View constructor, falls to the default long. The other interface
 * methods do nothing or return fixed answers.
 */
package app.flags;

import events.EventHandler;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;

import com.google.android.gms.internal.measurement.K3;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.M2;
import com.google.android.gms.internal.measurement.M3;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.N3;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.O3;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.P3;
import com.google.android.gms.internal.measurement.Q2_2;
import com.google.android.gms.internal.measurement.Q3;
import com.google.android.gms.internal.measurement.R3;
import com.google.android.gms.internal.measurement.S3;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.c4;
import com.google.android.gms.internal.measurement.e4;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.i4;
import com.google.android.gms.internal.measurement.j3;
import com.google.android.gms.internal.measurement.j4;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.k4;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.r3_2;

import config.FlagRegistry;
import config.FlagSupplier;

import java.util.List;

import tasks.SuccessStep;
import tasks.TaskHandle;

import plugins.Plugin;

import timing.TimingSink;

import taskhelpers.TaskFactory;

/** Supplies measurement flag values; which one is chosen by {@code kind}. */
public class FlagValueSource implements Plugin, EventHandler, SuccessStep, TimingSink, FlagSupplier {
  /**
   * Selects the get() branch. Only 12 to 28 have their own cases; every other value uses the
   * default.
   */
  public final int kind;

  /**
   * For example, FlagHost passes 10, which has no case of its own, so get() returns the default
   * long.
   */
  public FlagValueSource(int kind) {
    this.kind = kind;
  }

  @Override
  public void start() {}

  @Override
  public Object get() {
    // Most branches first read FlagRegistry.flags and a holder object, then return the value
    // obtained through b() on a static field.
    switch (this.kind) {
      case 12:
        {
          List registered = FlagRegistry.flags;
          k3_2 flagSet = (k3_2) j3.p.o.o;
          // The Boolean is unboxed and then boxed again because get() returns Object, so callers
          // receive a Boolean.
          return ((Boolean) l3_2.a.b()).booleanValue();
        }
      case 13:
        {
          List registered = FlagRegistry.flags;
          j4 flagSet = (j4) i4.p.o.o;
          return ((Boolean) k4.a.b()).booleanValue();
        }
      case 14:
        {
          List registered = FlagRegistry.flags;
          h3_2 flagSet = (h3_2) g3_2.p.o.o;
          return ((Boolean) i3_2.b.b()).booleanValue();
        }
      case 15:
        {
          List registered = FlagRegistry.flags;
          // The result of get() is discarded; only the call runs before the value is read. Case 16
          // does the same.
          c4.p.get();
          return ((Boolean) e4.c.b()).booleanValue();
        }
      case 16:
        {
          List registered = FlagRegistry.flags;
          c4.p.get();
          return ((Boolean) e4.f.b()).booleanValue();
        }
      case 17:
        {
          List registered = FlagRegistry.flags;
          M2 flagSet = (M2) L2_2.p.o.o;
          return ((Boolean) N2_2.a.b()).booleanValue();
        }
      case 18:
        {
          List registered = FlagRegistry.flags;
          K3.p.get();
          return ((Boolean) M3.h.b()).booleanValue();
        }
      case 19:
        {
          List registered = FlagRegistry.flags;
          O3 flagSet = (O3) N3.p.o.o;
          return ((Boolean) P3.a.b()).booleanValue();
        }
      case 20:
        {
          List registered = FlagRegistry.flags;
          R3 flagSet = (R3) Q3.p.o.o;
          return ((Boolean) S3.a.b()).booleanValue();
        }
      case 21:
        {
          // Unlike most cases, kinds 21 and 22 do not read FlagRegistry.flags first.
          q3_2 flagSet = (q3_2) p3_2.p.o.o;
          return ((Boolean) r3_2.a.b()).booleanValue();
        }
      case 22:
        {
          P2_2 flagSet = (P2_2) O2_2.p.o.o;
          return ((Boolean) Q2_2.b.b()).booleanValue();
        }
      case 23:
        {
          List registered = FlagRegistry.flags;
          U2_2.p.get();
          // The cast keeps the low 32 bits, so a stored 4294967301 (2^32 + 5) comes back as 5,
          // boxed as an Integer.
          return (int) ((Long) W2_2.h0.b()).longValue();
        }
      case 24:
        {
          List registered = FlagRegistry.flags;
          U2_2.p.get();
          // The value is cast straight to String, with no unboxing step.
          return (String) W2_2.r0.b();
        }
      case 25:
        {
          List registered = FlagRegistry.flags;
          U2_2.p.get();
          // Returned boxed as a Long, not narrowed like kinds 23 and 27.
          return ((Long) W2_2.b.b()).longValue();
        }
      case 26:
        {
          List registered = FlagRegistry.flags;
          K3.p.get();
          return ((Boolean) M3.b.b()).booleanValue();
        }
      case 27:
        {
          List registered = FlagRegistry.flags;
          U2_2.p.get();
          return (int) ((Long) W2_2.L.b()).longValue();
        }
      case 28:
        {
          List registered = FlagRegistry.flags;
          U2_2.p.get();
          return ((Long) W2_2.y.b()).longValue();
        }
      // Reached by any kind without its own case, such as 2 from the View constructor or 10 from
      // FlagHost.
      default:
        {
          List registered = FlagRegistry.flags;
          U2_2.p.get();
          return ((Long) W2_2.e0.b()).longValue();
        }
    }
  }

  @Override
  public String getLabel() {
    // Always reports no label.
    return null;
  }

  @Override
  public void record(String string, long value) {}

  public Signature[] getSignatures(PackageManager pkgManager, String packageName)
      throws PackageManager.NameNotFoundException {
    // Flag 64 is PackageManager.GET_SIGNATURES. An uninstalled package name throws
    // NameNotFoundException to the caller.
    return pkgManager.getPackageInfo(packageName, 64).signatures;
  }

  @Override
  public TaskHandle continueOnSuccess(final Object ignored) {
    // Whatever the input, returns the handle TaskFactory.forResult builds for Boolean.TRUE.
    return TaskFactory.forResult(Boolean.TRUE);
  }

  /**
   * The view is not used. Kind 2 has no case of its own, so get() uses the default branch.
   */
  public FlagValueSource(View view) {
    this.kind = 2;
  }
}
