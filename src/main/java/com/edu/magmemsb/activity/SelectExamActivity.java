package com.edu.magmemsb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectExamActivity extends AppCompatActivity {

    LinearLayout bankLay,teachLay,sscRailwayLay,statePublicLay,civilLay,gateLay,iitLay;
    ProgressBar progressBar;

    public void lockExamOptions(){
        bankLay.setEnabled(false);
        teachLay.setEnabled(false);
        sscRailwayLay.setEnabled(false);
        statePublicLay.setEnabled(false);
        civilLay.setEnabled(false);
        gateLay.setEnabled(false);
        iitLay.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    } // end method

    public void unlockExamOptions(){
        bankLay.setEnabled(true);
        teachLay.setEnabled(true);
        sscRailwayLay.setEnabled(true);
        statePublicLay.setEnabled(true);
        civilLay.setEnabled(true);
        gateLay.setEnabled(true);
        iitLay.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    } // end method

    public void saveMainCategory(int catInt){

        SharedPreferences sharedPreferences = getSharedPreferences("MsbPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("SelMainCat", catInt);
        editor.apply();
        openMainPage();

    } // end method

    public boolean sendOneSignalTag(String tagName,String tagVal){
        JSONObject tags=new JSONObject();
        try {
            tags.put(tagName, tagVal);
            OneSignal.sendTags(tags);
            Log.e("oneSi","--send");
            return true;
        }catch (JSONException e){
            e.printStackTrace();
            Log.e("oneSi","--"+e.getMessage());
            return false;
        }
    } // end method

    public void chooseExam(int examCategory,String oneSignalTopic){

        lockExamOptions();

        boolean isTagAdded=sendOneSignalTag("MainCat",examCategory+"");

        if(isTagAdded){
            saveMainCategory(examCategory);

            GlobalSharedPrefManager.getInstance(SelectExamActivity.this).addSubscriptionTopic(oneSignalTopic);
        }else{
            unlockExamOptions();
            Toast.makeText(this, "Network Problem,Try again", Toast.LENGTH_SHORT).show();
        } // end if-else
    } // end method

    public void selectExam(int catCode){
        chooseExam(catCode,"topic_"+catCode);
    } // end method

    public void openMainPage(){
        Intent intent=new Intent(SelectExamActivity.this,MainPage.class);
        intent.putExtra("from","normal");
        startActivity(intent);
        finish();
    } // end method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exam_1);

        bankLay=(LinearLayout) findViewById(R.id.bank_lay);
        teachLay=(LinearLayout) findViewById(R.id.teach_lay);
        sscRailwayLay=(LinearLayout) findViewById(R.id.ssc_railway_lay);
        statePublicLay=(LinearLayout) findViewById(R.id.state_public_lay);
        civilLay=(LinearLayout) findViewById(R.id.civil_lay);
        gateLay=(LinearLayout) findViewById(R.id.gate_lay);
        iitLay=(LinearLayout) findViewById(R.id.iit_lay);
        progressBar=(ProgressBar) findViewById(R.id.progress_bar);

        bankLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(1);
            }
        });

        teachLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(4);
            }
        });

        sscRailwayLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(2);
            }
        });

        statePublicLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(3);
            }
        });

        civilLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(5);
            }
        });

        gateLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(6);
            }
        });

        iitLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectExam(7);
            }
        });

    } // end method
} // end class
