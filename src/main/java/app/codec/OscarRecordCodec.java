package app.codec;

import encoding.EncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

/**
 * Encoder for OscarRecord values. INSTANCE gives callers one shared encoder, created before the
 * static block runs.
 */
public final class OscarRecordCodec implements ValueEncoder {
    public static final OscarRecordCodec INSTANCE = new OscarRecordCodec();

    static {
        // Runs once at class load, in textual order after INSTANCE. FieldTag(1) is innermost. Nine
        // d calls nest, and eight g calls take 2 through 9 outward.
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not an OscarRecord throws ClassCastException, while null passes the
        // cast.
        OscarRecord oscarRecord = (OscarRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
