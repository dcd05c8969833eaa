/*
 * Holds the deepest FieldProperties chain among these encoders, eight nested of calls plus an
 * outer one. That chain runs once when the class initializes, alongside the shared stateless
 * INSTANCE.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

/**
 * Encoder for ImageMetadata values, shared through INSTANCE. A value that is not ImageMetadata, or
 * a target that is not FieldEncoderContext, fails the cast with ClassCastException.
 */
public final class ImageMetadataEncoder implements ObjectEncoder {
   /**
    * Holds no per-call state, so the one instance can be reused for every encode call.
    */
   public static final ImageMetadataEncoder INSTANCE = new ImageMetadataEncoder();

   @Override
   public final void encode(Object value, Object target) throws IOException {
      ImageMetadata metadata = (ImageMetadata)value;
      FieldEncoderContext context = (FieldEncoderContext)target;
      throw null;
   }

   static {
      // The eight locals all hold RecognitionEvent.class and are consumed innermost-first. type1
      // pairs with IntValue 1, and after each of the next nextIntTag steps with 2 to 8 comes of
      // with type2 to type8. A final nextIntTag 9 feeds the outer of and close.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      Class<RecognitionEvent> type3 = RecognitionEvent.class;
      Class<RecognitionEvent> type4 = RecognitionEvent.class;
      Class<RecognitionEvent> type5 = RecognitionEvent.class;
      Class<RecognitionEvent> type6 = RecognitionEvent.class;
      Class<RecognitionEvent> type7 = RecognitionEvent.class;
      Class<RecognitionEvent> type8 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 9.
      FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
            FieldProperties.nextIntTag(FieldProperties.of(type8,
            FieldProperties.nextIntTag(FieldProperties.of(type7,
            FieldProperties.nextIntTag(FieldProperties.of(type6,
            FieldProperties.nextIntTag(FieldProperties.of(type5,
            FieldProperties.nextIntTag(FieldProperties.of(type4,
            FieldProperties.nextIntTag(FieldProperties.of(type3,
            FieldProperties.nextIntTag(FieldProperties.of(type2,
            FieldProperties.nextIntTag(FieldProperties.of(type1,
            new IntValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
   }
}
