package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class JuliettRecordCodec implements ValueEncoder {

    public static final JuliettRecordCodec INSTANCE = new JuliettRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. FieldTag(1) is innermost, and the nextTag
        // calls take 2, then 3, outward.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a JuliettRecord throws ClassCastException, while null passes the
        // cast.
        JuliettRecord juliettRecord = (JuliettRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
