/*
 * Binder interface with one remote call that turns a BinderHandle and a zzp payload into a
 * NativeTextRecognizer, and may throw RemoteException.
 */
package app.encoders;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_text_common.zzp;

import app.binder.BinderHandle;

public interface NativeTextRecognizerCreator extends IInterface {
   NativeTextRecognizer newRecognizer(BinderHandle handle, zzp payload) throws RemoteException;
}
