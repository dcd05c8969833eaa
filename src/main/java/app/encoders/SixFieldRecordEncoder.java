package app.encoders;

import java.io.IOException;

/**
 * Encoder for SixFieldRecord with no instance fields, so one INSTANCE serves every caller.
 */
public final class SixFieldRecordEncoder implements G0.c {
    /**
     * INSTANCE is created before the static block runs, since static initializers run in textual
     * order.
     */
    public static final SixFieldRecordEncoder INSTANCE = new SixFieldRecordEncoder();

    // Builds the property maps for field tags 1 to 6.
    static {
        // All five keys are the same class object, and tags nest 1 innermost to 6 outermost.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag4Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag5Key = RecognitionEvent.class;
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag5Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag4Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag3Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag2Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag1Key,
                new IntValue(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        SixFieldRecord message = (SixFieldRecord) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
