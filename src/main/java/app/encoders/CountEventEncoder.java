/*
 * Shares one stateless CountEvent encoder through INSTANCE, with a single-level FieldProperties
 * chain run once at class load.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class CountEventEncoder implements ObjectEncoder {
   public static final CountEventEncoder INSTANCE = new CountEventEncoder();

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // A value that is not a CountEvent, or a target that is not FieldEncoderContext, throws
      // ClassCastException.
      CountEvent event = (CountEvent)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      throw null;
   }

   static {
      // Builds the field properties, tagged 1.
      FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
            new IntValue(1)));
   }
}
