package app.encoders;

import java.io.IOException;

/**
 * Encoder for ModelInfo values, shared through INSTANCE.
 */
public final class ModelInfoEncoder implements G0.c {
   public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      ModelInfo info = (ModelInfo)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // type1 pairs with tag 1. The class literal takes tag 2.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 2.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type1,
            new IntValue(1)), 2)));
   }
}
