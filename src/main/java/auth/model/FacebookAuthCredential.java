/*
 * Credential that wraps a single non-empty access token, writes it as SafeParcel field id 1, and
 * reports a fixed provider id.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(
   creator = "FacebookAuthCredentialCreator"
)
public final class FacebookAuthCredential extends AuthCredential {
   public static final Parcelable.Creator<FacebookAuthCredential> CREATOR = new FacebookAuthCredentialCreator();
   @SafeParcelable.Field(
      getter = "getAccessToken",
      id = 1
   )
   public final String accessToken;

   @SafeParcelable.Constructor
   public FacebookAuthCredential(@SafeParcelable.Param(
      id = 1
   ) String accessToken) {
      // A null or empty token throws here, so writeToParcel never sees a null accessToken.
      this.accessToken = Preconditions.checkNotEmpty(accessToken);
   }

   @Override
   public final String getProviderId() {
      // Returns a fixed string whatever the token holds.
      return "facebook.com";
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 1, this.accessToken, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
