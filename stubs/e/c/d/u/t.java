// Stand-in for the topic subscribe step: records the topic in the topic store (no server) and
// completes successfully.
package e.c.d.u;

import e.c.b.b.i.g;
import e.c.b.b.i.h;

import java.util.Set;

public class t implements g<Set<String>, Void> {
    private final String topic;

    public t(String topic) {
        this.topic = topic;
    }

    @Override
    public h<Void> a(Set<String> topics) {
        topics.add(topic);
        return h.forResult(null);
    }
}
