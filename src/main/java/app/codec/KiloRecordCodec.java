package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class KiloRecordCodec implements ValueEncoder {
    public static final KiloRecordCodec INSTANCE = new KiloRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. It makes one of call with FieldTag(1) and
        // no nextTag calls.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                new FieldTag(1)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a KiloRecord throws ClassCastException, while null passes.
        KiloRecord kiloRecord = (KiloRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
