package session;

import com.lanratix.brirora.common.model.server.model.WTServerUser;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;

// The signed-in user of the own server (WeChat sign-in) and the server's address.
public final class UserSession {
    public static final UserSession INSTANCE = new UserSession();
    // Preference holding the server's base URL; there is none by default.
    public static final String BASE_URL_KEY = "ServerBaseUrl";

    public WTServerUser user;

    public boolean isLoggedIn() {
        return user != null && !user.accountDeleted;
    }

    public WTServerUser getUser() {
        return user;
    }

    // Server base URL + path, or null when no server address is set.
    public static String buildUrl(String path) {
        String base = WTStorageHelper.instance.preferences.getString(BASE_URL_KEY, null);
        return base == null ? null : base + path;
    }
}
