package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class CharlieRecordCodec implements ValueEncoder {
    public static final CharlieRecordCodec INSTANCE = new CharlieRecordCodec();

    static {
        // Runs once at class load, after INSTANCE is set. FieldTag(1) is innermost, and the single
        // nextTag call takes 2.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a CharlieRecord throws ClassCastException, while null passes.
        CharlieRecord charlieRecord = (CharlieRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
