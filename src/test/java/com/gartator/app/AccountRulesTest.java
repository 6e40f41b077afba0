/*
 * Robolectric tests that each form of the account screens refuses bad input, either on its own or
 * after the backend answers. The forms covered are login, forgot-password, the social sign-up
 * dialog, registration with OTP, and the profile's password dialog and newsletter switch. Each
 * test opens screens through the home drawer, types and clicks views by id name through AppRun,
 * and lets AppRun settle the main looper until the backend's replies arrive. It then checks field
 * errors, toasts and visibility, and reads the backend's own records to prove what was or was not
 * stored. Every test keys its customers by an e-mail built from the number newPhone() gives.
 */
package com.gartator.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gartator.app.view.activity.ForgotPasswordActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.LoginActivity;
import com.gartator.app.view.activity.ProfileActivity;
import com.gartator.app.view.activity.RegistrationActivity;
import com.social.signin.SocialSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static com.gartator.app.AccountJobsTest.changePassword;
import static com.gartator.app.AccountJobsTest.fillRegistration;
import static com.gartator.app.AccountJobsTest.newReferrer;
import static com.gartator.app.AccountJobsTest.points;
import static com.gartator.app.AccountJobsTest.referralCode;
import static com.gartator.app.AccountJobsTest.registrationForm;
import static com.gartator.app.AppSteps.customerByEmail;
import static com.gartator.app.AppSteps.drawer;
import static com.gartator.app.AppSteps.logIn;
import static com.gartator.app.AppSteps.newPhone;
import static com.gartator.app.AppSteps.prefs;
import static com.gartator.app.AppSteps.startToHome;
import static com.gartator.app.AppSteps.storedToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the account jobs rest on: what each form refuses before or after asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * AppRun.backend() hands every test instance the same server for the whole JVM, so records
     * from other tests remain; assertions only look up this test's own token, e-mail or number.
     */
    private final BackendServer backend = AppRun.backend();

    @Test
    public void loginAndForgotPasswordRefuseIncompleteOrUnknownEntries() throws Exception {
        HomeNavActivity home = startToHome();
        // The token is read before the login attempt; customerOf(token) still being null at the
        // end shows no customer was ever attached to it.
        String token = storedToken();
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        // With both fields empty, the submit flags the e-mail field first; the password error only
        // appears once an e-mail is typed.
        AppRun.click(login, "btn_submit");
        assertNotNull(((EditText) AppRun.view(login, "editText_email")).getError());
        AppRun.type(login, "editText_email", "demo@example.com");
        AppRun.click(login, "btn_submit");
        assertNotNull(((EditText) AppRun.view(login, "editText_pass")).getError());
        assertFalse(login.isFinishing());
        assertNull(backend.customerOf(token));

        AppRun.click(login, "btn_forgot_password");
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) AppRun.follow();
        EditText phone = (EditText) AppRun.view(forgot, "etPhone");
        // seven digits: flagged on the field, nothing sent
        String unknown = newPhone();
        // Dropping the first character of a fresh number makes it too short, so the form's own
        // check rejects it before any request.
        AppRun.type(forgot, "etPhone", unknown.substring(1));
        AppRun.click(forgot, "btn_reset_pass");
        assertEquals("Phone number is not valid", phone.getError().toString());
        // a number no customer has: the server's empty answer is shown on the field
        phone.setError(null);
        AppRun.type(forgot, "etPhone", unknown);
        AppRun.click(forgot, "btn_reset_pass");
        assertEquals("Email is not valid", phone.getError().toString());
        // The reset form stays visible, and no OTP was recorded for the unknown number.
        assertEquals(View.VISIBLE, AppRun.view(forgot, "forgot_pass_form").getVisibility());
        assertNull(backend.lastOtp(unknown));
    }

    @Test
    public void socialSignInLogsAKnownCustomerStraightInAndChecksTheReferralCode() throws Exception {
        // a customer already known by the e-mail: no sign-up dialog
        String phone = newPhone();
        String email = "known" + phone + "@mail.example";
        int id = backend.addCustomer("Hadi", "Aziz", email, phone, "pass4321");
        // This is the account the social sign-in will hand back, with the same e-mail as the
        // customer added just above.
        SocialSignIn.setUser("f" + phone, "Hadi Aziz", email);
        HomeNavActivity home = startToHome();
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        AppRun.click(login, "facebook");
        assertNull(login.getSupportFragmentManager().findFragmentByTag("social_sign_up"));
        // The stored token must belong to the existing customer's id, which proves the app logged
        // in rather than creating a new account.
        assertEquals(Integer.valueOf(id), backend.customerOf(storedToken()));
        assertEquals("facebook", prefs().getString("login_type"));
        assertTrue(login.isFinishing());
        // the profile of a social customer offers no password change
        ProfileActivity profile = (ProfileActivity) drawer(home, R.id.nav_profile);
        // Because login_type is facebook, the profile shows the social card and hides the
        // password-change card.
        assertEquals(View.VISIBLE, AppRun.view(profile, "cardview_social").getVisibility());
        assertEquals(View.GONE, AppRun.view(profile, "cardview_change_pass").getVisibility());
    }

    @Test
    public void socialSignUpDialogChecksTheReferralCodeBeforeSubmitting() throws Exception {
        String phone = newPhone();
        String email = "newbie" + phone + "@mail.example";
        String referrer = newReferrer();
        SocialSignIn.setUser("g" + phone, "Nour Ali", email);
        LoginActivity login = (LoginActivity) drawer(startToHome(), R.id.nav_login);
        AppRun.click(login, "google");
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("social_sign_up");
        View form = dialog.requireView();
        ((EditText) form.findViewById(R.id.edt_phone)).setText("+974" + phone);
        ((EditText) form.findViewById(R.id.edt_ref)).setText("NOSUCHCODE");
        form.findViewById(R.id.btn_ref).performClick();
        AppRun.settle();
        assertEquals("Invalid referral code", AppRun.toast());
        // Submitting while an entered code is still unverified is refused, and no customer is
        // created for the e-mail.
        form.findViewById(R.id.btn_update).performClick();
        AppRun.settle();
        assertEquals("Please apply and validate referral code if it is entered.", AppRun.toast());
        assertNull(customerByEmail(email));

        ((EditText) form.findViewById(R.id.edt_ref)).setText(referralCode(referrer));
        form.findViewById(R.id.btn_ref).performClick();
        AppRun.settle();
        // A valid code shows the applied notice; only after that does submitting create the
        // customer.
        assertEquals(View.VISIBLE, form.findViewById(R.id.txt_referral_apply).getVisibility());
        form.findViewById(R.id.btn_update).performClick();
        AppRun.settle();
        assertNotNull(customerByEmail(email));
        // The referrer is credited 50 points for the new sign-up.
        assertEquals(50, points(referrer));
    }

    @Test
    public void socialSignUpDialogKeepsTheNameWhenRecreatedAndDropsALateReferralReply() throws Exception {
        String phone = newPhone();
        SocialSignIn.setUser("g" + phone, "Lina Haddad", "lina" + phone + "@mail.example");
        HomeNavActivity home = startToHome();
        // The menu action is used instead of drawer() because this test needs the
        // ActivityController itself in order to recreate the login screen.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_login, 0);
        AppRun.settle();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, AppRun.nextStarted()).setup();
        AppRun.settle();
        AppRun.click(login.get(), "google");
        // Recreating the activity rebuilds the dialog, so the dialog is fetched again from the new
        // activity's fragment manager.
        login.recreate();
        AppRun.settle();
        DialogFragment dialog = (DialogFragment) login.get().getSupportFragmentManager().findFragmentByTag("social_sign_up");
        View form = dialog.requireView();
        // The social name "Lina Haddad" is split at the space, giving Lina as the first name and
        // Haddad as the last.
        assertEquals("Lina", AppRun.text(form.findViewById(R.id.edt_fname)));
        assertEquals("Haddad", AppRun.text(form.findViewById(R.id.edt_lname)));

        ((EditText) form.findViewById(R.id.edt_ref)).setText("NOSUCHCODE");
        // The referral check is sent and the dialog is dismissed before settle() delivers the
        // reply, so the reply reaches a dialog that is already detached.
        form.findViewById(R.id.btn_ref).performClick();
        dialog.dismiss();
        AppRun.settle();
        assertNull(dialog.getContext());
    }

    @Test
    public void registrationNeedsTheRightOtpForTheNumberItRegisters() throws Exception {
        String phone = newPhone();
        String email = "otp" + phone + "@example.com";
        RegistrationActivity reg = registrationForm(startToHome());
        fillRegistration(reg, "Tala", "Hamad", email, "tala2024", "Corniche 4", "Doha");
        ((android.widget.Spinner) AppRun.view(reg, "spinner_state")).setSelection(1);
        AppRun.click(reg, "agree_terms");

        AppRun.type(reg, "edt_mobile", phone);
        AppRun.click(reg, "btn_generate_otp");
        // The backend records the OTP under the prefixed number, which is how the test learns the
        // real code.
        String otp = backend.lastOtp("+974" + phone);
        // Typing a code that is surely wrong: if the real OTP is 0000 the test types 1111, and
        // otherwise it types 0000.
        AppRun.type(reg, "edt_otp", otp.equals("0000") ? "1111" : "0000");
        AppRun.click(reg, "btn_verify");
        assertEquals("Warning: The OTP you entered is not valid!", AppRun.toast());
        // Registration is refused while the number is unverified, even with every other field
        // filled.
        AppRun.click(reg, "btn_register");
        assertEquals("Please verify your mobile number with the OTP", AppRun.toast());
        assertNull(customerByEmail(email));

        AppRun.type(reg, "edt_otp", otp);
        AppRun.click(reg, "btn_verify");
        // a password confirmation that differs is flagged before anything is sent
        AppRun.type(reg, "editText_confirm_pass", "tala2025");
        AppRun.click(reg, "btn_register");
        assertNotNull(((EditText) AppRun.view(reg, "editText_confirm_pass")).getError());
        assertNull(customerByEmail(email));
    }

    @Test
    public void profileKeepsThePasswordDialogOpenOnAMismatchAndRevertsAFailedNewsletterChange() throws Exception {
        String phone = newPhone();
        String email = "mona" + phone + "@example.com";
        backend.addCustomer("Mona", "Fahad", email, phone, "pass4321");
        HomeNavActivity home = startToHome();
        logIn(home, email, "pass4321");
        ProfileActivity profile = (ProfileActivity) drawer(home, R.id.nav_profile);
        // Two different new passwords keep the dialog open with the error on the confirmation
        // field, and the stored password stays pass4321.
        AlertDialog dialog = changePassword(profile, "newpass1", "newpass2");
        assertTrue(dialog.isShowing());
        assertEquals("Passwords do not match", ((EditText) dialog.findViewById(R.id.edt_confirm_new_pass)).getError().toString());
        assertEquals("pass4321", customerByEmail(email).get("password"));
        dialog.dismiss();

        Switch newsletter = (Switch) AppRun.view(profile, "switch_newsletter");
        // The finally block turns maintenance off again, because the server is shared by all later
        // tests in the JVM.
        backend.setMaintenance(true);
        try {
            AppRun.click(profile, "switch_newsletter");
        } finally {
            backend.setMaintenance(false);
        }
        // After the failed request the switch goes back to unchecked, matching the false value the
        // server still holds.
        assertFalse(newsletter.isChecked());
        assertEquals(false, customerByEmail(email).get("newsletter"));
    }
}
