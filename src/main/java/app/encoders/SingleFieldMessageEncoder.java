/*
 * Implements ObjectEncoder for SingleFieldMessage through a shared INSTANCE. Its static block
 * builds and closes a single FieldProperties entry for tag 1, and encode casts its arguments to
 * SingleFieldMessage and FieldEncoderContext.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;

public final class SingleFieldMessageEncoder implements ObjectEncoder {
    /**
     * The class has no fields, so this one instance is all callers need.
     */
    public static final SingleFieldMessageEncoder INSTANCE = new SingleFieldMessageEncoder();

    // Builds the property map for field tag 1.
    static {
        // There is no nesting here: one of call pairs RecognitionEvent.class with IntValue 1, and
        // close is applied directly to it.
        FieldProperties.close(FieldProperties.of(RecognitionEvent.class,
                new IntValue(1)));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A wrong argument type fails here with ClassCastException.
        SingleFieldMessage message = (SingleFieldMessage) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        throw null;
    }
}
