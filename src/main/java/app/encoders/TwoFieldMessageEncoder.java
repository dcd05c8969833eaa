package app.encoders;

import java.io.IOException;

/**
 * Encoder for TwoFieldMessage with no instance fields, so INSTANCE is shared.
 */
public final class TwoFieldMessageEncoder implements G0.c {
    public static final TwoFieldMessageEncoder INSTANCE = new TwoFieldMessageEncoder();

    // Builds the property maps for field tags 1 to 2.
    static {
        // Tag 1 goes with this key and tag 2 with the outer RecognitionEvent.class, which is the
        // same object.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                com.alibaba.fastjson.parser.deserializer.a_2.h(com.alibaba.fastjson.parser.deserializer.a_2.e(tag1Key,
                new IntValue(1)), 2)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        TwoFieldMessage message = (TwoFieldMessage) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
