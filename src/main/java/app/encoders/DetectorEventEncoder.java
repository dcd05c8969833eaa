package app.encoders;

import java.io.IOException;

/**
 * Encoder for DetectorEvent values, shared through INSTANCE.
 */
public final class DetectorEventEncoder implements G0.c {
   public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      // A value that is not a DetectorEvent, or a target that is not G0.d_2, throws
      // ClassCastException.
      DetectorEvent event = (DetectorEvent)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // typeK pairs with tag K for K from 1 to 4. The class literal takes tag 5.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      Class<RecognitionEvent> type3 = RecognitionEvent.class;
      Class<RecognitionEvent> type4 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 5.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type4,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type3,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type2,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type1,
            new IntValue(1)), 2)), 3)), 4)), 5)));
   }
}
