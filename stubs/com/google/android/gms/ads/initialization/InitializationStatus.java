// Stand-in for AdMob's InitializationStatus (not available here); only its type is used.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
