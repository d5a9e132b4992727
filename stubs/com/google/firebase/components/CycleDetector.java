// Stand-in for the component cycle detector's graph parts: a provided interface key and a node
// with its dependency edges.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Holds only graph types; Firebase's CycleDetector also offers detect(), which throws
 * DependencyCycleException on a cycle.
 */
public class CycleDetector {
    public static class Dep {
        public final Class<?> anInterface;
        public final boolean set;

        public Dep(Class<?> anInterface, boolean set) {
            this.anInterface = anInterface;
            this.set = set;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dep && ((Dep) o).anInterface.equals(anInterface) && ((Dep) o).set == set;
        }

        @Override
        public int hashCode() {
            return Objects.hash(anInterface, set);
        }
    }

    public static class ComponentNode {
        public final Component<?> component;
        public final Set<ComponentNode> dependencies = new HashSet<>();
        public final Set<ComponentNode> dependents = new HashSet<>();

        public ComponentNode(Component<?> component) {
            this.component = component;
        }

        public boolean isRoot() {
            return dependents.isEmpty();
        }
    }
}
