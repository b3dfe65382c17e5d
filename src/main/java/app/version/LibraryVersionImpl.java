/*
 * Immutable LibraryVersion holding a name and a version, both required to be non-null. Equality
 * and hashing cover both fields, so instances can act as set members or map keys.
 */
package app.version;

import androidx.activity.r_2;

public final class LibraryVersionImpl extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionImpl(String libraryName, String version) {
        // Both fields are checked here, so equals, hashCode and toString never meet a null field.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any LibraryVersion implementation can be equal to this one, because the comparison goes
        // through the abstract getters.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        if (!this.libraryName.equals(libraryVersion.getLibraryName()) || !this.version.equals(libraryVersion.getVersion())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the name hash and the version hash together with the multiplier 1000003, so equal
        // pairs always give equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.libraryName;
        String str2 = this.version;
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(str);
        sb.append(", version=");
        return r_2.e(sb, str2, "}");
    }
}
