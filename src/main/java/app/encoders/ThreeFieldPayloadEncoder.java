/*
 * Implements ObjectEncoder for ThreeFieldPayload through a single shared INSTANCE. After INSTANCE
 * is created, the static block builds a nested FieldProperties chain for tags 1 to 3, and encode
 * casts its arguments to ThreeFieldPayload and FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class ThreeFieldPayloadEncoder implements ObjectEncoder {
    /**
     * There are no instance fields, so one object can be used by all callers.
     */
    public static final ThreeFieldPayloadEncoder INSTANCE = new ThreeFieldPayloadEncoder();

    // Builds the property maps for field tags 1 to 3.
    static {
        // Both locals name RecognitionEvent.class; together with the outer literal they give three
        // of calls.
        Class<RecognitionEvent> tag1Key = RecognitionEvent.class;
        Class<RecognitionEvent> tag2Key = RecognitionEvent.class;
        // Evaluation begins with IntValue 1 inside of(tag1Key, ...). It then moves outward through
        // nextIntTag with 2 and with 3, each followed by an of call, and close runs on the
        // outermost result.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                FieldProperties.nextIntTag(FieldProperties.of(tag2Key,
                FieldProperties.nextIntTag(FieldProperties.of(tag1Key,
                new IntValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A wrong type in either argument throws ClassCastException here.
        ThreeFieldPayload message = (ThreeFieldPayload) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
