/*
 * Reacts to an instance ID token refresh by fetching the current token and passing it to
 * sendTokenToServer, logging only that a refresh happened.
 */
package fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // The token value itself stays out of the log.
        Log.e("MyFirebaseIIDService", "Refreshed token received");

        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String refreshedToken) {
    }
}
