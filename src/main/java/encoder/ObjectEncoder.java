package encoder;

import java.io.IOException;

/** Own stand-in for the object encoder the handlers in app.codec implement. */
public interface ObjectEncoder {
    void write(Object value, Object context) throws IOException;
}
