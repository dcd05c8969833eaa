package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class PapaRecordCodec implements ValueEncoder {
    public static final PapaRecordCodec INSTANCE = new PapaRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. FieldTag(1) is innermost. Four of calls
        // nest, and three nextTag calls take 2 through 4 outward.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a PapaRecord throws ClassCastException, while null passes the cast.
        PapaRecord papaRecord = (PapaRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
