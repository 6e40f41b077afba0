package studio.syrovia.notification;

import android.app.IntentService;
import android.content.Intent;

/**
 * Push registration service started by HomeActivity. The push token itself reaches the server
 * with the OTP verification request (VerifyOtpActivity), and no other request in the app takes
 * it, so there is nothing to do here.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
