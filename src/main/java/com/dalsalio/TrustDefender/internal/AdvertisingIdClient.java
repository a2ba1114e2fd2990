/*
 * Binds to the Google Play Services advertising-ID service and reads the ID through a raw Binder
 * transaction. bindAdService must be called first; when the connection callback receives a binder
 * it stores it and releases a one-shot latch, which waitForAdId waits on with a timeout before
 * reading. waitForAdId unbinds in its finally block, and because the latch cannot be reset, each
 * instance serves one bind-and-read cycle.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for interacting with Google Play Services to fetch the Google Advertising ID (GAID)
 */
public class AdvertisingIdClient implements AdvertisingIdProvider {
    
    private static final String tag = DebugLog.tagFor(AdvertisingIdClient.class);
    /**
     * One-shot latch shared with the connection; once counted down it stays open, so any later
     * wait returns at once.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private final AdIdConnection connection = new AdIdConnection(latch);
    /**
     * Set only when bindService succeeds, so unbinding targets a context that was actually bound;
     * volatile so the thread calling waitForAdId sees the value written while binding.
     */
    private volatile Context boundContext = null;
    
    @Override
    public final boolean bindAdService(ServiceContextHolder serviceContextHolder) {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        boolean bound = serviceContextHolder.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            boundContext = serviceContextHolder.context;
        }
        return bound;
    }
    
    private void unbindAdService() {
        // Reads and clears the field before unbinding, so a repeated call finds null and does not
        // unbind twice.
        Context context = boundContext;
        boundContext = null;
        if (null != context) {
            context.unbindService(connection);
        }
    }
    
    @Override
    public final String waitForAdId(int timeoutInMillis) {
        // Returns null on timeout, interruption, a missing binder or any error, and the finally
        // unbinds in every case, including after a successful read.
        try {
            // Wait for the service to connect
            if (latch.await(timeoutInMillis, TimeUnit.MILLISECONDS)) {
                // See if we can actually read the ID
                IBinder binder = connection.binder;
                if (null != binder) {
                    return AdIdConnection.readAdvertisingId(binder);
                }
                // The binder can be null here if the service disconnected after it had connected.
                return null;
            }
        } catch (InterruptedException e) {
            // We have been interrupted, so bail out, ignoring the event
        } catch (Exception e) {
            DebugLog.error(tag, e.toString());
        } finally {
            unbindAdService();
        }
        return null;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private static final class AdIdConnection implements ServiceConnection {
        
        private final CountDownLatch latch;
        volatile IBinder binder = null;
        
        AdIdConnection(CountDownLatch latch) {
            this.latch = latch;
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////////
        
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Only a non-null binder releases the latch, so a null service leaves waitForAdId to
            // run until its timeout.
            if (null != service) {
                binder = service;
                latch.countDown();
            }
        }
        
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes a later waitForAdId return null instead of calling a dead
            // binder.
            binder = null;
        }
        
        //////////////////////////////////////////////////////////////////////////////////////////////////
        
        static String readAdvertisingId(IBinder service) {
            String advertisingId = null;
            // Both parcels are recycled in the finally block, even when the transaction throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                service.transact(1 /*TRANSACTION_getAdvertisingId*/, data, reply, 0);
                // readException rethrows an exception reported by the remote side, which the catch
                // turns into a null result.
                reply.readException();
                advertisingId = reply.readString();
            } catch (Exception e) {
                // If we get an exception here then we will just ignore it
                // and return a null Ad Id.
                advertisingId = null;
            } finally {
                reply.recycle();
                data.recycle();
            }
            return advertisingId;
        }
    }
    
}
