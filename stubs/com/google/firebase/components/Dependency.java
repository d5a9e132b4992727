// Stand-in for a component dependency: the interface, its kind (0 optional, 1 required, 2 set)
// and its injection (0 direct, 1 provider, 2 deferred).
package com.google.firebase.components;

public class Dependency {
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }

    public boolean isSet() {
        return type == 2;
    }
}
