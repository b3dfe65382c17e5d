/*
 * Abstract parcelable user contract that also implements UserInfo. Subclasses supply the provider
 * data, passkeys, metadata, tokens and sign-in providers returned through these accessors.
 */
package auth.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzagl;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseUser extends AbstractSafeParcelable implements UserInfo {
   public abstract auth.core.AuthProvider getAuthInstance();

   public abstract List<? extends UserInfo> getProviderData();

   public abstract String getUid();

   public abstract String getTenantId();

   public abstract boolean isAnonymous();

   /**
    * Takes a raw List, so the element type is not checked at compile time.
    */
   public abstract auth.core.AuthResult linkProviders(List providers);

   public abstract void setUserMetadata(zzagl metadata);

   public abstract auth.core.AuthResult detachProviders();

   public abstract void setPasskeys(List<PasskeyInfo> passkeys);

   public abstract zzagl getUserMetadata();

   public abstract void setUserInfos(ArrayList userInfos);

   public abstract List<PasskeyInfo> getPasskeys();

   public abstract String getRefreshToken();

   public abstract String getApiKey();

   public abstract List<String> getSignInProviders();
}
