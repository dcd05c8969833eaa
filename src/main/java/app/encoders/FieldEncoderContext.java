package app.encoders;

import java.io.IOException;

/** Own encoder context the encoders in this package write fields to, keyed by FieldDescriptor. */
public interface FieldEncoderContext {
    FieldEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
