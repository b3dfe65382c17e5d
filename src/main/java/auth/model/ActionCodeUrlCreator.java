/*
 * Rebuilds an ActionCodeUrl from a SafeParcel holding ids 2 to 5, assigns the decoded values
 * directly to the new object's fields, and derives its uri from the uri string. Any other id,
 * including 1, is skipped.
 */
package auth.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionCodeUrlCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // This is never reassigned, so it acts as the null fallback for the derived uri.
      Uri defaultUri = null;
      boolean valueFlag = false;
      String value = null;
      String uriString = null;
      boolean uriFlag = false;
      int end = SafeParcelReader.validateObjectHeader(parcel);

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            value = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            uriString = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            valueFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 5:
            uriFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Only the no-argument constructor runs, and every value is set afterward by direct field
      // assignment.
      ActionCodeUrl result = new ActionCodeUrl();
      result.value = value;
      result.uriString = uriString;
      result.valueFlag = valueFlag;
      result.uriFlag = uriFlag;
      // The Uri is derived from the string field; it stays null when that string is empty.
      Uri uri;
      // TextUtils.isEmpty treats both null and "" as empty, so a parcel without id 3 also takes
      // the fallback branch.
      if (!TextUtils.isEmpty(uriString)) {
         uri = Uri.parse(uriString);
      } else {
         uri = defaultUri;
      }

      result.uri = uri;
      return result;
   }

   @Override
   public final Object[] newArray(int size) {
      return new ActionCodeUrl[size];
   }
}
