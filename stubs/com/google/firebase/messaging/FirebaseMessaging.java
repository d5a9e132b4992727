// Stand-in for the messaging entry point: no server; the topic store is the `topics` set,
// handed to continuations through the completed task `i`.
package com.google.firebase.messaging;

import e.c.b.b.i.h;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    public final h<Set<String>> i = h.forResult(topics);

    public static FirebaseMessaging c() {
        return INSTANCE;
    }
}
