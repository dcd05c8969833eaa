/*
 * Singleton encoder for HolderA3 whose static block passes a single-level descriptor,
 * RegisteredType with FieldTag 1, to FieldProperties.close.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class DirectCodecA1 implements ObjectEncoder {
    public static final DirectCodecA1 INSTANCE = new DirectCodecA1();

    static {
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        // Any argument that is not a HolderA3 fails here with ClassCastException.
        HolderA3 holder = (HolderA3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
