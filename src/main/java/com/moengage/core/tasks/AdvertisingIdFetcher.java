/*
 * Reads the advertising id and an integer flag from the Google Play services advertising-id
 * service by binding to it and sending raw binder transactions. fetchInfo rejects the main thread
 * and checks that the com.android.vending package exists. It then binds with an
 * AdvertisingIdConnection and blocks in awaitBinder until onServiceConnected hands over the
 * binder. The binder is wrapped in AdvertisingIdStub for two transactions, and the service is
 * unbound in a finally block whether the transactions succeed or throw.
 */
package com.moengage.core.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdFetcher {

    /**
     * Immutable pair holding the string and the raw int returned by the two stub transactions.
     */
    public static final class AdvertisingIdInfo {
        private final String advertisingId;
        private final int limitAdTracking;

        public AdvertisingIdInfo(String advertisingId, int limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

        public int getLimitAdTracking() {
            return limitAdTracking;
        }
    }

    /**
     * Reads the advertising id from Google Play services over a direct binder connection.
     * Must not be called from the main thread.
     */
    public static AdvertisingIdInfo fetchInfo(Context context)
            throws PackageManager.NameNotFoundException, RemoteException, IOException,
            InterruptedException {
        // Service callbacks arrive on the main thread, so blocking there in awaitBinder would
        // never receive the binder.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the package is absent, aborting before any bind is
        // attempted.
        pm.getPackageInfo("com.android.vending", 0);

        AdvertisingIdConnection connection = new AdvertisingIdConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means the bind was refused; this is reported as an IOException.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        // The finally block unbinds even when the wait is interrupted or a transaction throws
        // RemoteException.
        try {
            AdvertisingIdStub stub = new AdvertisingIdStub(connection.awaitBinder());
            // The id transaction runs before the flag transaction on the same stub.
            return new AdvertisingIdInfo(stub.getAdvertisingId(), stub.fetchLimitAdTracking(true));
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Hands the binder from the service callback to the thread blocked in awaitBinder through a
     * one-slot queue.
     */
    private static final class AdvertisingIdConnection implements ServiceConnection {
        /**
         * Marks that awaitBinder has been called, making each connection single-use.
         */
        boolean connected = false;
        private final LinkedBlockingQueue<IBinder> binderQueue;

        private AdvertisingIdConnection() {
            binderQueue = new LinkedBlockingQueue<IBinder>(1);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // With a capacity of one, put blocks if a second binder arrives before the first
                // is taken; exceptions from it are dropped.
                binderQueue.put(service);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * A second call throws IllegalStateException; take blocks until onServiceConnected
         * supplies the binder, or until the thread is interrupted.
         */
        public IBinder awaitBinder() throws InterruptedException {
            if (connected) {
                throw new IllegalStateException();
            } else {
                connected = true;
                return binderQueue.take();
            }
        }
    }

    private static final class AdvertisingIdStub implements IInterface {
        private IBinder binder;

        public AdvertisingIdStub(IBinder pBinder) {
            binder = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                // The interface token lets the remote side check the descriptor; readException
                // rethrows any exception the service reported.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 1 is synchronous (flags 0), and its reply is read back as a
                // single string.
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // The parcels are recycled in finally, so they go back to the pool even when the
                // transaction throws.
                reply.recycle();
                data.recycle();
            }
        }

        public int fetchLimitAdTracking(boolean pIsLimitAdTrackingEnabled)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean is sent as an int: true as 1, false as 0.
                data.writeInt(pIsLimitAdTrackingEnabled ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
