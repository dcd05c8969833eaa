package app.encoders;

import java.io.IOException;

/**
 * Encoder for FourFieldEntry with no instance fields, so INSTANCE is shared.
 */
public final class FourFieldEntryEncoder implements G0.c {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the block below.
     */
    public static final FourFieldEntryEncoder INSTANCE = new FourFieldEntryEncoder();

    // Builds the property maps for field tags 1 to 4.
    static {
        // The three keys equal RecognitionEvent.class, and tags nest 1 innermost to 4.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag3Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag2Key,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag1Key,
                new IntValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        FourFieldEntry message = (FourFieldEntry) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
