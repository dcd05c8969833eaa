/*
 * Shares one stateless ModelInfo encoder through INSTANCE, plus a one-deep FieldProperties chain
 * run at class load.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class ModelInfoEncoder implements ObjectEncoder {
   public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // A value that is not a ModelInfo throws ClassCastException here.
      ModelInfo info = (ModelInfo)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      throw null;
   }

   static {
      // This local is RecognitionEvent.class: of(type1, IntValue 1) runs first, then nextIntTag 2,
      // then the outer of and close.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 2.
      FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
            FieldProperties.nextIntTag(FieldProperties.of(type1,
            new IntValue(1)), 2)));
   }
}
