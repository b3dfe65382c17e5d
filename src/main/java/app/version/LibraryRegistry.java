/*
 * Holds a static shared instance and a raw HashSet of registered entries.
 */
package app.version;

import java.util.HashSet;

public final class LibraryRegistry {
    public static volatile LibraryRegistry instance;
    public final HashSet libraryVersions = new HashSet();

}
