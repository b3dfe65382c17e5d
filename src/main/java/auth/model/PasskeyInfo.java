/*
 * Passkey record of three strings that can be built from JSON or from a parcel and is written as
 * SafeParcel ids 1 to 3. fromJsonArray turns a JSON array into a zzal list: it uses an empty list
 * for null or empty input and otherwise calls parseArray. fromJson builds one record from a single
 * object using the same three keys.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzal;
import com.google.android.gms.internal.firebase_auth_api.zzao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SafeParcelable.Class(
   creator = "PasskeyInfoCreator"
)
public final class PasskeyInfo extends AbstractSafeParcelable {
   public static final Parcelable.Creator<PasskeyInfo> CREATOR = new PasskeyInfoCreator();
   @Field(
      getter = "getCredentialId",
      id = 1
   )
   public final String credentialId;
   @Field(
      getter = "getName",
      id = 2
   )
   public final String name;
   @Field(
      getter = "getDisplayName",
      id = 3
   )
   public final String displayName;

   /**
    * Nothing is validated: nulls are stored, and writeToParcel then leaves those fields out.
    */
   @Constructor
   public PasskeyInfo(
           @Param(
                   id = 1
           ) String credentialId,
           @Param(
                   id = 2
           ) String name,
           @Param(
                   id = 3
           ) String displayName) {
      this.credentialId = credentialId;
      this.name = name;
      this.displayName = displayName;
   }

   /**
    * Both null and length 0 short-circuit, so parseArray only ever receives a non-empty array.
    */
   public static zzal<PasskeyInfo> fromJsonArray(JSONArray array) throws JSONException {
      return array != null && array.length() != 0 ? parseArray(array) : zzal.zza(new ArrayList());
   }

   public static final PasskeyInfo fromJson(JSONObject object) throws JSONException {
      // getString throws JSONException when a key is missing, so all three keys are required.
      return new PasskeyInfo(object.getString("credentialId"), object.getString("name"), object.getString("displayName"));
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 1, this.credentialId, false);
      SafeParcelWriter.writeString(parcel, 2, this.name, false);
      SafeParcelWriter.writeString(parcel, 3, this.displayName, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   /**
    * Elements are added in array order. If any element is not an object or lacks a key, the whole
    * call throws and no partial list is returned.
    */
   private static zzal<PasskeyInfo> parseArray(JSONArray array) throws JSONException {
      zzao builder = zzal.zzg();

      for(int i = 0; i < array.length(); ++i) {
         JSONObject item = array.getJSONObject(i);
         builder.zza(new PasskeyInfo(item.getString("credentialId"), item.getString("name"), item.getString("displayName")));
      }

      return builder.zza();
   }
}
