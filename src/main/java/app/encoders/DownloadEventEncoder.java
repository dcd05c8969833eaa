package app.encoders;

import java.io.IOException;

/**
 * Encoder for DownloadEvent values, shared through INSTANCE. Arguments of another type fail the
 * casts.
 */
public final class DownloadEventEncoder implements G0.c {
   public static final DownloadEventEncoder INSTANCE = new DownloadEventEncoder();

   @Override
   public final void a(Object value, Object target) throws IOException {
      DownloadEvent event = (DownloadEvent)value;
      G0.d_2 context = (G0.d_2)target;
      throw null;
   }

   static {
      // typeK pairs with tag K for K from 1 to 3. The class literal takes tag 4.
      Class<RecognitionEvent> type1 = RecognitionEvent.class;
      Class<RecognitionEvent> type2 = RecognitionEvent.class;
      Class<RecognitionEvent> type3 = RecognitionEvent.class;
      // Builds the field properties, tagged 1 to 4.
      com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type3,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type2,
            com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(type1,
            new IntValue(1)), 2)), 3)), 4)));
   }
}
