/*
 * Implements ObjectEncoder for ThreeFieldMessage through one static INSTANCE. Class initialization
 * creates the instance and then runs a nested FieldProperties chain once for tags 1 to 3. encode
 * casts the object to ThreeFieldMessage and the context to FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class ThreeFieldMessageEncoder implements ObjectEncoder {
    /**
     * The encoder keeps no per-instance state, so callers share this single object.
     */
    public static final ThreeFieldMessageEncoder INSTANCE = new ThreeFieldMessageEncoder();

    // Builds the property maps for field tags 1 to 3.
    static {
        // Each local is RecognitionEvent.class; tag1Key sits innermost and tag2Key one level out.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        // Java starts at of(tag1Key, IntValue 1) and works outward through nextIntTag with 2,
        // of(tag2Key), nextIntTag with 3 and the final of keyed by the literal. close runs last.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag2Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // This cast throws ClassCastException for any other message or context type.
        ThreeFieldMessage message = (ThreeFieldMessage) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
