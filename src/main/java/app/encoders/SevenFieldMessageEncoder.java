/*
 * Implements ObjectEncoder for SevenFieldMessage through one shared INSTANCE. During class
 * initialization, INSTANCE is created and then the static block runs the deepest FieldProperties
 * chain in this package, covering tags 1 to 7 from the inside out. encode casts its arguments to
 * SevenFieldMessage and FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class SevenFieldMessageEncoder implements ObjectEncoder {
    /**
     * The encoder keeps no instance state, so one object serves all callers.
     */
    public static final SevenFieldMessageEncoder INSTANCE = new SevenFieldMessageEncoder();

    // Builds the property maps for field tags 1 to 7.
    static {
        // Six locals, all RecognitionEvent.class, cover tags 1 to 6; the literal at the outermost
        // level covers tag 7.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag4Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag5Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag6Key = RecognitionEvent.class;
        // Evaluation starts at of(tag1Key, IntValue 1). Each enclosing nextIntTag then passes the
        // next number, 2 through 7, and each is followed by an of call. That makes seven of calls
        // for seven numbers, and close wraps the outermost result.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag6Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag5Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag4Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag3Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag2Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument of any other type throws ClassCastException at this cast.
        SevenFieldMessage message = (SevenFieldMessage) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
