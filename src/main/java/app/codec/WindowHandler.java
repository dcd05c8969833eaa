/*
 * ObjectEncoder whose encode takes a RequestToken; the static instance is ready before the
 * four-level FieldProperties chain runs at class load.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class WindowHandler implements ObjectEncoder {
	public static final WindowHandler instance = new WindowHandler();

	// Tag setup run once when the class loads.
	static {
		FieldProperties.close(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				FieldProperties.nextTag(FieldProperties.of(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)));
	}

	@Override
	public final void encode(Object $source, Object $encoderContextIn) throws IOException {
		// The source cast comes first, so a value of any other type fails here with
		// ClassCastException.
		RequestToken rawValue = (RequestToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
