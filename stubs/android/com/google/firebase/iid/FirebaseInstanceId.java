// Stand-in for Firebase's instance id: getToken() gives this install's token, made once at random and
// kept for the process, since Firebase itself is not reached.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // Never null here, unlike Firebase, whose getToken() gives null while no token is
        // available.
        return token;
    }
}
