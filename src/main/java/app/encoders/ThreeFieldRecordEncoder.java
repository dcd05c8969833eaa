package app.encoders;

import java.io.IOException;

/**
 * Encoder for ThreeFieldRecord, and with no instance fields INSTANCE can be shared.
 */
public final class ThreeFieldRecordEncoder implements G0.c {
    public static final ThreeFieldRecordEncoder INSTANCE = new ThreeFieldRecordEncoder();

    // Builds the property maps for field tags 1 to 3.
    static {
        // Both keys are RecognitionEvent.class, and tags nest 1 innermost, then 2, then 3
        // outermost.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag2Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag1Key,
                new IntValue(1)), 2)), 3)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        // A wrong type throws ClassCastException.
        ThreeFieldRecord message = (ThreeFieldRecord) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
