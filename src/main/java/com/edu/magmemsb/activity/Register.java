/*
 * Creates an account in three steps. A click on register validates the username, then the email,
 * then the password, and stops at the first failure with a toast. checkEmailExists asks the server
 * whether the email is taken and calls registerUser only when the reply shows no existing account.
 * Registration success opens the login screen in a fresh task. For non-"normalLogin" entry,
 * onCreate prefills and locks the email and username from intent extras. The progress bar is shown
 * once in checkEmailExists and hidden on each ending path of either request.
 */
package com.edu.magmemsb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.magmemsb.LoginActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.EmailRequest;
import com.edu.magmemsb.model.RegisterResponse;
import com.edu.magmemsb.model.SendUserDetails;
import com.edu.magmemsb.model.UserDetails;
import com.edu.magmemsb.retofitpack.Retroclient;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity {
    EditText usernameEt, confirmPasswordEt, emailEt, passwordEt;
    Button registerBtn;


    /**
     * Fields start as empty strings so they can be passed to requests before being set. The
     * register click overwrites username, email and password from the inputs.
     */
    String username="", email="", password="", confirmPassword="", socialId="", loginType="", profilePic="", referralCode="";
    /**
     * Calls finish() after the default back handling so this screen is closed either way.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the registration request and reports the outcome. It expects the progress bar already
     * shown by checkEmailExists and hides it in every callback path.
     */
    public void registerUser(String profilePic, String username, String email, String referralCode, String password, String loginType, String socialId) {

        try {
            // The request is built from the form values plus fixed string flags and the login type
            // and social id from the launching intent.
            Call<RegisterResponse> catCall = Retroclient.getApiInterface().userRegister(new SendUserDetails(email, "", username,
                    password, profilePic, "false", "true", loginType, socialId, this.referralCode));


            catCall.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    try {

                        if (response.body() != null) {

                            String status = response.body().getStatus();

                            // On "success" any returned user ids are only logged; the account is
                            // not stored locally here.
                            if (status.equals("success")) {

                                List<UserDetails> lgr = response.body().getRegisteredDetailsLst();


                                if (lgr != null) {
                                    for (int i = 0; i < lgr.size(); i++) {
                                        Log.e("id", " -- " + lgr.get(i).getId());
                                    }
                                }
                                Toast.makeText(getApplicationContext(), "Successfully Registered", Toast.LENGTH_LONG).show();
                                // The flags clear the existing task and start the login screen in
                                // a new one, so back cannot return to registration.
                                Register.this.finish();
                                Intent intent = new Intent(Register.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);


                                ProgressBarMan.hideProgressBar();

                            } else {
                                ProgressBarMan.hideProgressBar();
                                Toast.makeText(getApplicationContext(), "Not Registered", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressBarMan.hideProgressBar();
                            Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressBarMan.hideProgressBar();
                        Log.e("REG", "-- " + e.getMessage());
                        Toast.makeText(getApplicationContext(), "Exception " +e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    ProgressBarMan.hideProgressBar();
                    Log.e("REG", "-- " + t.getMessage());
                    Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_LONG).show();

                }

            });

        } catch (Exception e) {
            // Catches failures while building or queueing the call, before any callback runs.
            e.printStackTrace();
            Log.e("REG", "-- " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Server is Under Maintenance", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks for empty text first, then matches the platform email pattern.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Only the exact empty string counts as empty, so "   " is not empty. A null argument would
     * throw, but callers pass EditText text, which is never null.
     */
    public boolean isEmpty(String src) {
        if (src.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in order: both fields non-empty, then length, then equality. Each failing branch
     * sets a message and falls through to a single toast. For example, "abc" and "abc" fail the
     * length test (3 is not more than 3) and show "enter minimum 4 letters".
     */
    public boolean validatePassword(String password, String confirmPassword) {

        String message = "";  //Toast Message

        if ((isEmpty(password)) || (isEmpty(confirmPassword))) {
            message = "Please enter valid password ";
        } else if (isLongEnough(password)) {

            // Check if password and retype password match
            if (password.equals(confirmPassword)) {

                return true;
            } else {
                message = "password not match";
            }
        } else {
            message = "enter minimum 4 letters";
        }

        // Reached only on failure, because the single success path returns true above.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Shows the progress bar, then asks the server whether the email is registered. It calls
     * registerUser unless the first returned record has both a non-null email and a non-empty id,
     * e.g. id "12" with an email present means already registered.
     */
    public void checkEmailExists(final String profilePic, final String username, final String referralCode, final String email, final String password, final String loginType, final String socialId) {


        try {
            ProgressBarMan.showProgressBar(Register.this);
            Call<RegisterResponse> catCall = Retroclient.getApiInterface().mailExist(new EmailRequest(email));
            catCall.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    Log.e("email","--"+String.valueOf(response.body()));
                    try {
                        Log.e("email","--"+String.valueOf(response.body()));

                        if (response.body() != null) {
                            String status = response.body().getStatus();
                            String message = response.body().getMessage();
                            Log.e("email"," -- "+response.body().getRegisteredDetailsLst());
                            if (status.equals("success")) {

                                List<UserDetails> lgr = response.body().getRegisteredDetailsLst();


                                // A null or empty list means no account matches, so registration
                                // goes ahead.
                                if (lgr == null) {
                                    registerUser(profilePic, username, email, referralCode, password, loginType, socialId);
                                } else if (lgr.size() > 0) {

                                    if (lgr.get(0).getEmailid() == null) {
                                        registerUser(profilePic, username, email, referralCode, password, loginType, socialId);
                                    } else if (lgr.get(0).getId().equals("")) {
                                        registerUser(profilePic, username, email, referralCode, password, loginType, socialId);
                                    } else {
                                        ProgressBarMan.hideProgressBar();
                                        Toast.makeText(Register.this, "Already Registered Please Login", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    registerUser(profilePic, username, email, referralCode, password, loginType, socialId);
                                }

                            } else {
                                ProgressBarMan.hideProgressBar();
                                Toast.makeText(Register.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null body only hides the progress bar, with no message to the
                            // user.
                            ProgressBarMan.hideProgressBar();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        ProgressBarMan.hideProgressBar();
                        Log.e("REG", "-- exception " + e);
                        Toast.makeText(getApplicationContext(), "Exception " +e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    ProgressBarMan.hideProgressBar();
                    Log.e("REG", "-- failed" + t.getMessage());
                    Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("REG", "-- exception2" + e.getMessage());
            ProgressBarMan.hideProgressBar();
            Toast.makeText(getApplicationContext(), "Server is Under Maintenance", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Binds the form and reads loginType. A missing loginType extra throws at the equals call
     * below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        usernameEt = findViewById(R.id.username_et);
        confirmPasswordEt = findViewById(R.id.confirm_password_et);
        emailEt = findViewById(R.id.email_et);
        passwordEt = findViewById(R.id.password_et);
        registerBtn = findViewById(R.id.register_btn);

        loginType = getIntent().getStringExtra("loginType");
        // Normal login leaves every field editable. Any other type prefills from the social
        // extras.
        if (loginType.equals("normalLogin")) {
            Log.e("guru", "-- normal login --");
        } else {
            username = getIntent().getStringExtra("username");
            email = getIntent().getStringExtra("emailid");
            profilePic = getIntent().getStringExtra("profile_pic");
            socialId = getIntent().getStringExtra("SocialId");

            // A supplied email is shown in black and locked so it cannot be changed before
            // registration.
            if (email != null) {
                emailEt.setText(email);
                emailEt.setTextColor(Color.BLACK);
                emailEt.setEnabled(false);
            }else {
                // A missing email is replaced with "" so later code never holds null.
                email = "";
            }
            if (username != null) {
                usernameEt.setText(username);
                usernameEt.setTextColor(Color.BLACK);
                usernameEt.setEnabled(false);
            }

            // Needs a view with id root_layout in the layout to anchor the snackbar.
            Snackbar.make(findViewById(R.id.root_layout), "Please, finish initial account setup", Snackbar.LENGTH_LONG).show();
        }
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four inputs are re-read on every click, so locked prefilled values are
                // picked up from their fields.
                username = usernameEt.getText().toString();
                email = emailEt.getText().toString();
                password = passwordEt.getText().toString();
                confirmPassword = confirmPasswordEt.getText().toString();

                if (validateUsername(username)) {
                    if(validateEmail(email)) {
                        if (validatePassword(password, confirmPassword)) {
                            // An empty referral code is passed, and loginType and socialId come
                            // from the launching intent.
                            checkEmailExists(profilePic, username, "", email, password, loginType, socialId);
                        }
                    }
                }
            }
        });

    }

    /**
     * True for four or more characters, e.g. "abcd" passes and "abc" fails. It is shared by the
     * username and password checks.
     */
    public boolean isLongEnough(String src) {

        if (src.length() > 3) {
            return true;
        } else {

            return false;
        }
    }


    /**
     * Shows its own toast on failure so the click handler can simply stop the chain.
     */
    public boolean validateEmail(String e) {
        if (!isValidEmail(e)) {
            Toast.makeText(this, "Enter valid email", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Uses the same four-character minimum as passwords and shows a toast when it fails.
     */
    public boolean validateUsername(String u) {
        if (!isLongEnough(u)) {
            Toast.makeText(this, "Enter minimum four letter", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
