/*
 * Rebuilds a zzd from a SafeParcel-encoded parcel. It reads ids 2, 3, 4 and 6 as ints and id 5 as
 * a long until the end offset from the object header, and skips any other id.
 */
package app.encoders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_text_common.zzd;

public final class ZzdCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      // The array is typed zzd[] to match what createFromParcel returns.
      return new zzd[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Ids missing from the parcel keep 0 or 0L, so an empty body yields a zzd with every field
      // zero.
      int field2 = 0;
      int field3 = 0;
      int field4 = 0;
      int field6 = 0;
      long field5 = 0L;

      while(true) {
         int position = parcel.dataPosition();
         if (position >= end) {
            // ensureAtEnd checks that the last read did not run past the end offset.
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The constructor takes the fields in id order, 2 to 6.
            zzd result = new zzd(field2, field3, field4, field5, field6);
            return result;
         }

         int header = parcel.readInt();
         // The field id is the low 16 bits of the header.
         int fieldId = 65535 & header;
         // Only id 5 uses readLong, for example a header whose low 16 bits are 0x0005. Every other
         // known id uses readInt. A repeated id keeps its last value.
         switch(fieldId) {
         case 2:
            field2 = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            field3 = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            field4 = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            field5 = SafeParcelReader.readLong(parcel, header);
            break;
         case 6:
            field6 = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Unknown ids are stepped over using the header, so extra fields do not stop the
            // parse.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }
   }
}
