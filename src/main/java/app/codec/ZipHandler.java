/*
 * ObjectEncoder whose encode takes a LookupKey, with a static instance created before the
 * five-level FieldProperties chain runs once at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ZipHandler implements ObjectEncoder {
	public static final ZipHandler instance = new ZipHandler();

	// Tag setup run once when the class loads.
	static {
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		// A source that is not a LookupKey fails here with ClassCastException, before the context
		// cast.
		LookupKey rawValue = (LookupKey) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
