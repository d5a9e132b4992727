// Stand-in for the ads initialisation status: adapter name -> state.
package e.c.b.b.a.f0;

import java.util.Map;

public class b {
    /**
     * States are plain strings here; the ads SDK maps names to AdapterStatus objects.
     */
    public final Map<String, String> a;

    public b(Map<String, String> adapterStates) {
        this.a = adapterStates;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("InitializationStatus");
        for (Map.Entry<String, String> e : a.entrySet()) {
            s.append(' ').append(e.getKey()).append('=').append(e.getValue());
        }
        return s.toString();
    }
}
