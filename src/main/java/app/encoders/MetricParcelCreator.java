/*
 * Rebuilds a zzf from a Parcel in SafeParcelable format. The object header gives the end position,
 * and the method then reads field headers until that end: ids 2 to 5 are read as ints, id 6 as a
 * float, and any other id is skipped. The five values go to the zzf constructor in id order, and
 * newArray returns zzf arrays of the requested size.
 */
package app.encoders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_text_common.zzf;

public final class MetricParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every value starts at zero, so a field missing from the parcel reaches the constructor
        // as 0 or 0.0f. If an id appears twice, the later value overwrites the earlier one.
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        float field6 = 0.0f;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    // For example, a header of 0x00040006 has 6 in its low half, so it lands here;
                    // the high half, 4, is the size, and readFloat uses it to consume four bytes.
                    field6 = SafeParcelReader.readFloat(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end position recorded in the object
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzf(field2, field3, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzf[i];
    }
}
