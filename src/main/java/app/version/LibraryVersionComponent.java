/*
 * Component factory that builds a LibraryVersionImpl whose version is read from the container's
 * Context by a VersionSupplier.
 */
package app.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionSupplier supplier;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionSupplier supplier) {
        this.libraryName = libraryName;
        this.supplier = supplier;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // A null version from the supplier makes the LibraryVersionImpl constructor throw
        // NullPointerException.
        return new LibraryVersionImpl(this.libraryName, this.supplier.getVersion(container.get(Context.class)));
    }
}
