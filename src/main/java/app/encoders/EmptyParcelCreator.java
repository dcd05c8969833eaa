/*
 * Rebuilds a zzn from a Parcel in SafeParcelable format by reading the object header, skipping
 * every field inside it and constructing zzn with no arguments; newArray returns a zzn array of
 * the requested length.
 */
package app.encoders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_text_common.zzn;

public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        // Throws if skipping did not stop exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzn();
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzn[i];
    }
}
