// Stand-in for the built ad request.
package e.c.b.b.f.a;

import java.util.HashSet;
import java.util.Set;

public class gt {
    public final Set<String> d;

    public gt(ft builder) {
        this.d = new HashSet<>(builder.d);
    }
}
