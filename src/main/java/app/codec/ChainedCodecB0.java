/*
 * Singleton encoder for HolderI2 objects. On class initialization it builds a three-level
 * descriptor from RegisteredType and FieldTag and passes it to FieldProperties.close. An unchecked exception
 * thrown there surfaces as ExceptionInInitializerError on first use of the class.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ChainedCodecB0 implements ObjectEncoder {
    public static final ChainedCodecB0 INSTANCE = new ChainedCodecB0();

    static {
        // The innermost level carries FieldTag 1; the two wrapping levels add 2 and then 3.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        FieldProperties.nextTag(
                                                FieldProperties.of(RegisteredType.class,
                                                        new FieldTag(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderI2 holder = (HolderI2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
