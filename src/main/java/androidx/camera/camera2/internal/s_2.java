package androidx.camera.camera2.internal;

/** Own stand-in (camera-camera2 has no such class) for the helper MlKitLoggingOptions.toString calls. */
public final class s_2 {
    public static String d(StringBuilder builder, String suffix, int value) {
        return builder.append(value).append(suffix).toString();
    }
}
