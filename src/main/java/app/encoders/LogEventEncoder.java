/*
 * Shares one stateless LogEventData encoder through INSTANCE, with a two-deep FieldProperties
 * chain run at class load.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
   public static final LogEventEncoder INSTANCE = new LogEventEncoder();

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // A value that is not a LogEventData throws ClassCastException, as does a target that is not
      // FieldEncoderContext.
      LogEventData data = (LogEventData)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      throw null;
   }

   static {
      // Both locals are RecognitionEvent.class. The chain evaluates of(type1, IntValue 1),
      // nextIntTag 2, of(type2), nextIntTag 3, then the outer of and close.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 3.
      FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
            FieldProperties.nextIntTag(FieldProperties.of(type2,
            FieldProperties.nextIntTag(FieldProperties.of(type1,
            new IntValue(1)), 2)), 3)));
   }
}
