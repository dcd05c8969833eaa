package app.binder;

import android.os.IBinder;

/** Own stand-in for the handle app.encoders writes as a strong binder. */
public interface BinderHandle extends IBinder {
}
