/*
 * Shares one stateless ImageInfo encoder through INSTANCE, and the static block runs a three-deep
 * chain of FieldProperties calls once at class load.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class ImageInfoEncoder implements ObjectEncoder {
   public static final ImageInfoEncoder INSTANCE = new ImageInfoEncoder();

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // A non-ImageInfo value or a non-FieldEncoderContext target throws ClassCastException, and
      // null passes both casts.
      ImageInfo info = (ImageInfo)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      throw null;
   }

   static {
      // Each local is RecognitionEvent.class. Evaluation goes of(type1, IntValue 1), nextIntTag 2,
      // of(type2), nextIntTag 3, of(type3), nextIntTag 4, then the outer of and close.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      Class<RecognitionEvent> type3 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 4.
      FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
            FieldProperties.nextIntTag(FieldProperties.of(type3,
            FieldProperties.nextIntTag(FieldProperties.of(type2,
            FieldProperties.nextIntTag(FieldProperties.of(type1,
            new IntValue(1)), 2)), 3)), 4)));
   }
}
