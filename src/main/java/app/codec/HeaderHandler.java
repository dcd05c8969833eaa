/*
 * ObjectEncoder for HeaderValue sources; the class keeps one static instance and runs a six-level
 * FieldProperties chain once when it loads.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class HeaderHandler implements ObjectEncoder {
	public static final HeaderHandler instance = new HeaderHandler();

	// Tag setup run once when the class loads.
	static {
		// FieldTagValue(1) is the innermost argument, and each enclosing level adds the next
		// number, ending with 6 outermost.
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
		HeaderValue rawValue = (HeaderValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
