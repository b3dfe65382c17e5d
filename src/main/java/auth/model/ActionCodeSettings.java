/*
 * Carries the eleven settings of an action-code request and writes them in the SafeParcel format,
 * where each value is tagged with a numeric field id. ActionCodeSettingsCreator reads the same ids
 * back and passes the values to the constructor, so the ids in writeToParcel, in the @Field and
 * @Param annotations and in the creator's switch must stay in step. A null string is left out of
 * the parcel and comes back as null.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(
   creator = "ActionCodeSettingsCreator"
)
public final class ActionCodeSettings extends AbstractSafeParcelable {
   /**
    * The platform looks up this static CREATOR to unparcel instances; decoding is handed to
    * ActionCodeSettingsCreator.
    */
   public static final Parcelable.Creator<ActionCodeSettings> CREATOR = new ActionCodeSettingsCreator();
   @Field(
      getter = "getUrl",
      id = 1
   )
   public final String url;
   @Field(
      getter = "getIOSBundle",
      id = 2
   )
   public final String iosBundle;
   @Field(
      getter = "getIOSAppStoreId",
      id = 3
   )
   public final String iosAppStoreId;
   @Field(
      getter = "getAndroidPackageName",
      id = 4
   )
   public final String androidPackageName;
   @Field(
      getter = "getAndroidInstallApp",
      id = 5
   )
   public final boolean androidInstallApp;
   @Field(
      getter = "getAndroidMinimumVersion",
      id = 6
   )
   public final String androidMinimumVersion;
   @Field(
      getter = "canHandleCodeInApp",
      id = 7
   )
   public final boolean handleCodeInApp;
   @Field(
      getter = "getLocaleHeader",
      id = 8
   )
   public final String localeHeader;
   /**
    * This is the only field not declared final, so it can be reassigned after construction;
    * writeToParcel sends it as id 9.
    */
   @Field(
      getter = "getRequestType",
      id = 9
   )
   public int requestType;
   @Field(
      getter = "getDynamicLinkDomain",
      id = 10
   )
   public final String dynamicLinkDomain;
   @Field(
      getter = "getLinkDomain",
      id = 11
   )
   public final String linkDomain;

   /**
    * Stores every argument as given, with no checks, so null and empty strings pass through. The
    * creator calls this constructor by position, so the parameter order must match what it passes.
    */
   @Constructor
   public ActionCodeSettings(
           @Param(
                   id = 1
           ) String url,
           @Param(
                   id = 2
           ) String iosBundle,
           @Param(
                   id = 3
           ) String iosAppStoreId,
           @Param(
                   id = 4
           ) String androidPackageName,
           @Param(
                   id = 5
           ) boolean androidInstallApp,
           @Param(
                   id = 6
           ) String androidMinimumVersion,
           @Param(
                   id = 7
           ) boolean handleCodeInApp,
           @Param(
                   id = 8
           ) String localeHeader,
           @Param(
                   id = 9
           ) int requestType,
           @Param(
                   id = 10
           ) String dynamicLinkDomain,
           @Param(
                   id = 11
           ) String linkDomain) {
      this.url = url;
      this.iosBundle = iosBundle;
      this.iosAppStoreId = iosAppStoreId;
      this.androidPackageName = androidPackageName;
      this.androidInstallApp = androidInstallApp;
      this.androidMinimumVersion = androidMinimumVersion;
      this.handleCodeInApp = handleCodeInApp;
      this.localeHeader = localeHeader;
      this.requestType = requestType;
      this.dynamicLinkDomain = dynamicLinkDomain;
      this.linkDomain = linkDomain;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // beginObjectHeader reserves a header and returns its start offset. finishObjectHeader at
      // the end fills in the object size there, which is how a reader finds the end and can skip
      // ids it does not know.
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // With the last argument false, a null string is omitted rather than written. For example, a
      // null iosBundle produces no id 2 entry, and the creator keeps its null default.
      SafeParcelWriter.writeString(parcel, 1, this.url, false);
      SafeParcelWriter.writeString(parcel, 2, this.iosBundle, false);
      SafeParcelWriter.writeString(parcel, 3, this.iosAppStoreId, false);
      SafeParcelWriter.writeString(parcel, 4, this.androidPackageName, false);
      // Booleans and the int are always written, so a reader sees an explicit false or 0 instead
      // of falling back to a default.
      SafeParcelWriter.writeBoolean(parcel, 5, this.androidInstallApp);
      SafeParcelWriter.writeString(parcel, 6, this.androidMinimumVersion, false);
      SafeParcelWriter.writeBoolean(parcel, 7, this.handleCodeInApp);
      SafeParcelWriter.writeString(parcel, 8, this.localeHeader, false);
      SafeParcelWriter.writeInt(parcel, 9, this.requestType);
      SafeParcelWriter.writeString(parcel, 10, this.dynamicLinkDomain, false);
      SafeParcelWriter.writeString(parcel, 11, this.linkDomain, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
