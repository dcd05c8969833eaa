/*
 * ObjectEncoder whose encode takes a ModelInfo; it shares one static instance, created when the
 * class loads just before the seven-level FieldProperties chain runs.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class YearHandler implements ObjectEncoder {
	public static final YearHandler instance = new YearHandler();

	// Tag setup run once when the class loads.
	static {
		// From the inside out, FieldTagValue(1) comes first, and 2 through 7 are passed at the six
		// enclosing levels.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		ModelInfo rawValue = (ModelInfo) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
