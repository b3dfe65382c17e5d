/*
 * Abstract parcelable credential that must serialize itself to a JSONObject and report its
 * provider id.
 */
package auth.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

public abstract class JsonCredential extends AbstractSafeParcelable {
   public abstract JSONObject toJson();

   public abstract String getProviderId();
}
