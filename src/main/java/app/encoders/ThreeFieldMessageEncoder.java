package app.encoders;

import java.io.IOException;

/**
 * Encoder for ThreeFieldMessage with no instance fields, so INSTANCE is the shared object.
 */
public final class ThreeFieldMessageEncoder implements G0.c {
    public static final ThreeFieldMessageEncoder INSTANCE = new ThreeFieldMessageEncoder();

    // Builds the property maps for field tags 1 to 3.
    static {
        // Both keys equal RecognitionEvent.class, and tags nest 1, 2, 3 from innermost outward.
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
        ThreeFieldMessage message = (ThreeFieldMessage) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
