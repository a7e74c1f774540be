// Stand-in for Firebase Cloud Messaging: records the subscribed topics in memory.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Only records the topic, whereas Firebase subscribes the app instance to it on the server.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
