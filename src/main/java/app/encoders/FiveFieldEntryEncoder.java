/*
 * Implements ObjectEncoder for FiveFieldEntry messages through one shared INSTANCE. During class
 * initialization, INSTANCE is created first because it appears earlier in the text, and then the
 * static block runs a nested FieldProperties chain for tags 1 to 5. encode casts its two arguments
 * to FiveFieldEntry and FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class FiveFieldEntryEncoder implements ObjectEncoder {
    /**
     * The class has no instance fields, so callers can share this single object.
     */
    public static final FiveFieldEntryEncoder INSTANCE = new FiveFieldEntryEncoder();

    // Builds the property maps for field tags 1 to 5.
    static {
        // All four locals refer to RecognitionEvent.class, the same class as the literal used at
        // the outermost level; they differ only in their nesting depth.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag4Key = RecognitionEvent.class;
        // Java evaluates the innermost call first: of(tag1Key, IntValue 1), then nextIntTag(...,
        // 2), then of(tag2Key, ...), and so on up to nextIntTag(..., 5) and
        // of(RecognitionEvent.class, ...). That gives five of calls with numbers 1 to 5, and close
        // runs last on the result.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag4Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag3Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag2Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A wrong argument type fails at this cast with ClassCastException.
        FiveFieldEntry message = (FiveFieldEntry) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
