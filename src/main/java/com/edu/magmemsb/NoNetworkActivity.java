/*
 * Retry screen shown while offline. The retry button rechecks connectivity with
 * NetworkChangeReceiver.isConnected and, while there is none, stays on this screen with a toast.
 */
package com.edu.magmemsb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edu.magmemsb.helper.NetworkChangeReceiver;

public class NoNetworkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);

        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkChangeReceiver.isConnected(NoNetworkActivity.this)) {
                    Toast.makeText(NoNetworkActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When this screen is the only activity in its task, finishing would close the
                // app, so LoginActivity is started first to leave a screen behind.
                if (isTaskRoot()) {
                    startActivity(new Intent(NoNetworkActivity.this, LoginActivity.class));
                }
                finish();
            }
        });
    }
}
