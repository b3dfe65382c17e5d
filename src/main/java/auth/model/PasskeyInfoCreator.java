/*
 * Reads a PasskeyInfo back from a SafeParcel, mapping ids 1, 2 and 3 to credentialId, name and
 * displayName, and skipping any other id.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasskeyInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      String credentialId = null;
      String name = null;
      String displayName = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         // The nested checks act as a switch on the id; the innermost branch handles unknown ids.
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  displayName = SafeParcelReader.createString(parcel, header);
               }
            } else {
               name = SafeParcelReader.createString(parcel, header);
            }
         } else {
            credentialId = SafeParcelReader.createString(parcel, header);
         }
      }

      // Checks that reading ended exactly at the object's end. A field the writer left out keeps
      // its null default.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new PasskeyInfo(credentialId, name, displayName);
   }

   @Override
   public final Object[] newArray(int size) {
      return new PasskeyInfo[size];
   }
}
