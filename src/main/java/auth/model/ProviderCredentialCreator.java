/*
 * Decodes a ProviderCredential from a SafeParcel that uses ids 1, 2, 4, 5 and 6, holding four
 * strings and one boolean. Any other id, including 3, is skipped by its size.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderCredentialCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      boolean flag = false;
      String firstString = null;
      String thirdString = null;
      String fourthString = null;
      String secondString = null;
      // When an id is absent, its string stays null and the flag stays false.
      int end = SafeParcelReader.validateObjectHeader(parcel);

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 4) {
                  if (fieldId != 5) {
                     if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                     } else {
                        fourthString = SafeParcelReader.createString(parcel, header);
                     }
                  } else {
                     flag = SafeParcelReader.readBoolean(parcel, header);
                  }
               } else {
                  thirdString = SafeParcelReader.createString(parcel, header);
               }
            } else {
               secondString = SafeParcelReader.createString(parcel, header);
            }
         } else {
            firstString = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The constructor order differs from id order: the strings from ids 1, 2, 4 and 6 come
      // first, in that order, and the boolean from id 5 comes last. A new field must therefore be
      // placed by position, not by id.
      return new ProviderCredential(firstString, secondString, thirdString, fourthString, flag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ProviderCredential[size];
   }
}
