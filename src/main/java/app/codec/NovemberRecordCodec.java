package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class NovemberRecordCodec implements ValueEncoder {
    public static final NovemberRecordCodec INSTANCE = new NovemberRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set, since static initializers run in textual
        // order. FieldTag(1) is innermost. Seven of calls nest, and six nextTag calls take 2 through 7
        // outward.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Any value that is not a NovemberRecord throws ClassCastException here, while null passes
        // the cast.
        NovemberRecord novemberRecord = (NovemberRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
