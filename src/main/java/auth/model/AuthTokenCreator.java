/*
 * Decodes a SafeParcel into a PhoneSession. Ids 1 and 2 are strings, id 3 is a long and id 4 is a
 * nested zzahp parcelable; other ids are skipped. A missing field stays null or 0.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzahp;

public final class AuthTokenCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      long number = 0L;
      String firstString = null;
      String secondString = null;
      zzahp payload = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);

      // The nested if-else chain works as a switch on the id. Each branch reads exactly its own
      // field, so the next readHeader starts aligned.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     // The nested object is decoded by zzahp.CREATOR from its own sized block
                     // inside this object.
                     payload = SafeParcelReader.createParcelable(parcel, header, zzahp.CREATOR);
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
      // Arguments follow id order 1 to 4: both strings, then the long, then the nested object.
      return new PhoneSession(firstString, secondString, number, payload);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PhoneSession[size];
   }
}
