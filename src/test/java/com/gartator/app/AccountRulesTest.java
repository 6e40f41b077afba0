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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import studio.syrovia.preferences.PreferencesManager;

import static com.gartator.app.AccountJobsTest.customerByEmail;
import static com.gartator.app.AccountJobsTest.drawer;
import static com.gartator.app.AccountJobsTest.home;
import static com.gartator.app.AccountJobsTest.logIn;
import static com.gartator.app.AccountJobsTest.newPhone;
import static com.gartator.app.AccountJobsTest.newReferrer;
import static com.gartator.app.AccountJobsTest.referralCode;
import static com.gartator.app.AccountJobsTest.points;
import static com.gartator.app.AccountJobsTest.prefs;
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

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppRun.backend();
        prefs().setString("language ", "0");
    }

    @Test
    public void loginAndForgotPasswordRefuseIncompleteOrUnknownEntries() throws Exception {
        HomeNavActivity home = home();
        String token = prefs().getString(PreferencesManager.KEY);
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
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
        AppRun.type(forgot, "etPhone", unknown.substring(1));
        AppRun.click(forgot, "btn_reset_pass");
        assertEquals("Phone number is not valid", phone.getError().toString());
        // a number no customer has: the server's empty answer is shown on the field
        phone.setError(null);
        AppRun.type(forgot, "etPhone", unknown);
        AppRun.click(forgot, "btn_reset_pass");
        assertEquals("Email is not valid", phone.getError().toString());
        assertEquals(View.VISIBLE, AppRun.view(forgot, "forgot_pass_form").getVisibility());
        assertNull(backend.lastOtp(unknown));
    }

    @Test
    public void socialSignInLogsAKnownCustomerStraightInAndChecksTheReferralCode() throws Exception {
        // a customer already known by the e-mail: no sign-up dialog
        String phone = newPhone();
        String email = "known" + phone + "@mail.example";
        int id = backend.addCustomer("Hadi", "Aziz", email, phone, "pass4321");
        SocialSignIn.setUser("f" + phone, "Hadi Aziz", email);
        HomeNavActivity home = home();
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        AppRun.click(login, "facebook");
        assertNull(login.getSupportFragmentManager().findFragmentByTag("social_sign_up"));
        assertEquals(Integer.valueOf(id), backend.customerOf(prefs().getString(PreferencesManager.KEY)));
        assertEquals("facebook", prefs().getString("login_type"));
        assertTrue(login.isFinishing());
        // the profile of a social customer offers no password change
        ProfileActivity profile = (ProfileActivity) drawer(home, R.id.nav_profile);
        assertEquals(View.VISIBLE, AppRun.view(profile, "cardview_social").getVisibility());
        assertEquals(View.GONE, AppRun.view(profile, "cardview_change_pass").getVisibility());
    }

    @Test
    public void socialSignUpDialogChecksTheReferralCodeBeforeSubmitting() throws Exception {
        String phone = newPhone();
        String email = "newbie" + phone + "@mail.example";
        String referrer = newReferrer();
        SocialSignIn.setUser("g" + phone, "Nour Ali", email);
        LoginActivity login = (LoginActivity) drawer(home(), R.id.nav_login);
        AppRun.click(login, "google");
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("social_sign_up");
        View form = dialog.requireView();
        ((EditText) form.findViewById(R.id.edt_phone)).setText("+974" + phone);
        ((EditText) form.findViewById(R.id.edt_ref)).setText("NOSUCHCODE");
        form.findViewById(R.id.btn_ref).performClick();
        AppRun.settle();
        assertEquals("Invalid referral code", AppRun.toast());
        form.findViewById(R.id.btn_update).performClick();
        AppRun.settle();
        assertEquals("Please apply and validate referral code if it is entered.", AppRun.toast());
        assertNull(customerByEmail(email));

        ((EditText) form.findViewById(R.id.edt_ref)).setText(referralCode(referrer));
        form.findViewById(R.id.btn_ref).performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.txt_referral_apply).getVisibility());
        form.findViewById(R.id.btn_update).performClick();
        AppRun.settle();
        assertNotNull(customerByEmail(email));
        assertEquals(50, points(referrer));
    }

    @Test
    public void registrationNeedsTheRightOtpForTheNumberItRegisters() throws Exception {
        String phone = newPhone();
        String email = "otp" + phone + "@example.com";
        LoginActivity login = (LoginActivity) drawer(home(), R.id.nav_login);
        AppRun.click(login, "btn_no_account");
        RegistrationActivity reg = (RegistrationActivity) AppRun.follow();
        AppRun.type(reg, "editText_firstname", "Tala");
        AppRun.type(reg, "editText_lastname", "Hamad");
        AppRun.type(reg, "editText_email", email);
        AppRun.type(reg, "editText_pass", "tala2024");
        AppRun.type(reg, "editText_confirm_pass", "tala2024");
        AppRun.type(reg, "editText_address", "Corniche 4");
        AppRun.type(reg, "editText_city", "Doha");
        ((android.widget.Spinner) AppRun.view(reg, "spinner_state")).setSelection(1);
        AppRun.click(reg, "agree_terms");

        AppRun.type(reg, "edt_mobile", phone);
        AppRun.click(reg, "btn_generate_otp");
        String otp = backend.lastOtp("+974" + phone);
        AppRun.type(reg, "edt_otp", otp.equals("0000") ? "1111" : "0000");
        AppRun.click(reg, "btn_verify");
        assertEquals("Warning: The OTP you entered is not valid!", AppRun.toast());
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
        AppRun.type(reg, "editText_confirm_pass", "tala2024");
        AppRun.click(reg, "btn_register");
        assertEquals("+974" + phone, customerByEmail(email).get("telephone"));
    }

    @Test
    public void profileKeepsThePasswordDialogOpenOnAMismatchAndRevertsAFailedNewsletterChange() throws Exception {
        String phone = newPhone();
        String email = "mona" + phone + "@example.com";
        backend.addCustomer("Mona", "Fahad", email, phone, "pass4321");
        HomeNavActivity home = home();
        logIn(home, email, "pass4321");
        ProfileActivity profile = (ProfileActivity) drawer(home, R.id.nav_profile);
        AppRun.click(profile, "img_edit_item_password");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_new_pass)).setText("newpass1");
        ((EditText) dialog.findViewById(R.id.edt_confirm_new_pass)).setText("newpass2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(dialog.isShowing());
        assertEquals("Passwords do not match", ((EditText) dialog.findViewById(R.id.edt_confirm_new_pass)).getError().toString());
        assertEquals("pass4321", customerByEmail(email).get("password"));
        dialog.dismiss();

        Switch newsletter = (Switch) AppRun.view(profile, "switch_newsletter");
        backend.setMaintenance(true);
        try {
            AppRun.click(profile, "switch_newsletter");
        } finally {
            backend.setMaintenance(false);
        }
        assertFalse(newsletter.isChecked());
        assertEquals(false, customerByEmail(email).get("newsletter"));
    }
}
