package G0;

import java.io.IOException;

/** Own stand-in for the object encoder the encoders in app.encoders implement. */
public interface c {
    void a(Object value, Object context) throws IOException;
}
