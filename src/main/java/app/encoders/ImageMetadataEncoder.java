package app.encoders;

import java.io.IOException;

/**
 * Encoder for ImageMetadata values, shared through INSTANCE. A value that is not ImageMetadata, or
 * a target that is not G0.d_2, fails the cast with ClassCastException.
 */
public final class ImageMetadataEncoder implements G0.c {
   public static final ImageMetadataEncoder INSTANCE = new ImageMetadataEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      ImageMetadata metadata = (ImageMetadata)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // All eight locals hold the same class object. typeK is paired with tag K in the chain
      // below, and RecognitionEvent.class takes tag 9. The chain's result is discarded, so it only
      // runs once, when the class initializes.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      Class<RecognitionEvent> type3 = RecognitionEvent.class;
      Class<RecognitionEvent> type4 = RecognitionEvent.class;
      Class<RecognitionEvent> type5 = RecognitionEvent.class;
      Class<RecognitionEvent> type6 = RecognitionEvent.class;
      Class<RecognitionEvent> type7 = RecognitionEvent.class;
      Class<RecognitionEvent> type8 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 9.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type8,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type7,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type6,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type5,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type4,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type3,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type2,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type1,
            new IntValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
   }
}
