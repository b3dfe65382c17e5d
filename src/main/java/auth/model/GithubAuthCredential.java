/*
 * Credential that wraps one non-empty token, writes it as SafeParcel field id 1, and reports a
 * fixed provider id.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(
   creator = "GithubAuthCredentialCreator"
)
public final class GithubAuthCredential extends AuthCredential {
   public static final Parcelable.Creator<GithubAuthCredential> CREATOR = new GithubAuthCredentialCreator();
   @SafeParcelable.Field(
      getter = "getToken",
      id = 1
   )
   public final String token;

   @SafeParcelable.Constructor
   public GithubAuthCredential(@SafeParcelable.Param(
      id = 1
   ) String token) {
      // Preconditions.checkNotEmpty throws for null or "", so every instance holds a non-empty
      // token.
      this.token = Preconditions.checkNotEmpty(token);
   }

   @Override
   public final String getProviderId() {
      return "github.com";
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // The false null flag has no effect here, because the constructor already rules out a null
      // token.
      SafeParcelWriter.writeString(parcel, 1, this.token, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
