package app.encoders;

import java.io.IOException;

/**
 * Encoder for SingleFieldMessage with no instance fields, so INSTANCE is shared.
 */
public final class SingleFieldMessageEncoder implements G0.c {
    public static final SingleFieldMessageEncoder INSTANCE = new SingleFieldMessageEncoder();

    // Builds the property map for field tag 1.
    static {
        // Only tag 1 is supplied here, against RecognitionEvent.class.
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class,
                new IntValue(1)));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        SingleFieldMessage message = (SingleFieldMessage) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        throw null;
    }
}
