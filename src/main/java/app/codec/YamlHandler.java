/*
 * ObjectEncoder whose encode takes a ProfileToken; the static instance is built at class load ahead
 * of the six-level FieldProperties chain.
 */
package app.codec;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class YamlHandler implements ObjectEncoder {
	public static final YamlHandler instance = new YamlHandler();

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
		// Because the source is cast first, a value that is not a ProfileToken fails here with
		// ClassCastException.
		ProfileToken rawValue = (ProfileToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
