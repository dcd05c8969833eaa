/*
 * Base for binder proxies. obtainRequestParcel starts a request with the interface token, and the
 * transact methods send it synchronously with flags 0, recycle it and rethrow any exception the
 * remote side wrote into the reply through readException.
 */
package app.encoders;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public RemoteProxyBase(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   /**
    * On success the caller owns the returned reply and must recycle it, while on a
    * RuntimeException the reply is recycled here before rethrowing. The request is recycled in
    * every case.
    */
   public final Parcel transactForReply(int code, Parcel request) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.binder.transact(code, request, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         request.recycle();
      }

      return reply;
   }

   /**
    * Both parcels are recycled in finally, so neither may be used after this call, even when it
    * throws.
    */
   public final void transactNoReply(int code, Parcel request) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.binder.transact(code, request, reply, 0);
         reply.readException();
      } finally {
         request.recycle();
         reply.recycle();
      }
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   /**
    * The caller owns the returned parcel until it passes it to one of the transact methods, which
    * recycle it.
    */
   public final Parcel obtainRequestParcel() {
      Parcel request = Parcel.obtain();
      request.writeInterfaceToken(this.descriptor);
      return request;
   }
}
