package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class IndiaRecordCodec implements ValueEncoder {
    public static final IndiaRecordCodec INSTANCE = new IndiaRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set, in textual order. FieldTag(1) is
        // innermost. Five of calls nest, and four nextTag calls take 2 through 5 outward.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not an IndiaRecord throws ClassCastException, while null passes the
        // cast.
        IndiaRecord indiaRecord = (IndiaRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
