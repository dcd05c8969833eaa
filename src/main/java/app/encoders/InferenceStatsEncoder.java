package app.encoders;

import java.io.IOException;
import java.util.HashMap;

/**
 * Hands InferenceStats fields to the context under three keys built with tags 1, 2 and 3.
 */
public final class InferenceStatsEncoder implements G0.c {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    public static final G0.b_2 logEventKey;
    public static final G0.b_2 eventCount;
    public static final G0.b_2 inferenceDurationStats;

    static {
        // Each key gets its own map, and the tags are 1, 2, 3 in declaration order.
        HashMap logEventKeyMap = com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(1));
        logEventKey = new G0.b_2("logEventKey", com.alibaba.fastjson.parser.deserializer.a_2.f(logEventKeyMap));
        HashMap eventCountMap = com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(2));
        eventCount = new G0.b_2("eventCount", com.alibaba.fastjson.parser.deserializer.a_2.f(eventCountMap));
        HashMap inferenceDurationStatsMap = com.alibaba.fastjson.parser.deserializer.a_2.e(RecognitionEvent.class, new IntValue(3));
        inferenceDurationStats = new G0.b_2("inferenceDurationStats", com.alibaba.fastjson.parser.deserializer.a_2.f(inferenceDurationStatsMap));
    }

    @Override
    public final void a(Object obj, Object contextObj) throws IOException {
        // A wrong type throws ClassCastException.
        InferenceStats inferenceStats = (InferenceStats) obj;
        G0.d_2 objectEncoderContext = (G0.d_2) contextObj;
        RecognitionResult result = inferenceStats.logEventKey;
        // Fields go out in tag order 1, 2, 3, and null values are passed to d unchanged.
        objectEncoderContext.d(logEventKey, result);
        objectEncoderContext.d(eventCount, inferenceStats.eventCount);
        objectEncoderContext.d(inferenceDurationStats, inferenceStats.inferenceDurationStats);
    }
}
