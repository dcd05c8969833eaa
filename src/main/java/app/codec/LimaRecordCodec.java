package app.codec;

import encoding.EncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class LimaRecordCodec implements ValueEncoder {

    public static final LimaRecordCodec INSTANCE = new LimaRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set, in textual order. FieldTag(1) is
        // innermost. Five d calls nest, and four g calls take 2 through 5 outward.
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a LimaRecord throws ClassCastException, while null passes the cast.
        LimaRecord limaRecord = (LimaRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
