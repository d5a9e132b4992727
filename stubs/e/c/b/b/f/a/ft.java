// Stand-in for the ad request builder: d holds the test device ids.
package e.c.b.b.f.a;

import java.util.HashSet;
import java.util.Set;

public class ft {
    public final Set<String> d = new HashSet<>();
}
