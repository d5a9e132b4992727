// Stand-in for the component runtime: a container that builds the first component providing the
// asked interface (null when none does).
package com.google.firebase.components;

import java.util.List;

public class ComponentRuntime implements ComponentContainer {
    private final List<Component<?>> components;

    public ComponentRuntime(List<Component<?>> components) {
        this.components = components;
    }

    @Override
    public <T> T get(Class<T> anInterface) {
        for (Component<?> component : components) {
            if (component.providedInterfaces.contains(anInterface)) {
                return anInterface.cast(component.factory.create(this));
            }
        }
        return null;
    }
}
