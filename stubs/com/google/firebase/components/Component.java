// Stand-in for a component description: the interfaces it provides, its dependencies, its type
// (0 value, 1 set member) and the factory that builds it.
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Component<T> {
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Dependency> dependencies;
    public final int type;
    public final ComponentFactory<T> factory;

    Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, int type,
            ComponentFactory<T> factory) {
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public boolean isValue() {
        return type == 0;
    }

    public static class Builder<T> {
        private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        private final Set<Dependency> dependencies = new HashSet<>();
        public int type;
        public ComponentFactory<T> factory;

        Builder(Class<T> anInterface) {
            providedInterfaces.add(anInterface);
        }

        /**
         * Accepts a dependency on an interface this component itself provides, unlike Firebase,
         * which throws IllegalArgumentException.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        /**
         * Builds even with a null factory; Firebase throws IllegalStateException.
         */
        public Component<T> build() {
            return new Component<>(new HashSet<>(providedInterfaces), new HashSet<>(dependencies), type, factory);
        }
    }
}
