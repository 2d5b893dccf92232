/*
 * Handles the Retrofit result of a quiz status upload. It shows a toast on network failure, on a
 * missing body, or on any status other than "success", and then hides the progress indicator. The
 * quizList field must be set before the call completes, because it is the toast's context.
 */
package com.edu.magmemsb.activity;

import android.widget.Toast;

import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.localcheck.GeneralResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QuizStatusUploadCallback implements Callback<GeneralResponse> {
    QuizList quizList;
    @Override
    public void onFailure(Call<GeneralResponse> call, Throwable t) {
        Toast.makeText(quizList, "Error", Toast.LENGTH_SHORT).show();
        ProgressBarMan.hide();
    }

    @Override
    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
        try {
            if(response.body()!=null){
                String status=response.body().getStatus();
                String msg=response.body().getMessage();
                // Only the exact string "success" counts as success. A null status throws here,
                // and the catch below skips the toast.
                if(!status.equals("success")){
                    Toast.makeText(quizList, ""+msg, Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(quizList, "No Response", Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // This sits outside the try, so the progress indicator is hidden even when reading the
        // body throws.
        ProgressBarMan.hide();
    }
}
