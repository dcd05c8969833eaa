package app.encoders;

import java.io.IOException;

/**
 * Encoder for CountEvent values. Its field table has only tag 1.
 */
public final class CountEventEncoder implements G0.c {
   public static final CountEventEncoder INSTANCE = new CountEventEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      CountEvent event = (CountEvent)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // Builds the field properties, tagged 1.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            new IntValue(1)));
   }
}
