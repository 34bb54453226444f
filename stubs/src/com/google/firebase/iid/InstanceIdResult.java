// Stand-in for Firebase's InstanceIdResult (firebase-iid, not served here): the instance id and
// its push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
