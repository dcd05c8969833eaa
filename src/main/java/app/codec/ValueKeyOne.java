/*
 * A final class whose only declared members override equals and hashCode.
 */
package app.codec;

import androidx.annotation.Nullable;

public final class ValueKeyOne {

    @Override
    public final boolean equals(@Nullable Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
