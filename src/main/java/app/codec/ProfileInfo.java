/*
 * Copies eleven values from a ProfileBuilder into final fields: text, flags, counts and a metadata
 * object, each assigned once in the constructor.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzp;

public final class ProfileInfo {
    public final String author;
    public final String description;
    public final String summary;
    public final String title;
    public final String locale;
    /**
     * Boxed type, so it can hold null, and unboxing a null throws NullPointerException.
     */
    public final Boolean visible;
    public final Boolean archived;
    public final Integer count;
    public final Integer limit;
    public final Boolean featured;
    public final zzp metadata;

    public ProfileInfo(final ProfileBuilder profileBuilder) {
        this.title = profileBuilder.title;
        this.author = profileBuilder.author;
        this.summary = profileBuilder.summary;
        this.description = profileBuilder.description;
        // Cast to zzp; a builder value of another type throws ClassCastException during
        // construction.
        this.metadata = (zzp) profileBuilder.metadata;
        this.locale = profileBuilder.locale;
        this.featured = profileBuilder.featured;
        this.visible = profileBuilder.visible;
        this.archived = profileBuilder.archived;
        this.count = profileBuilder.count;
        this.limit = profileBuilder.limit;
    }
}
