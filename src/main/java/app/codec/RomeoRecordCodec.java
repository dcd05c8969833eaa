package app.codec;

import encoding.EncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class RomeoRecordCodec implements ValueEncoder {
    public static final RomeoRecordCodec INSTANCE = new RomeoRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. FieldTag(1) is innermost, and the single
        // g call takes 2.
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                com.alibaba.fastjson.parser.deserializer.a_2.g(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                        new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a RomeoRecord throws ClassCastException, while null passes.
        RomeoRecord romeoRecord = (RomeoRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
