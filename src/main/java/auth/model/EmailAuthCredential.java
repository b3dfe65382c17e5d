/*
 * Email credential that requires a non-empty email together with either a password or a sign-in
 * link. The constructor enforces both rules, so an object that breaks them is never created. It
 * reports a fixed provider id and writes its five fields in SafeParcel format under ids 1 to 5.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(
   creator = "EmailAuthCredentialCreator"
)
public final class EmailAuthCredential extends AuthCredential {
   public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new EmailAuthCredentialCreator();
   @SafeParcelable.Field(
      getter = "getEmail",
      id = 1
   )
   public final String email;
   @SafeParcelable.Field(
      getter = "getPassword",
      id = 2
   )
   public final String password;
   @SafeParcelable.Field(
      getter = "getSignInLink",
      id = 3
   )
   public final String signInLink;
   /**
    * This field and forLinking are the only non-final fields, so both can change after
    * construction.
    */
   @SafeParcelable.Field(
      getter = "getCachedState",
      id = 4
   )
   public String cachedState;
   @SafeParcelable.Field(
      getter = "isForLinking",
      id = 5
   )
   public boolean forLinking;

   @SafeParcelable.Constructor
   public EmailAuthCredential(
      @SafeParcelable.Param(
         id = 1
      )
      String email,
      @SafeParcelable.Param(
         id = 2
      )
      String password,
      @SafeParcelable.Param(
         id = 3
      )
      String signInLink,
      @SafeParcelable.Param(
         id = 4
      )
      String cachedState,
      @SafeParcelable.Param(
         id = 5
      )
      boolean forLinking
   ) {
      // checkNotEmpty throws for null or "" and otherwise returns its argument, so the check and
      // the assignment happen in one step.
      this.email = Preconditions.checkNotEmpty(email);
      // Either value is enough, and both may be set. A password of "x" with a null link passes,
      // while a null password with a "" link throws.
      if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(signInLink)) {
         this.password = password;
         this.signInLink = signInLink;
         this.cachedState = cachedState;
         this.forLinking = forLinking;
      } else {
         throw new IllegalArgumentException("Cannot create an EmailAuthCredential without a password or emailLink.");
      }
   }

   @Override
   public final String getProviderId() {
       // The id is constant whether a password or a link was supplied.
       return "password";
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeString(parcel, 1, this.email, false);
      // A null password or link is left out of the parcel, because the null flag is false.
      SafeParcelWriter.writeString(parcel, 2, this.password, false);
      SafeParcelWriter.writeString(parcel, 3, this.signInLink, false);
      SafeParcelWriter.writeString(parcel, 4, this.cachedState, false);
      SafeParcelWriter.writeBoolean(parcel, 5, this.forLinking);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }
}
