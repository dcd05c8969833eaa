/*
 * Implements ObjectEncoder for Point values and shares one static instance, which is created at
 * class load before the static FieldProperties calls run.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class PointHandler implements ObjectEncoder {
	public static final PointHandler instance = new PointHandler();

	// Tag setup run once when the class loads.
	static {
		// Nesting order: the FieldTagValue built with 1 goes in innermost, and 2 and 3 are
		// supplied at the next two outer levels.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		Point rawValue = (Point) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
