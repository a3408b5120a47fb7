/*
 * Defines a one-way Binder callback that tells another process which tables were invalidated. Stub
 * turns incoming transactions into broadcastInvalidation calls on a local implementation. Proxy
 * packs the table names into a Parcel and sends them to a remote binder. asInterface chooses
 * between the two. Both sides must agree on DESCRIPTOR and on transaction code 1.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * Interface token that Proxy writes first in every Parcel and onTransact checks before reading
     * any arguments.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void broadcastInvalidation(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements IMultiInstanceInvalidationCallback {
        // Constructor
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            // When the binder lives in this process, the Stub itself is found here and calls go to
            // it directly; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMultiInstanceInvalidationCallback) {
                return (IMultiInstanceInvalidationCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes in the user range (1 to 0xFFFFFF) must start with this interface token;
            // enforceInterface throws when the token does not match.
            if (code >= 1 && code <= 16777215) { data.enforceInterface(descriptor); }
            // Binder's interface-descriptor query: the descriptor is written into reply so the
            // caller can identify this interface.
            if (code == 1598968902) { reply.writeString(descriptor); return true; }
            // No reply is written, which matches the one-way call in Proxy; a null array sent by
            // the proxy arrives here as null.
            if (code == 1) { broadcastInvalidation(data.createStringArray()); return true; }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IMultiInstanceInvalidationCallback {
            public IBinder remote;
            public Proxy(IBinder remote) { this.remote = remote; }

            @Override
            public void broadcastInvalidation(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(tables);
                    // Flag 1 is Binder's one-way flag with no reply Parcel, so transact returns
                    // without waiting; the finally block recycles data even if transact throws.
                    remote.transact(1, data, null, 1);
                } finally { data.recycle(); }
            }

            @Override
            public IBinder asBinder() { return remote; }
        }
    }
}
