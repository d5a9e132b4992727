// Stand-in for the library version component helpers: the extractor that reads a version from a
// dependency.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
