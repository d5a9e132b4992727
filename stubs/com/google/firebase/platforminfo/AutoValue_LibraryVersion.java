// Stand-in for the generated value class of LibraryVersion.
package com.google.firebase.platforminfo;

import java.util.Objects;

public final class AutoValue_LibraryVersion extends LibraryVersion {
    private final String libraryName;
    private final String version;

    /**
     * Accepts null fields; AutoValue's generated constructor throws NullPointerException for
     * either.
     */
    public AutoValue_LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LibraryVersion && Objects.equals(((LibraryVersion) o).getLibraryName(), libraryName)
                && Objects.equals(((LibraryVersion) o).getVersion(), version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, version);
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
