/*
 * Rebuilds a zzl from a SafeParcel-encoded parcel. validateObjectHeader gives the end offset, and
 * the loop reads one tagged field per pass, in whatever order they appear, until the position
 * reaches end. Ids 2 to 12 go to typed readers and any other id is skipped. The collected values
 * are then passed to the zzl constructor.
 */
package app.encoders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_text_common.zzf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzl;
import com.google.android.gms.internal.mlkit_vision_text_common.zzr;

public final class TextOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      // The array is typed zzl[] to match the objects createFromParcel returns.
      return new zzl[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Any id absent from the parcel keeps its default of null, 0, 0.0F or false, so a parcel
      // with no fields yields a zzl built only from these values.
      zzr[] field2 = null;
      zzf field3 = null;
      zzf field4 = null;
      zzf field5 = null;
      String field6 = null;
      String field8 = null;
      float field7 = 0.0F;
      int field9 = 0;
      int field11 = 0;
      int field12 = 0;
      boolean field10 = false;

      while(true) {
         int position = parcel.dataPosition();
         // The loop exits only once the read position reaches end, and ensureAtEnd then checks
         // that reading did not overshoot it.
         if (position >= end) {
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Arguments go in field-id order, 2 through 12, even though the locals above are
            // grouped by type.
            zzl result = new zzl(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            return result;
         }

         int header = parcel.readInt();
         // The field id is the low 16 bits of the header.
         int fieldId = 65535 & header;
         // The reader calls receive the whole header, not just the id. For example, a header whose
         // low 16 bits are 0x0007 selects id 7 and is read as a float. If an id appears twice, the
         // later value overwrites the earlier one.
         switch(fieldId) {
         case 2:
            field2 = SafeParcelReader.createTypedArray(parcel, header, zzr.CREATOR);
            break;
         case 3:
            // Ids 3, 4 and 5 all use zzf.CREATOR and land in separate arguments, so their ids must
            // not be swapped.
            field3 = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
            break;
         case 4:
            field4 = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
            break;
         case 5:
            field5 = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
            break;
         case 6:
            field6 = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            field7 = SafeParcelReader.readFloat(parcel, header);
            break;
         case 8:
            field8 = SafeParcelReader.createString(parcel, header);
            break;
         case 9:
            field9 = SafeParcelReader.readInt(parcel, header);
            break;
         case 10:
            field10 = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 11:
            field11 = SafeParcelReader.readInt(parcel, header);
            break;
         case 12:
            field12 = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Skipping by header lets a parcel that carries ids this creator does not handle still
            // parse to the end.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }
   }
}
