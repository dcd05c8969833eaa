/*
 * Final class that overrides equals, which takes a possibly null argument, together with hashCode.
 */
package app.encoders;

import androidx.annotation.Nullable;

public final class ValueBox {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
