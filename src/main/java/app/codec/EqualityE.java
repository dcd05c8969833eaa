/*
 * Final class overriding both equals and hashCode; equals accepts a nullable argument.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class EqualityE {
    @Override
    public final boolean equals(@Nullable Object _rhs) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
