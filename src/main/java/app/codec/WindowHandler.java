/*
 * ObjectEncoder whose write takes a RequestToken; the static instance is ready before the
 * four-level a_2 chain runs at class load.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class WindowHandler implements ObjectEncoder {
	public static final WindowHandler instance = new WindowHandler();

	// Tag setup run once when the class loads.
	static {
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		// The source cast comes first, so a value of any other type fails here with
		// ClassCastException.
		RequestToken rawValue = (RequestToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
