/*
 * Binds to the Google Play services identifier service, waits up to ten seconds for its binder,
 * and makes one raw Binder transaction whose reply carries the advertising ID as a string. The
 * anonymous connection only hands the binder to the calling thread through a one-slot queue. After
 * a successful bind, the unbind runs on every path.
 */
package com.dh.framework.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising ID from Google Play services' identifier service. It blocks, so it must not
 * run on the main thread, and it throws where the service is absent.
 */
public class AdvertisingIdClientUtils {

    public static String getGoogleAdId(Context context) throws Exception {
        // Capacity one: offer never blocks the main thread that delivers onServiceConnected, and a
        // second connection is simply dropped.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Google Play services advertising ID service not found");
        }
        try {
            // The connection callback arrives on the main thread, so calling this there would wait
            // the full ten seconds and then throw.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Google Play services advertising ID service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
