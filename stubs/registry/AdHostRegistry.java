// Stand-in for the ad remover's host block list (third-party mod code, not part of the app and
// not served): a plain list that RMApplication fills; nothing reads it.
package registry;

import java.util.ArrayList;
import java.util.List;

public final class AdHostRegistry {
    private static final AdHostRegistry instance = new AdHostRegistry();

    public final List<String> entries = new ArrayList<>();

    public static AdHostRegistry getInstance() {
        return instance;
    }
}
