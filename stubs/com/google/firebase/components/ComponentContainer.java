// Stand-in for the component container: gives the instance registered for an interface.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> anInterface);
}
