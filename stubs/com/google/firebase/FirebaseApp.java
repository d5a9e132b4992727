// Stand-in for the Firebase app: the default instance with an empty component runtime (no analytics).
package com.google.firebase;

import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public final ComponentRuntime componentRuntime = new ComponentRuntime(Collections.emptyList());
    public volatile boolean deleted;

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }
}
