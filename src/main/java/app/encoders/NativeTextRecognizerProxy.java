/*
 * Implements the recognizer-creation call as a binder client. It writes the interface token, the
 * handle's binder, an int 1 and the flattened payload, then sends transaction code 1 through
 * RemoteProxyBase. The reply's binder becomes a NativeTextRecognizer, either a same-process object
 * or a new proxy.
 */
package app.encoders;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_text_common.zzp;

import app.binder.BinderHandle;

public final class NativeTextRecognizerProxy extends RemoteProxyBase implements NativeTextRecognizerCreator {
   public NativeTextRecognizerProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   @Override
   public final NativeTextRecognizer newRecognizer(BinderHandle handle, zzp payload) throws RemoteException {
      Parcel request = this.obtainRequestParcel();
      int marker = ParcelConstants.MARKER;
      request.writeStrongBinder(handle);
      // An int 1 goes immediately before the payload's fields, and the payload is then written
      // with flags 0.
      request.writeInt(1);
      payload.writeToParcel(request, 0);
      int code = 1;
      // transactForReply recycles request itself, so request must not be touched after this call.
      Parcel reply = this.transactForReply(code, request);
      IBinder binder = reply.readStrongBinder();
      Object recognizer;
      // A null binder in the reply gives a null recognizer rather than an exception.
      if (binder == null) {
         recognizer = null;
      } else {
         String descriptor = "com.google.android.gms.vision.text.internal.client.INativeTextRecognizer";
         // When the binder belongs to this process and already implements NativeTextRecognizer,
         // that object is used directly. Otherwise a new proxy wraps the binder with the same
         // descriptor.
         IInterface localInterface = binder.queryLocalInterface(descriptor);
         boolean isLocal = localInterface instanceof NativeTextRecognizer;
         if (isLocal) {
            recognizer = (NativeTextRecognizer)localInterface;
         } else {
            recognizer = new NativeTextRecognizer(binder, descriptor);
         }
      }

      // transactForReply hands ownership of reply to this method, so it is recycled here after the
      // binder has been read.
      reply.recycle();
      return (NativeTextRecognizer)recognizer;
   }
}
