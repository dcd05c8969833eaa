/*
 * Final class, the cast target of ShallowCodecE1, overriding equals and hashCode as a pair.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class EqualityE3 {
    @Override
    public final boolean equals(@Nullable Object _rhs) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
