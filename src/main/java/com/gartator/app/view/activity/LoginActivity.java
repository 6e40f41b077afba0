package com.gartator.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.Login;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.dialog.SocialLoginSignUpDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.social.signin.SocialSignIn;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Login with e-mail or phone number and password, or with Google / Facebook. A social account the
 * server does not know yet is completed through SocialLoginSignUpDialog. After login the cart is
 * read again from the server and the screen closes, back to its caller.
 */
public class LoginActivity extends BaseActivity implements SocialLoginSignUpDialog.DialogSubmit {

    @BindView(R.id.editText_email)
    EditText editText_email;
    @BindView(R.id.editText_pass)
    EditText editText_pass;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SocialSignIn.SocialUser socialUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.title_login));
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        String user = editText_email.getText().toString().trim();
        String pass = editText_pass.getText().toString();
        if (user.equals("")) {
            editText_email.setError(getString(R.string.error_enter_email_or_phone));
            editText_email.requestFocus();
        } else if (pass.equals("")) {
            editText_pass.setError(getString(R.string.error_enter_password));
            editText_pass.requestFocus();
        } else if (isNetworkAvailable()) {
            callLogin(user, pass);
        }
    }

    /**
     * Request body is {"email": <e-mail or phone>, "password": <password>}. A phone number typed
     * without its country code gets "+974", as the forgot-password screen sends it.
     */
    private void callLogin(String user, String pass) {
        if (!user.contains("@") && !user.startsWith("+")) {
            user = "+974" + user;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", user);
        jsonObject.addProperty("password", pass);
        showLoadingDialog();
        getWebservice().Login(jsonObject).enqueue(loggingIn(""));
    }

    @OnClick(R.id.btn_no_account)
    public void btn_no_account() {
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }

    @OnClick(R.id.btn_forgot_password)
    public void btn_forgot_password() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.google)
    public void btn_google() {
        socialSignIn(SocialSignIn.GOOGLE);
    }

    @OnClick(R.id.facebook)
    public void btn_facebook() {
        socialSignIn(SocialSignIn.FACEBOOK);
    }

    private void socialSignIn(String provider) {
        if (!isNetworkAvailable())
            return;
        showLoadingDialog();
        SocialSignIn.signIn(this, provider, new SocialSignIn.Callback() {
            @Override
            public void onSuccess(SocialSignIn.SocialUser user) {
                socialUser = user;
                callValidateSocialLogin();
            }

            @Override
            public void onError(String message) {
                hideLoadingDialog();
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server whether the social account is already a customer. If it is, the user is
     * logged in; if not, the sign-up dialog asks for the missing details.
     * Request body is {"email", "social_id", "provider"}.
     */
    private void callValidateSocialLogin() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", socialUser.email);
        jsonObject.addProperty("social_id", socialUser.id);
        jsonObject.addProperty("provider", socialUser.provider);
        getWebservice().ValidateSocialLogin(jsonObject).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (Login.isSuccess(LoginActivity.this, response.body())) {
                    onLoggedIn(response.body(), socialUser.provider);
                } else {
                    // The loading dialog stays behind the sign-up dialog; onSubmit or a cancel
                    // hides it.
                    new SocialLoginSignUpDialog(socialUser.email, socialUser.fullName == null ? "" : socialUser.fullName)
                            .show(getSupportFragmentManager(), "social_sign_up");
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(LoginActivity.this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by SocialLoginSignUpDialog once its fields are valid. Registers the social account and
     * logs in. Request body is {"firstname", "lastname", "telephone", "email", "social_id",
     * "provider", "rcode"}.
     */
    @Override
    public void onSubmit(String fname, String lname, String mobile, String email, String ref) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("firstname", fname);
        jsonObject.addProperty("lastname", lname);
        jsonObject.addProperty("telephone", mobile);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("social_id", socialUser.id);
        jsonObject.addProperty("provider", socialUser.provider);
        jsonObject.addProperty("rcode", ref);
        showLoadingDialog();
        getWebservice().socialLogin(jsonObject).enqueue(loggingIn(socialUser.provider));
    }

    /**
     * Logs in with the answer to a login or social sign-up, or shows its error.
     */
    private Callback<Login> loggingIn(String loginType) {
        return new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (Login.isSuccess(LoginActivity.this, response.body())) {
                    onLoggedIn(response.body(), loginType);
                } else {
                    hideLoadingDialog();
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(LoginActivity.this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void onLoggedIn(Login login, String loginType) {
        Login.Data data = login.getData();
        saveLogin(this, data.getEmail(), data.getTelephone(), data.getFirstname(), data.getLastname(),
                data.getCustomer_id(), loginType);
        Toast.makeText(this, R.string.login_successful, Toast.LENGTH_SHORT).show();
        readCartAndFinish(this);
    }

    /**
     * Stores the login as the other screens read it: KEY_LOGIN_TOKEN "1", "mail", "phone",
     * "current_user" ("first last") and "cust_id". "login_type" holds the social provider, or ""
     * for a password login. The server keeps the same access token, now bound to the customer.
     * RegistrationActivity stores a new customer the same way.
     */
    static void saveLogin(Context context, String email, String telephone, String firstname, String lastname,
                          String customerId, String loginType) {
        PreferencesManager preferencesManager = new PreferencesManager(context);
        preferencesManager.setString(PreferencesManager.KEY_LOGIN_TOKEN, "1");
        preferencesManager.setString("mail", email);
        preferencesManager.setString("phone", telephone);
        preferencesManager.setString("current_user", firstname + " " + lastname);
        preferencesManager.setString("cust_id", customerId);
        preferencesManager.setString("login_type", loginType);
    }

    /**
     * Reads the customer's cart from the server into CartDb and the cart preferences, the same way
     * SplashActivity does at start, then closes the activity. The caller (cart, list) reloads on
     * resume. Used after a login and after a registration.
     */
    static void readCartAndFinish(BaseActivity activity) {
        new CartDb(activity).dropTable();
        activity.getWebservice().viewCartDB("rest/cart/cart").enqueue(new Callback<ViewCart>() {
            @Override
            public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {
                activity.hideLoadingDialog();
                if (ViewCart.isSuccess(activity.getApplicationContext(), response.body()) && response.body().getData() != null) {
                    new CartDb(activity).addBulk(response.body().getData());
                    PreferencesManager preferencesManager = new PreferencesManager(activity);
                    preferencesManager.setInt("notification_count ", response.body().getData().getProducts().size());
                    preferencesManager.setString("key_count", String.valueOf(response.body().getData().getProducts().size()));
                    preferencesManager.setString("price_total", response.body().getData().getTotal());
                    preferencesManager.setString("key_savings", response.body().getData().getYou_save());
                }
                activity.finish();
            }

            @Override
            public void onFailure(Call<ViewCart> call, Throwable t) {
                activity.hideLoadingDialog();
                activity.finish();
            }
        });
    }

    /**
     * Shows the server's first error. An error status has no body, so its error body is read.
     */
    private void showError(Response<Login> response) {
        BasePojo body = response.body();
        if (body == null && response.errorBody() != null) {
            try {
                body = new Gson().fromJson(response.errorBody().string(), BasePojo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (body != null && body.getError() != null && !body.getError().isEmpty()) {
            Toast.makeText(this, "" + body.getError().get(0), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
