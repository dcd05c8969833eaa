/*
 * Singleton encoder for HolderM2. On class initialization it nests three RegisteredType levels
 * around FieldTag 1, hands the result to FieldProperties.close and keeps nothing; an unchecked failure there
 * becomes ExceptionInInitializerError.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ShallowCodecF0 implements ObjectEncoder {
    public static final ShallowCodecF0 INSTANCE = new ShallowCodecF0();

    static {
        // Wrap numbers run 2, then 3, outward from the FieldTag 1 level.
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
        // The cast to HolderM2 comes first, so objects of other types fail with
        // ClassCastException.
        HolderM2 holder = (HolderM2) _obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) _ctx;
        throw null;
    }
}
