/*
 * Builds a description string of library name and version pairs. The constructor formats the given
 * set once and keeps the result. describe then appends any entries that are in the shared
 * LibraryRegistry at call time.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfoProvider implements VersionInfo {
    public final String description;
    public final LibraryRegistry registry;

    public VersionInfoProvider(Set<LibraryVersion> libraries, LibraryRegistry registry) {
        this.description = formatLibraries(libraries);
        this.registry = registry;
    }

    /**
     * Joins the entries as name/version separated by single spaces, in the set's iteration order.
     * For example, {a 1, b 2} gives "a/1 b/2", and an empty set gives "".
     */
    public static String formatLibraries(Set<LibraryVersion> libraries) {
        StringBuilder info = new StringBuilder();
        Iterator it = libraries.iterator();
        while (it.hasNext()) {
            LibraryVersion library = (LibraryVersion) it.next();
            info.append(library.getLibraryName());
            info.append('/');
            info.append(library.getVersion());
            if (it.hasNext()) {
                info.append(' ');
            }
        }
        return info.toString();
    }

    @Override
    public final String describe() {
        LibraryRegistry libraryRegistry = this.registry;
        Set libraries;
        // Locks on the registry's set, the same object other code must use as the lock when
        // changing it.
        synchronized (libraryRegistry.libraryVersions) {
            libraries = Collections.unmodifiableSet(libraryRegistry.libraryVersions);
        }
        // With no registry entries, the fixed description is returned alone, so no trailing space
        // is added.
        if (libraries.isEmpty()) {
            return this.description;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.description);
        stringBuilder.append(' ');
        synchronized (libraryRegistry.libraryVersions) {
            libraries = Collections.unmodifiableSet(libraryRegistry.libraryVersions);
        }
        stringBuilder.append(formatLibraries(libraries));
        return stringBuilder.toString();
    }

}
