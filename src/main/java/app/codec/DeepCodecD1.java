/*
 * Singleton encoder for HolderD3 whose static block nests four RegisteredType levels, one more
 * than the three-level encoders, before calling FieldProperties.close. The block runs once per class load, after
 * INSTANCE is assigned. encode casts its arguments first, so a wrong type fails with
 * ClassCastException.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class DeepCodecD1 implements ObjectEncoder {
    public static final DeepCodecD1 INSTANCE = new DeepCodecD1();

    static {
        // Inside out: FieldTag 1, then FieldProperties.nextTag wraps numbered 2, 3 and 4, each followed by another
        // FieldProperties.of with RegisteredType.
        FieldProperties.close(
                FieldProperties.of(RegisteredType.class,
                        FieldProperties.nextTag(
                                FieldProperties.of(RegisteredType.class,
                                        FieldProperties.nextTag(
                                                FieldProperties.of(RegisteredType.class,
                                                        FieldProperties.nextTag(
                                                                FieldProperties.of(RegisteredType.class,
                                                                        new FieldTag(1)),
                                                                2)),
                                                3)),
                                4)));
    }

    @Override
    public final void encode(Object _obj, Object _ctx) throws IOException {
        HolderD3 holder = (HolderD3) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
