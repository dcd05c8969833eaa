package app.encoders;

import android.os.IBinder;

/** Own stand-in for the recognizer proxy NativeTextRecognizerProxy hands back. */
public class NativeTextRecognizer extends RemoteProxyBase {
    public NativeTextRecognizer(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
