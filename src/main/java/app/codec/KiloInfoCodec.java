package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class KiloInfoCodec implements ValueEncoder {
    public static final KiloInfoCodec INSTANCE = new KiloInfoCodec();

    static {
        // Runs once at class load, after INSTANCE is set. It makes one of call with FieldTag(1) and
        // no nextTag calls.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a KiloInfo throws ClassCastException, while null passes.
        KiloInfo kiloInfo = (KiloInfo) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
