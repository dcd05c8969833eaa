/*
 * ObjectEncoder for ValueKeyFour values; the static instance is created first, then the
 * seven-level FieldProperties chain runs once at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class OptionHandler implements ObjectEncoder {
	public static final OptionHandler instance = new OptionHandler();

	// Tag setup run once when the class loads.
	static {
		// Reading from the inside out, FieldTagValue(1) is passed first and the numbers 2 through
		// 7 follow, one at each outer level.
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
		ValueKeyFour rawValue = (ValueKeyFour) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
