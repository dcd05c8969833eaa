/*
 * Source type of ZipHandler's encode; hashCode and equals both throw NullPointerException on every
 * call.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class LookupKey {
	@Override
	public final int hashCode() {
		throw null;
	}

	@Override
	public final boolean equals(@Nullable Object $argAsObjectIn) {
		throw null;
	}
}
