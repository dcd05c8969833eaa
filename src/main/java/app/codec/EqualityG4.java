/*
 * Final class that overrides equals and hashCode together; equals takes a nullable argument.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class EqualityG4 {
    @Override
    public final boolean equals(@Nullable Object _rhs) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
