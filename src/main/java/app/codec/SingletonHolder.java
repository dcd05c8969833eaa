/*
 * Creates the shared instance on the first ensureInstance call; synchronization stops concurrent
 * callers from creating two.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class SingletonHolder {
	@Nullable public static SingletonHolder instance;

	public static synchronized void ensureInstance() {
		if (null == instance) {
			instance = new SingletonHolder();
		}
	}
}
