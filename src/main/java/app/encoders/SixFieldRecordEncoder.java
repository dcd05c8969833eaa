/*
 * Implements ObjectEncoder for SixFieldRecord through a single shared INSTANCE. The static block
 * runs once, after INSTANCE is created, and builds a nested FieldProperties chain for tags 1 to 6.
 * encode casts the object to SixFieldRecord and the context to FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class SixFieldRecordEncoder implements ObjectEncoder {
    /**
     * Because there are no instance fields, one object can be shared by every caller.
     */
    public static final SixFieldRecordEncoder INSTANCE = new SixFieldRecordEncoder();

    // Builds the property maps for field tags 1 to 6.
    static {
        // Each of these locals, like the outer literal, is RecognitionEvent.class; only the
        // nesting level separates the tags.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag3Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag4Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag5Key = RecognitionEvent.class;
        // Java evaluates from the inside: of(tag1Key, IntValue 1) comes first, and then nextIntTag
        // with 2 up to 6 alternates with of calls. Five locals plus the literal give six of
        // levels, which match the six numbers, before close.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag5Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag4Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag3Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag2Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // Arguments of another type throw ClassCastException here.
        SixFieldRecord message = (SixFieldRecord) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
