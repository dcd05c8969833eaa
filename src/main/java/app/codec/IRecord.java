/*
 * Final class overriding equals and hashCode together; equals accepts a nullable argument.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class IRecord {
    @Override
    public final boolean equals(@Nullable Object _rhs) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
