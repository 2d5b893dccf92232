/*
 * Entry screen that routes on stored state before showing anything. A first launch goes to
 * AppIntroScreen, a stored user id skips straight to openNextPage, and only otherwise is the login
 * form laid out. Login and forgot-password each post a request through Retroclient, show a
 * progress bar until either callback fires, and report the outcome in a toast. A successful login
 * writes the first returned user's id, email and name into the MsbPref preferences. It then calls
 * openNextPage, which picks the next screen from the SelMainCat value kept in the same
 * preferences.
 */
package com.edu.magmemsb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.Register;
import com.edu.magmemsb.activity.SelectExamActivity;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.EmailRequest;
import com.edu.magmemsb.model.ForgotPassRes;
import com.edu.magmemsb.model.LoginReq;
import com.edu.magmemsb.model.LoginResponse;
import com.edu.magmemsb.model.UserDetails;
import com.edu.magmemsb.retofitpack.Retroclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    EditText emailEt, passwordEt;
    Button loginBtn;
    TextView signUpTv, forgotPassTv;

    /**
     * Goes to SelectExamActivity when SelMainCat is 0 or was never stored, since 0 is the default.
     * Any other value opens MainPage with the extra from set to normal; for example, a stored 3
     * opens MainPage.
     */
    public void openNextPage() {
        Intent intent;
        if (getSharedPreferences("MsbPref", MODE_PRIVATE).getInt("SelMainCat", 0) == 0) {
            intent = new Intent(LoginActivity.this, SelectExamActivity.class);
        } else {
            intent = new Intent(LoginActivity.this, MainPage.class);
            intent.putExtra("from", "normal");
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back on the next screen does
        // not return here.
        finish();
    } // end method

    public void loginUser(String email, String password) {
        ProgressBarMan.showProgressBar(LoginActivity.this);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure back on the main thread, so the callbacks may touch views and show toasts.
        Call<LoginResponse> loginCall = Retroclient.getApiInterface().userLogin(new LoginReq(email, password));
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                ProgressBarMan.hideProgressBar();
                // Retrofit leaves body() null for a non-2xx reply, so HTTP errors land here as
                // well as empty replies.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                } else if (response.body().getStatus().equals("success") && response.body().getRegisteredDetailsLst() != null && response.body().getRegisteredDetailsLst().size() > 0) {
                    // Only the first user in the list is kept.
                    UserDetails user = response.body().getRegisteredDetailsLst().get(0);
                    // The id key is what onCreate checks on the next launch and what
                    // FavouriteVertical and ContentFavFragment read as the user id. apply()
                    // updates the in-memory values at once and writes to disk in the background.
                    SharedPreferences.Editor editor = getSharedPreferences("MsbPref", MODE_PRIVATE).edit();
                    editor.putString("id", user.getId());
                    editor.putString("emailid", user.getEmailid());
                    editor.putString("username", user.getUsername());
                    editor.apply();
                    openNextPage();
                } else {
                    Toast.makeText(getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                ProgressBarMan.hideProgressBar();
                // The throwable's message goes only to the log under the LOGIN tag; the user sees
                // a generic retry toast.
                Log.e("LOGIN", "-- " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_LONG).show();
            }
        });
    } // end method

    /**
     * Shows whatever message the server returns, whether or not the reset succeeded, because the
     * status field is not checked here.
     */
    public void forgotPassword(String email) {
        ProgressBarMan.showProgressBar(LoginActivity.this);
        Call<ForgotPassRes> forgotCall = Retroclient.getApiInterface().forgotPwd(new EmailRequest(email));
        forgotCall.enqueue(new Callback<ForgotPassRes>() {
            @Override
            public void onResponse(Call<ForgotPassRes> call, Response<ForgotPassRes> response) {
                ProgressBarMan.hideProgressBar();
                if (response.body() != null) {
                    Toast.makeText(getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPassRes> call, Throwable t) {
                ProgressBarMan.hideProgressBar();
                Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_LONG).show();
            }
        });
    } // end method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("MsbPref", MODE_PRIVATE);
        // The flag is set before the intro starts, so the intro appears once and every later
        // launch skips to the checks below. Returning after finish() keeps the rest of onCreate
        // from inflating a layout for an activity that is closing.
        if (!sharedPreferences.getBoolean("introShown", false)) {
            sharedPreferences.edit().putBoolean("introShown", true).apply();
            startActivity(new Intent(LoginActivity.this, AppIntroScreen.class));
            finish();
            return;
        }
        // A stored id means a previous login succeeded, so the form is never shown.
        if (sharedPreferences.getString("id", null) != null) {
            openNextPage();
            return;
        }
        setContentView(R.layout.activity_login);

        emailEt = findViewById(R.id.email_et);
        passwordEt = findViewById(R.id.password_et);
        loginBtn = findViewById(R.id.login_btn);
        signUpTv = findViewById(R.id.sign_up_tv);
        forgotPassTv = findViewById(R.id.forgot_pass_tv);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is trimmed but the password is not, so leading or trailing spaces in a
                // password are sent as typed.
                String email = emailEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                if (email.equals("") || password.equals("")) {
                    Toast.makeText(LoginActivity.this, "Enter email and password", Toast.LENGTH_SHORT).show();
                } else {
                    loginUser(email, password);
                }
            }
        });

        forgotPassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the email field of the login form; no password is needed for this
                // request.
                String email = emailEt.getText().toString().trim();
                if (email.equals("")) {
                    Toast.makeText(LoginActivity.this, "Enter your email", Toast.LENGTH_SHORT).show();
                } else {
                    forgotPassword(email);
                }
            }
        });

        signUpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, Register.class);
                // The loginType extra is the only data passed; the email already typed is not
                // carried over.
                intent.putExtra("loginType", "normalLogin");
                startActivity(intent);
            }
        });
    } // end method
} // end class
