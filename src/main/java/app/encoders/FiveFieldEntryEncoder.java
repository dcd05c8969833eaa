package app.encoders;

import java.io.IOException;

/**
 * Encoder for FiveFieldEntry with no instance fields, so INSTANCE is the shared object.
 */
public final class FiveFieldEntryEncoder implements G0.c {
    public static final FiveFieldEntryEncoder INSTANCE = new FiveFieldEntryEncoder();

    // Builds the property maps for field tags 1 to 5.
    static {
        // All four keys are the same class object. Tags nest 1 innermost to 5 outermost, and the
        // outermost uses RecognitionEvent.class directly.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag4Key = RecognitionEvent.class;
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag4Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag3Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag2Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag1Key,
                new IntValue(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        // A wrong type throws ClassCastException, while null passes both casts.
        FiveFieldEntry message = (FiveFieldEntry) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
