/*
 * Defines a one-method Binder interface that carries MessageSnapshot objects across processes.
 * CallbackStub is the receiving side: a subclass implements onSnapshot, and the stub unpacks
 * incoming transactions into it. Proxy is the sending side, which packs a snapshot into a Parcel
 * and transacts it. asInterface picks between the two for a given IBinder, and both sides depend
 * on the same descriptor string and the same layout of a presence flag followed by the snapshot.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface FileDownloadCallback extends IInterface {
    void onSnapshot(MessageSnapshot messageSnapshot) throws RemoteException;

    public static abstract class CallbackStub extends Binder implements FileDownloadCallback {
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
        public static final int TRANSACTION_CALLBACK = 1;


        /**
         * Returns the local object when the binder lives in this process and implements the
         * interface, so calls skip parceling; otherwise it wraps the binder in a Proxy.
         */
        public static FileDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof FileDownloadCallback)) {
                return new Proxy(binder);
            }
            return (FileDownloadCallback) queryLocalInterface;
        }

        public CallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // 1598968902 is the interface descriptor query transaction
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Reads the layout that Proxy.onSnapshot writes: the descriptor token, then an int
            // flag where 0 means null, then the snapshot body.
            data.enforceInterface(DESCRIPTOR);
            onSnapshot(data.readInt() != 0 ? MessageSnapshot.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class Proxy implements FileDownloadCallback {
            private IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSnapshot(MessageSnapshot messageSnapshot) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (messageSnapshot != null) {
                        data.writeInt(1);
                        messageSnapshot.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 1 makes the call one-way, so no reply Parcel is passed and the caller
                    // does not wait.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
