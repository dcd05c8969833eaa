/*
 * Final type overriding equals and hashCode as a pair; equals accepts a nullable argument.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class GroupRecord {
    @Override
    public final boolean equals(@Nullable Object _rhs) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
