/*
 * Holds one shared encoder for BetaRecord values, following the firebase ValueEncoder interface,
 * whose encode takes an untyped value and context. Loading the class builds field properties for
 * RegisteredType in two runs: one nested chain with tags 1 through 11, then a lone tag 12 passed
 * to close.
 */
package app.codec;

import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class BetaRecordCodec implements ValueEncoder {

    /**
     * Shared instance; reading it first loads the class, which also runs the static block below.
     */
    public static final BetaRecordCodec INSTANCE = new BetaRecordCodec();

    static {
        // Runs after INSTANCE is set. This chain nests eleven of calls around FieldTag(1), and ten
        // nextTag calls take 2 through 11 outward. Its result is held as a raw HashMap.
        HashMap map = FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                FieldProperties.nextTag(FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
        // Tag 12 starts a fresh of call, not a nextTag on the tag-11 chain, so it is closed on its
        // own.
        FieldProperties.close(FieldProperties.of(RegisteredType.class,
                new FieldTag(12)));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Either cast throws ClassCastException when given a value of another type.
        BetaRecord betaRecord = (BetaRecord) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        throw null;
    }
}
