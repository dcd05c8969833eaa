/*
 * Shares one stateless DetectorEvent encoder through INSTANCE. encode casts its arguments, and the
 * static initializer runs once at class load, nesting FieldProperties calls four levels deep
 * inside a final of and close.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class DetectorEventEncoder implements ObjectEncoder {
   public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // A value that is not a DetectorEvent, or a target that is not FieldEncoderContext, throws
      // ClassCastException.
      DetectorEvent event = (DetectorEvent)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      throw null;
   }

   static {
      // All four locals are RecognitionEvent.class, consumed innermost-first. of(type1, IntValue
      // 1) is followed by nextIntTag 2, of(type2) by 3, of(type3) by 4 and of(type4) by 5, and the
      // outer of and close wrap the result.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      Class<RecognitionEvent> type3 = RecognitionEvent.class;
      Class<RecognitionEvent> type4 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 5.
      FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
            FieldProperties.nextIntTag(FieldProperties.of(type4,
            FieldProperties.nextIntTag(FieldProperties.of(type3,
            FieldProperties.nextIntTag(FieldProperties.of(type2,
            FieldProperties.nextIntTag(FieldProperties.of(type1,
            new IntValue(1)), 2)), 3)), 4)), 5)));
   }
}
