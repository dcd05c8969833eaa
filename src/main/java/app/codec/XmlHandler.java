/*
 * ObjectEncoder whose write takes a ResponseToken, with a static instance created before the
 * five-level a_2 chain runs at class load.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class XmlHandler implements ObjectEncoder {
	public static final XmlHandler instance = new XmlHandler();

	// Tag setup run once when the class loads.
	static {
		// The innermost argument is FieldTagValue(1); the numbers 2 to 5 follow outward, one per
		// enclosing level.
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)), 4)), 5)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		ResponseToken rawValue = (ResponseToken) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
