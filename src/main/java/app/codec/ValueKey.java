/*
 * Source type of VectorHandler's encode; hashCode and equals both throw NullPointerException on
 * every call.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class ValueKey {
	@Override
	public final int hashCode() {
		throw null;
	}

	@Override
	public final boolean equals(@Nullable Object $argAsObjectIn) {
		throw null;
	}
}
