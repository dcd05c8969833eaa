package app.codec;

import encoding.EncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class KiloRecordCodec implements ValueEncoder {
    public static final KiloRecordCodec INSTANCE = new KiloRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. It makes one d call with FieldTag(1) and
        // no g calls.
        com.alibaba.fastjson.parser.deserializer.a_2.i(com.alibaba.fastjson.parser.deserializer.a_2.d(RegisteredType.class,
                new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a KiloRecord throws ClassCastException, while null passes.
        KiloRecord kiloRecord = (KiloRecord) value;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
