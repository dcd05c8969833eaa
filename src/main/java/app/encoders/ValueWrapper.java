/*
 * Declares a final class overriding hashCode and an equals that accepts a possibly null argument.
 */
package app.encoders;

import androidx.annotation.Nullable;

public final class ValueWrapper {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
