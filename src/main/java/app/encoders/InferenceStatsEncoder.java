/*
 * Encodes InferenceStats objects into a FieldEncoderContext through the ObjectEncoder interface.
 * Class initialization pairs each of three names with a closed FieldProperties map keyed by
 * RecognitionEvent.class and holding IntValue 1, 2 or 3. encode reads the matching fields from the
 * message and passes each one to the context together with its descriptor.
 */
package app.encoders;

import app.codec.FieldProperties;
import com.google.firebase.encoders.ObjectEncoder;
import java.io.IOException;
import java.util.HashMap;

public final class InferenceStatsEncoder implements ObjectEncoder {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    /**
     * These descriptors are static and final, so they are built once during class initialization
     * and reused on every encode call.
     */
    public static final FieldDescriptor logEventKey;
    public static final FieldDescriptor eventCount;
    public static final FieldDescriptor inferenceDurationStats;

    static {
        // The map has to be built and closed before the descriptor exists, because the descriptor
        // constructor takes the closed map as its second argument. For example, logEventKey gets a
        // map holding IntValue 1.
        HashMap logEventKeyMap = FieldProperties.of(RecognitionEvent.class, new IntValue(1));
        logEventKey = new FieldDescriptor("logEventKey", FieldProperties.close(logEventKeyMap));
        HashMap eventCountMap = FieldProperties.of(RecognitionEvent.class, new IntValue(2));
        eventCount = new FieldDescriptor("eventCount", FieldProperties.close(eventCountMap));
        HashMap inferenceDurationStatsMap = FieldProperties.of(RecognitionEvent.class, new IntValue(3));
        inferenceDurationStats = new FieldDescriptor("inferenceDurationStats", FieldProperties.close(inferenceDurationStatsMap));
    }

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A ClassCastException is thrown here if either argument has another type, so no field is
        // added.
        InferenceStats inferenceStats = (InferenceStats) obj;
        FieldEncoderContext objectEncoderContext = (FieldEncoderContext) contextObj;
        RecognitionResult result = inferenceStats.logEventKey;
        // Fields go out in tag order 1, 2, 3, and null values are passed to add unchanged.
        objectEncoderContext.add(logEventKey, result);
        objectEncoderContext.add(eventCount, inferenceStats.eventCount);
        objectEncoderContext.add(inferenceDurationStats, inferenceStats.inferenceDurationStats);
    }
}
