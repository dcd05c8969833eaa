package G0;

import java.io.IOException;

/** Own stand-in for the encoder context the encoders in app.encoders write fields to. */
public interface d_2 {
    d_2 d(b_2 field, Object value) throws IOException;
}
