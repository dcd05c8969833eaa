package app.encoders;

import java.io.IOException;

/**
 * Encoder for SevenFieldMessage with no instance fields, so one INSTANCE serves every caller.
 */
public final class SevenFieldMessageEncoder implements G0.c {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the block below runs.
     */
    public static final SevenFieldMessageEncoder INSTANCE = new SevenFieldMessageEncoder();

    // Builds the property maps for field tags 1 to 7.
    static {
        // All six keys are the same class object, and tags nest 1 innermost to 7 outermost.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag4Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag5Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag6Key = RecognitionEvent.class;
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag6Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag5Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag4Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag3Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag2Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag1Key,
                new IntValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        // A wrong type throws ClassCastException, while null passes both casts.
        SevenFieldMessage message = (SevenFieldMessage) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
