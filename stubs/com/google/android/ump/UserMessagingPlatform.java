// Stand-in for the UMP consent SDK's UserMessagingPlatform (not available here): its consent
// information needs no consent and does not allow ad requests.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener successListener,
                OnConsentInfoUpdateFailureListener failureListener) {
            successListener.onConsentInfoUpdateSuccess();
        }

        @Override
        public boolean canRequestAds() {
            return false;
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }
}
