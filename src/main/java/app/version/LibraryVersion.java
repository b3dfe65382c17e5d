/*
 * Value type exposing a library name and its version string.
 */
package app.version;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
