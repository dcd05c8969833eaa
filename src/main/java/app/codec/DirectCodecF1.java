/*
 * Singleton encoder for HolderF3 whose static block passes a single level to FieldProperties.close: RegisteredType
 * with FieldTag 1 and no FieldProperties.nextTag wrap.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class DirectCodecF1 implements ObjectEncoder {
    public static final DirectCodecF1 INSTANCE = new DirectCodecF1();

    static {
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        new FieldTag(1)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        // An argument that is not a HolderF3 throws ClassCastException here.
        HolderF3 holder = (HolderF3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
