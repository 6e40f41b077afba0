/*
 * STAND-IN for the Google Sign-In and Facebook Login SDKs (social sign-in). Those SDKs and their
 * services can't be had here. This plain stand-in hands the app one user's name, e-mail and id, as
 * the real sign-in would after the user picked an account. Tests (or a runner) may set the user
 * with setUser, or make the next sign-in fail with setUser(null, null, null).
 */
package com.social.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class SocialSignIn {

    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";

    /**
     * The signed-in user as the provider reports it.
     */
    public static class SocialUser {
        public final String provider;
        public final String id;
        public final String fullName;
        public final String email;

        public SocialUser(String provider, String id, String fullName, String email) {
            this.provider = provider;
            this.id = id;
            this.fullName = fullName;
            this.email = email;
        }
    }

    public interface Callback {
        void onSuccess(SocialUser user);

        void onError(String message);
    }

    private static String userId = "100200300";
    private static String userName = "Sample User";
    private static String userEmail = "sample.user@mail.example";

    private SocialSignIn() {
    }

    /**
     * Sets the account the next sign-ins return. A null id makes them fail.
     */
    public static void setUser(String id, String fullName, String email) {
        userId = id;
        userName = fullName;
        userEmail = email;
    }

    /**
     * Signs in with the given provider. The answer arrives later on the main thread, as the real
     * SDKs deliver theirs.
     */
    public static void signIn(Activity activity, final String provider, final Callback callback) {
        final String id = userId;
        final String name = userName;
        final String email = userEmail;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id == null) {
                    callback.onError("Sign in with " + provider + " failed");
                } else {
                    callback.onSuccess(new SocialUser(provider, provider + "-" + id, name, email));
                }
            }
        });
    }
}
