/*
 * ObjectEncoder for TextValue sources; its static instance exists before the three-level a_2 chain
 * runs once at class load.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class TextHandler implements ObjectEncoder {
	public static final TextHandler instance = new TextHandler();

	// Tag setup run once when the class loads.
	static {
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		// Passing anything but a TextValue ends here with ClassCastException, ahead of the context
		// cast.
		TextValue rawValue = (TextValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
