/*
 * Implements ObjectEncoder for TwoFieldMessage through one shared INSTANCE. The static block runs
 * a two-level FieldProperties chain for tags 1 and 2 during class initialization, and encode casts
 * its arguments to TwoFieldMessage and FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class TwoFieldMessageEncoder implements ObjectEncoder {
    /**
     * The class has no fields, so callers can share this one instance.
     */
    public static final TwoFieldMessageEncoder INSTANCE = new TwoFieldMessageEncoder();

    // Builds the property maps for field tags 1 to 2.
    static {
        // This local and the outer literal are both RecognitionEvent.class.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        // of(tag1Key, IntValue 1) runs first, then nextIntTag passes 2, then the outer of call,
        // and close comes last.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A mismatched argument type throws ClassCastException at this cast.
        TwoFieldMessage message = (TwoFieldMessage) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
