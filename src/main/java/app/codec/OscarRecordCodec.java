/*
 * Supplies one shared ValueEncoder for OscarRecord values. Loading the class creates INSTANCE
 * first, then registers field properties for RegisteredType through a single nested chain passed
 * to close. encode takes untyped arguments and casts them to OscarRecord and ValueEncoderContext.
 */
package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;

public final class OscarRecordCodec implements ValueEncoder {
    /**
     * Shared instance; reading it first loads the class and so also runs the static block.
     */
    public static final OscarRecordCodec INSTANCE = new OscarRecordCodec();

    static {
        // Runs once at class load, in textual order after INSTANCE. FieldTag(1) is innermost. Nine
        // of calls nest, and eight nextTag calls take 2 through 9 outward.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type makes this cast throw ClassCastException, and the context cast
        // below works the same way.
        OscarRecord oscarRecord = (OscarRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
