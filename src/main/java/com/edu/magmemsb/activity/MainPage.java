package com.edu.magmemsb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.ForceUpdateChecker;
import com.edu.magmemsb.R;
import com.edu.magmemsb.fragment.ChatFragOne;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainPage extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    final List<Fragment> tabs = new ArrayList<>();
    final List<String> tabTitles = new ArrayList<>();
    ChatFragOne chatFrag;

    @Override
    public void onUpdateNeeded(final String updateUrl, boolean isForceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    }
                });
        if (!isForceUpdate) {
            builder.setNegativeButton("No, thanks", new DialogCancelListener());
        }
        builder.create().show();
    } // end method

    public void addTab(Fragment fragment, String title) {
        tabs.add(fragment);
        tabTitles.add(title);
    } // end method

    // the chat tab's delete mode: its toolbar says so
    public void showDeleteOption() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Delete");
        }
    } // end method

    // leaves the chat tab's delete mode
    public void hideDeleteOption() {
        if (chatFrag != null) {
            chatFrag.exitDeleteMode();
        }
        invalidateOptionsMenu();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitle());
        }
    } // end method

    @Override
    public void onBackPressed() {
        if (chatFrag != null && chatFrag.getChatMode().equals("delete")) {
            hideDeleteOption();
        } else {
            super.onBackPressed();
        }
    } // end method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        setSupportActionBar(toolbar);

        chatFrag = new ChatFragOne();
        addTab(chatFrag, "Doubts");

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        ForceUpdateChecker.with(this).setListener(this).check();
    } // end method

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_page_menu, menu);
        return true;
    } // end method

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    } // end method
} // end class
