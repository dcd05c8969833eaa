package app.codec;

import encoding.EncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class QuebecRecordCodec implements ValueEncoder {

    public static final QuebecRecordCodec INSTANCE = new QuebecRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. FieldTag(1) is innermost. Four d calls
        // nest, and three g calls take 2 through 4 outward.
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a QuebecRecord throws ClassCastException, while null passes the
        // cast.
        QuebecRecord quebecRecord = (QuebecRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
