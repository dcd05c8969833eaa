/*
 * ObjectEncoder for QueueValue sources, holding one static instance that is made at class load
 * ahead of the three-level a_2 chain.
 */
package app.codec;

import com.alibaba.fastjson.parser.deserializer.a_2;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;

import java.io.IOException;

public final class QueueHandler implements ObjectEncoder {
	public static final QueueHandler instance = new QueueHandler();

	// Tag setup run once when the class loads.
	static {
		a_2.i(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				a_2.g(a_2.d(FieldTag.class,
				new FieldTagValue(1)), 2)), 3)));
	}

	@Override
	public final void write(Object $source, Object $encoderContextIn) throws IOException {
		// A source of any other type stops here with ClassCastException, before the context cast
		// runs.
		QueueValue rawValue = (QueueValue) $source;
		ObjectEncoderContext context = (ObjectEncoderContext) $encoderContextIn;
		// Always fails with a NullPointerException.
		throw null;
	}
}
