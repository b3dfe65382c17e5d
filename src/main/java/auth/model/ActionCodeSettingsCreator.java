/*
 * Rebuilds an ActionCodeSettings from a SafeParcel by reading one field header at a time until the
 * object's end offset, storing each value in a local chosen by its id, and then calling the
 * constructor once with all eleven values. A field that is absent keeps its default: null for
 * strings, false for flags and 0 for requestType.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Reads the object header and returns the offset where this object ends; the loop below must
      // not read past it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String url = null;
      String iosBundle = null;
      String iosAppStoreId = null;
      String androidPackageName = null;
      String androidMinimumVersion = null;
      String localeHeader = null;
      String dynamicLinkDomain = null;
      String linkDomain = null;
      boolean androidInstallApp = false;
      boolean handleCodeInApp = false;
      int requestType = 0;

      // Fields may arrive in any order or be missing, because each header carries its own id and
      // size.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            url = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            iosBundle = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            iosAppStoreId = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            androidPackageName = SafeParcelReader.createString(parcel, header);
            break;
         case 5:
            androidInstallApp = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 6:
            androidMinimumVersion = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            handleCodeInApp = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 8:
            localeHeader = SafeParcelReader.createString(parcel, header);
            break;
         case 9:
            requestType = SafeParcelReader.readInt(parcel, header);
            break;
         case 10:
            dynamicLinkDomain = SafeParcelReader.createString(parcel, header);
            break;
         case 11:
            linkDomain = SafeParcelReader.createString(parcel, header);
            break;
         // An id not listed here, such as 12, is skipped using its recorded size, so the loop
         // continues aligned on the next header.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Fails if the position did not land exactly on end, which catches a size that does not
      // match the content.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow the constructor's order, which here equals id order 1 to 11.
      return new ActionCodeSettings(url, iosBundle, iosAppStoreId, androidPackageName, androidInstallApp, androidMinimumVersion, handleCodeInApp, localeHeader, requestType, dynamicLinkDomain, linkDomain);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ActionCodeSettings[size];
   }
}
