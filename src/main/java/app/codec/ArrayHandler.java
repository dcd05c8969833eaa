/*
 * ObjectEncoder implementation for ArrayValue sources; its static instance is initialised before
 * the FieldProperties chain because the field comes first in the class.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ArrayHandler implements ObjectEncoder {
	public static final ArrayHandler instance = new ArrayHandler();

	// Tag setup run once when the class loads.
	static {
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		// A source that is not an ArrayValue throws ClassCastException here, before the context is
		// cast.
		ArrayValue rawValue = (ArrayValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
