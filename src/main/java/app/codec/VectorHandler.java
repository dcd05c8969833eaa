/*
 * ObjectEncoder for ValueKey sources, shared through a static instance that exists before the
 * six-level FieldProperties chain runs at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class VectorHandler implements ObjectEncoder {
	public static final VectorHandler instance = new VectorHandler();

	// Tag setup run once when the class loads.
	static {
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		// The cast comes first, so a source of the wrong type ends in ClassCastException instead
		// of reaching the throw below.
		ValueKey rawValue = (ValueKey) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
