// Stand-in for the error thrown when component dependencies form a cycle.
package com.google.firebase.components;

import java.util.List;

public class DependencyCycleException extends RuntimeException {
    public final List<Component<?>> componentsInCycle;

    public DependencyCycleException(List<Component<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.componentsInCycle = componentsInCycle;
    }
}
