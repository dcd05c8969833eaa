package app.encoders;

import java.io.IOException;

/**
 * Encoder for ModelDownloadEvent values, shared through INSTANCE. Arguments of another type fail
 * the casts.
 */
public final class ModelDownloadEventEncoder implements G0.c {
   public static final ModelDownloadEventEncoder INSTANCE = new ModelDownloadEventEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      ModelDownloadEvent event = (ModelDownloadEvent)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // type1 pairs with tag 1 and type2 with tag 2. The class literal takes tag 3.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 3.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type2,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type1,
            new IntValue(1)), 2)), 3)));
   }
}
