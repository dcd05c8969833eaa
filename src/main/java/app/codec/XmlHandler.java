/*
 * ObjectEncoder whose encode takes a ResponseToken, with a static instance created before the
 * five-level FieldProperties chain runs at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class XmlHandler implements ObjectEncoder {
	public static final XmlHandler instance = new XmlHandler();

	// Tag setup run once when the class loads.
	static {
		// The innermost argument is FieldTagValue(1); the numbers 2 to 5 follow outward, one per
		// enclosing level.
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		ResponseToken rawValue = (ResponseToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
