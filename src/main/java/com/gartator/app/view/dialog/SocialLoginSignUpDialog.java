/*
 * Collects the remaining sign-up details after a social login and hands them to the host activity.
 * It shows the given email read-only and prefills the first and last name split from the full
 * name. It asks for a mobile number and can verify an optional referral code with a web call
 * first. Submit is refused while a typed referral code is still unverified, and the disabled
 * referral button is the only record that a code passed. The host must implement DialogSubmit, and
 * because of onCancel it must be a LoginActivity.
 */
package com.gartator.app.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartator.app.R;
import com.gartator.app.view.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.jaychang.sa.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.dialog.BaseDialogFragment;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class SocialLoginSignUpDialog extends BaseDialogFragment {

    /**
     * Callback to the host activity, set in onAttach; onSubmit is called only after every field
     * check has passed, and the dialog is dismissed right after it.
     */
    public interface DialogSubmit {
        void onSubmit(String fname, String lname, String mobile, String email,String ref);
    }

    private DialogSubmit interfaceSubmit;

    public SocialLoginSignUpDialog() {

    }

    /**
     * Both default to empty, so a one-word full name leaves the last-name field blank.
     */
    String lName="";
    String fName="";

    private String email;
    String fullname;

    @BindView(R.id.txt_referral_apply)
    TextView txt_referral_apply;
    @BindView(R.id.btn_ref)
    Button btn_ref;
    @BindView(R.id.edt_ref)
    EditText edt_ref;

    /**
     * fullname must be non-null: onViewCreated splits it without a null check. Both values are
     * kept in the saved state, so a dialog that the system recreates gets them back.
     */
    public SocialLoginSignUpDialog(String email, String fullname) {
        this.fullname = fullname;
        this.email = email;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            email = savedInstanceState.getString("email");
            fullname = savedInstanceState.getString("fullname");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("email", email);
        outState.putString("fullname", fullname);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Lets the user cancel with back, which reaches onCancel; the window is then stretched
            // to full width with content height, and both getDialog and its window are
            // null-checked first.
            dialog.setCancelable(true);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((LoginActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // One-element arrays declared final so the anonymous submit listener can store into them;
        // they are refilled on every tap.
        final String fname[] = new String[1];
        final String lname[] = new String[1];
        final String emailId[] = new String[1];
        final String mobile[] = new String[1];
        final String ref[] = new String[1];

        // These locals shadow the ButterKnife fields but are looked up by the same ids in the same
        // view, so the listeners here and verifyRef act on the same widgets.
        EditText edt_ref = (EditText) view.findViewById(R.id.edt_ref);
        Button btn_ref = (Button) view.findViewById(R.id.btn_ref);
        txt_referral_apply = (TextView) view.findViewById(R.id.txt_referral_apply);

        EditText et_first_name = (EditText) view.findViewById(R.id.edt_fname);
        EditText et_last_name = (EditText) view.findViewById(R.id.edt_lname);
        EditText et_mob = (EditText) view.findViewById(R.id.edt_phone);
        EditText et_mail = (EditText) view.findViewById(R.id.edt_email);
        Button btn_submit = (Button) view.findViewById(R.id.btn_update);



        // Together with setFocusable(false) below, this makes the submitted emailId normally the
        // email passed in.
        et_mail.setText(email);

        String str = fullname;


        // Split the full name into first and last name at the last space
        String array[]=str.split("\\s+");
        // Splitting on any whitespace only decides whether there are two or more words, and the
        // cut is made at the last plain space. For "Ann Marie Lee" this gives first name "Ann
        // Marie" and last name "Lee", while for "Ann" the whole string becomes the first name.
        if(array.length>1)
        {
            lName = str.substring(str.lastIndexOf(" ")+1);
            fName = str.substring(0, str.lastIndexOf((int)' '));
        }
        else
        {
            fName=str;
        }


        et_first_name.setText(fName);

        et_last_name.setText(lName);
        et_mail.setFocusable(false);
        btn_ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is refused before any network call; otherwise verifyRef sends the
                // text exactly as typed, without trimming.
                if(edt_ref.getText().toString().length()<1)
                {
                    Toast.makeText(getContext(),
                            "Please enter referral code", Toast.LENGTH_SHORT)
                            .show();
                    edt_ref.requestFocus();
                }
                else
                    verifyRef();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed code while btn_ref is still enabled was never verified, since only a
                // successful verifyRef disables the button. An empty field skips this check, which
                // keeps the referral code optional.
                if (edt_ref.getText().toString().length() > 0 && (btn_ref.isEnabled())) {

                    Toast.makeText(getContext(),"Please apply and validate referral code if it is entered.", Toast.LENGTH_SHORT)
                            .show();

                } else {

                    fname[0] = et_first_name.getText().toString();
                    lname[0] = et_last_name.getText().toString();
                    mobile[0] = et_mob.getText().toString();
                    emailId[0] = et_mail.getText().toString();

                    ref[0] = edt_ref.getText().toString();
                    // Checks run in order and stop at the first failure, so each tap shows one
                    // message. For example, mobile "98765" has length 5 and gets Invalid Mobile
                    // Number. Only a minimum length of 10 is checked, and email and referral code
                    // are not validated here.
                    if (StringUtils.isEmpty(fname[0])) {
                        Toast.makeText(getContext(),
                                "Enter First Name", Toast.LENGTH_SHORT)
                                .show();
                    } else if (StringUtils.isEmpty(lname[0])) {
                        Toast.makeText(getContext(),
                                "Enter Last Name", Toast.LENGTH_SHORT)
                                .show();
                    } else if (StringUtils.isEmpty(mobile[0])) {
                        Toast.makeText(getContext(),
                                "Enter Mobile Number", Toast.LENGTH_SHORT)
                                .show();
                    } else if (mobile[0].length() < 10) {
                        Toast.makeText(getContext(),
                                "Invalid Mobile Number", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // ref is the empty string when no code was entered.
                        interfaceSubmit.onSubmit(fname[0], lname[0], mobile[0], emailId[0], ref[0]);

                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast runs at attach time, so a host without DialogSubmit fails at once with a
            // message naming the context rather than at the first submit.
            interfaceSubmit = (DialogSubmit) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement DialogSubmit");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A window feature must be requested before content is added to the window, which is why
        // this comes before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_social_login_signup_dialog, container, false);
        return view;
    }

    private AlertDialog.Builder dialog;

    /**
     * The loading dialog is hidden on success, rejection and network failure alike. On success the
     * field and button are locked, and submit then accepts the code. A reply that arrives after the
     * dialog has gone is dropped.
     */
    public void verifyRef() {
        showLoadingDialog();
        // The request body is built from the field's text when the call is made; Retrofit on
        // Android delivers the reply on the main thread, so the callbacks can touch views
        // directly.
        new WebClient().getService().verifyRefCode(getRefParams()).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.body() != null && response.body().isSuccess()) {
                    hideLoadingDialog();

                    edt_ref.setFocusable(false);
                    edt_ref.setCursorVisible(false);
                    Toast.makeText(getContext(), "Referral code applied.", Toast.LENGTH_SHORT).show();
                    txt_referral_apply.setVisibility(View.VISIBLE);

                    // Disabling the button is the verified marker that the submit listener checks.
                    btn_ref.setEnabled(false);
                } else {
                    hideLoadingDialog();
                    Toast.makeText(getContext(), "Invalid referral code", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                hideLoadingDialog();
                Toast.makeText(getContext(), "Error. Pleasy try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Request body with a single property, rcode, holding the referral field's current text.
     */
    private JsonObject getRefParams() {
        JsonObject josnObject = new JsonObject();
        josnObject.addProperty("rcode", edt_ref.getText().toString());

        return josnObject;
    }
}
