package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class GammaRecordCodec implements ValueEncoder {
    public static final GammaRecordCodec INSTANCE = new GammaRecordCodec();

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
        // A value that is not a GammaRecord throws ClassCastException, while null passes the cast.
        GammaRecord gammaRecord = (GammaRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
