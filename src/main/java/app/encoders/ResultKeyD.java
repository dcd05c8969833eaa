/*
 * Final class whose only members are overrides of equals and hashCode.
 */
package app.encoders;

import androidx.annotation.Nullable;

public final class ResultKeyD {
   @Override
   public final boolean equals(@Nullable Object other) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
