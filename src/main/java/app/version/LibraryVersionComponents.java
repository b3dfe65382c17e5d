/*
 * Builds Components that provide a LibraryVersion. createComponent wraps a fixed name and version
 * in an InstanceFactory and has no dependencies. createContextComponent declares a Context
 * dependency and defers creation to LibraryVersionComponent, so the version is computed from the
 * Context when the component is created.
 */
package app.version;

import android.content.Context;

import java.util.HashSet;

import components.Component;
import components.ComponentProvider;
import components.Dependency;
import components.InstanceFactory;

public final class LibraryVersionComponents {
    public interface VersionSupplier<T> {
        String getVersion(Context context);
    }

    /**
     * The LibraryVersionImpl is built now, so a null name or version fails here rather than at
     * lookup.
     */
    public static Component<?> createComponent(String libraryName, String version) {
        LibraryVersionImpl libraryVersion = new LibraryVersionImpl(libraryName, version);
        HashSet dependencies = new HashSet();
        HashSet providedInterfaces = new HashSet();
        HashSet additionalTypes = new HashSet();
        providedInterfaces.add(ComponentProvider.of(LibraryVersion.class));
        InstanceFactory instance = new InstanceFactory(libraryVersion);
        return new Component<>(null, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), 0, 1, instance, additionalTypes);
    }

    /**
     * Each entry in the interface array is added as a provided type; with the empty array,
     * LibraryVersion is the only one.
     */
    public static Component<?> createContextComponent(String libraryName, VersionSupplier<Context> supplier) {
        Class[] interfaces = new Class[0];
        HashSet providedInterfaces = new HashSet();
        HashSet dependencies = new HashSet();
        HashSet additionalTypes = new HashSet();
        providedInterfaces.add(ComponentProvider.of(LibraryVersion.class));
        for (Class c : interfaces) {
            if (c != null) {
                providedInterfaces.add(ComponentProvider.of(c));
            } else {
                throw new NullPointerException("Null interface");
            }
        }
        Dependency of = Dependency.of(Context.class);
        // Rejects a component that would both provide and depend on Context; otherwise Context is
        // recorded as its one dependency.
        if (!providedInterfaces.contains(of.type)) {
            dependencies.add(of);
            LibraryVersionComponent libraryVersionComponent = new LibraryVersionComponent(libraryName, supplier);
            return new Component<>(null, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), 0, 1, libraryVersionComponent, additionalTypes);
        }
        throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
    }
}
