/*
 * Gathers three final values from a ResultBuilder, casting each to its declared type, so a
 * mismatched builder value fails construction with ClassCastException.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zziv;

public final class ResultHolder {

    public final ProfileInfo details;
    public final zziv result;
    public final OptionsRecord options;

    public ResultHolder(final ResultBuilder resultBuilder) {
        this.details = (ProfileInfo) resultBuilder.details;
        this.result = (zziv) resultBuilder.result;
        this.options = (OptionsRecord) resultBuilder.options;
    }
}
