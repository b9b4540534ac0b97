/*
 * Turns service-binding callbacks into messages posted through the callback's f_2. On connect it
 * wraps the binder as an r_2, stores it in client.i under lock h, and posts message 7 with this
 * connection's id. A null binder instead posts 5 or 4, chosen by the state read under g_2. On
 * disconnect it clears client.i under the same lock and posts message 6.
 */
package R0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class BrokerConnection implements ServiceConnection {
    public final int id;
    public final e_2 callback;

    public BrokerConnection(e_2 callback, int i) {
        this.callback = callback;
        this.id = i;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        e_2 client = this.callback;
        if (iBinder == null) {
            int state;
            int what;
            synchronized (client.g_2) {
                state = client.n;
            }
            // State 3 also sets u and picks 5, any other state picks 4; both messages carry
            // w.get() and 16 as arguments.
            if (state == 3) {
                client.u = true;
                what = 5;
            } else {
                what = 4;
            }
            client.f_2.sendMessage(client.f_2.obtainMessage(what, client.w.get(), 16));
            return;
        }
        // Lock h guards field i, which onServiceDisconnected nulls under the same lock, so readers
        // never see a half-done swap.
        synchronized (this.callback.h) {
            r_2 broker;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A local implementation that is already an r_2 is reused; otherwise, including when
            // the query returns null, a new r_2 wraps the raw binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof r_2)) {
                broker = new r_2(iBinder);
            } else {
                broker = (r_2) queryLocalInterface;
            }
            client.i = broker;
        }
        client.f_2.sendMessage(client.f_2.obtainMessage(7, this.id, -1, new B_2(client, 0, null)));
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.callback.h) {
            this.callback.i = null;
        }
        e_2 client = this.callback;
        client.f_2.sendMessage(client.f_2.obtainMessage(6, this.id, 1));
    }
}
