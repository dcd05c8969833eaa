/*
 * Implements ObjectEncoder for FourFieldEntry through one shared INSTANCE. Class initialization
 * creates INSTANCE and then runs a nested FieldProperties chain for tags 1 to 4. encode casts its
 * arguments to FourFieldEntry and FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class FourFieldEntryEncoder implements ObjectEncoder {
    /**
     * With no instance fields, one object can serve every caller.
     */
    public static final FourFieldEntryEncoder INSTANCE = new FourFieldEntryEncoder();

    // Builds the property maps for field tags 1 to 4.
    static {
        // Three locals, all RecognitionEvent.class, cover tags 1 to 3; the class literal in the
        // outermost call covers tag 4.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        // Evaluation runs from the inside out: of(tag1Key, IntValue 1), then nextIntTag(..., 2),
        // of(tag2Key), nextIntTag(..., 3), of(tag3Key), nextIntTag(..., 4) and the outer of. close
        // is applied last.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag3Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag2Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A mismatched argument type throws ClassCastException at this cast.
        FourFieldEntry message = (FourFieldEntry) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
