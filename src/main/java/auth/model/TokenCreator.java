/*
 * Decodes a TokenInfo from a SafeParcel with strings at ids 1, 2 and 4 and a long at id 3,
 * skipping unknown ids.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      String firstString = null;
      String secondString = null;
      // Stays 0 if id 3 is absent, just as the strings stay null.
      long number = 0L;
      String thirdString = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     thirdString = SafeParcelReader.createString(parcel, header);
                  }
               } else {
                  number = SafeParcelReader.readLong(parcel, header);
               }
            } else {
               secondString = SafeParcelReader.createString(parcel, header);
            }
         } else {
            firstString = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The constructor takes the long first. The value from id 3 goes in position one, followed
      // by ids 1, 2 and 4, so a parcel whose id 3 holds 5 becomes TokenInfo(5L, first, second,
      // third).
      return new TokenInfo(number, firstString, secondString, thirdString);
   }

   @Override
   public final Object[] newArray(int size) {
      return new TokenInfo[size];
   }
}
