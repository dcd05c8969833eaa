package app.encoders;

import java.io.IOException;

/**
 * Encoder for ModelEvent values. Its field table has only tag 1.
 */
public final class ModelEventEncoder implements G0.c {
   public static final ModelEventEncoder INSTANCE = new ModelEventEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      ModelEvent event = (ModelEvent)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // Builds the field properties, tagged 1.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            new IntValue(1)));
   }
}
