/*
 * Shows a user's favourite study materials as swipeable pages. onCreate reads the user id from
 * preferences and the requested material from the launching intent, asks for storage permissions,
 * then calls loadFavourites. Its server callback fills the shared favourites list and calls
 * setupPager, which attaches CustomPagerAdapter and jumps to the requested material. The adapter
 * reads favourites on every call. selectPageDelayed and setPageDelayed move the pager in timed
 * steps.
 */
package com.edu.magmemsb;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.fragment.ContentFavFragment;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.localcheck.GetFavMatBean;
import com.edu.magmemsb.model.localcheck.GetFavMatWithDetailsResponse;
import com.edu.magmemsb.model.localcheck.UserIdReq;
import com.edu.magmemsb.retofitpack.RetroclientLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouritePager extends AppCompatActivity {
    ViewPager viewPager;
    int selMainCat = 1;
    /**
     * Empty list from onCreate until the server answer arrives; it is replaced wholesale in
     * loadFavourites and read by the adapter, indexOfMaterial and setupPager.
     */
    ArrayList<GetFavMatBean> favourites;
    Toolbar toolbar;
    ImageView shareButton;
    /**
     * Request code sent with every storage permission request made here.
     */
    private final int requestCode = 124;
    /**
     * operation becomes "particular" when launched for one material and "general" for any other
     * Operation extra, and stays empty when the extra is absent; matId picks the starting page.
     */
    String operation = "", matId = "", matName = "", userId ="";
    /**
     * Builds one ContentFavFragment per favourite and chooses how that fragment renders it: as a
     * file, as HTML or as plain text.
     */
    class CustomPagerAdapter extends FragmentPagerAdapter {
        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows the current list size, so an empty list gives zero pages.
            return favourites.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("check",""+favourites.get(position).getFilePath());
            Log.e("check",""+favourites.get(position).getDescription());
            Log.e("check",""+favourites.get(position).getText() );
            // A usable file path wins; null, empty, "null" and "dump" in any case all mean the
            // item has no file, and its text is shown instead.
            if(favourites.get(position).getFilePath() != null) {
                if (!favourites.get(position).getFilePath().equalsIgnoreCase("") && !favourites.get(position).getFilePath().equalsIgnoreCase("null") && !favourites.get(position).getFilePath().equalsIgnoreCase("dump")){
                    return ContentFavFragment.newInstance(favourites.get(position), favourites.get(position).getFilePath(), "fileMaterial", favourites.get(position).getMaterialName(), favourites.get(position).getDescription());
                } else {
                    // Text with at least one tag-like token such as <p> or </b> is passed as HTML,
                    // otherwise as plain text.
                    if (containsHtml(favourites.get(position).getText())) {
                        return ContentFavFragment.newInstance(favourites.get(position), favourites.get(position).getText(), "htmlMaterial", favourites.get(position).getMaterialName(), favourites.get(position).getDescription());
                    } else {
                        return ContentFavFragment.newInstance(favourites.get(position), favourites.get(position).getText(), "textMaterial", favourites.get(position).getMaterialName(), favourites.get(position).getDescription());
                    }
                }
            } else {
                // Same HTML-or-text choice as above, for items whose path is null.
                if (containsHtml(favourites.get(position).getText())) {
                    return ContentFavFragment.newInstance(favourites.get(position), favourites.get(position).getText(), "htmlMaterial", favourites.get(position).getMaterialName(), favourites.get(position).getDescription());
                } else {
                    return ContentFavFragment.newInstance(favourites.get(position), favourites.get(position).getText(), "textMaterial", favourites.get(position).getMaterialName(), favourites.get(position).getDescription());
                }
            }
        }
    }

    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(FavouritePager.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Adds the given permission to the list when read-storage access is not granted. Returns false
     * only when it is missing and no rationale should be shown, so the caller also names it in the
     * dialog. Below API 23 it always returns true and adds nothing. The check is made against
     * READ_EXTERNAL_STORAGE whatever permission is passed.
     */
    private boolean addReadStoragePermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Same as addReadStoragePermission, but the check is made against write-storage access.
     */
    private boolean addWriteStoragePermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    private void loadFavourites(){
        // The request carries the user id read in onCreate; an empty id is sent as it is.
        Call<GetFavMatWithDetailsResponse> call = RetroclientLocal.getApiInterfaceLocal().getFavouriteWithDetails(new UserIdReq(userId));
        // Progress is dismissed on every callback path below, or by onPause if the screen leaves
        // first.
        ProgressBarMan.showProgress(FavouritePager.this);
        call.enqueue(new Callback<GetFavMatWithDetailsResponse>() {
            @Override
            public void onFailure(Call<GetFavMatWithDetailsResponse> call, Throwable t) {
                ProgressBarMan.dismissProgress();
                Toast.makeText(FavouritePager.this, "Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<GetFavMatWithDetailsResponse> call, Response<GetFavMatWithDetailsResponse> response) {
                try {
                    if (response.body() != null){
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")){
                            // Replaces the list. A non-success status leaves the list empty from
                            // onCreate, so setupPager then shows the no-items toast.
                            favourites = (ArrayList<GetFavMatBean>) response.body().getResults();
                        } else {
                            Toast.makeText(FavouritePager.this,""+message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(FavouritePager.this,"No Response",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    ProgressBarMan.dismissProgress();
                    Toast.makeText(FavouritePager.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached after success, a non-success status and an empty body alike.
                ProgressBarMan.dismissProgress();
                //Set the pager with the data(check contents)
                setupPager();
            }
        });
    }

    /**
     * Returns the index of the last favourite whose item id equals materialId, ignoring case, or 0
     * when none matches. Example: ids [7, 9, 7] with "7" give 2; a null or empty matId, as in
     * general mode, gives 0.
     */
    public int indexOfMaterial(String materialId){
        int selectedPos = 0;
        for(int i=0;i<favourites.size();i++){
            if(favourites.get(i).getItemId().equalsIgnoreCase(materialId)){
                selectedPos = i;
            }
        }
        return selectedPos;
    }

    /**
     * Collects the storage permissions that are not yet granted. If any of them should show no
     * rationale, a dialog names them, e.g. "You need to grant access to Read Storage, Write
     * Storage", and the request is made only after OK. Otherwise the request is made at once.
     * Nothing happens when both permissions are granted.
     */
    public void requestStoragePermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addReadStoragePermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addWriteStoragePermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);

                showMessageDialog(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), requestCode);
                                }
                            }
                        });
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), requestCode);
            }
        }
    }

    /**
     * Moves the pager to position-1 after 800 ms, then through setPageDelayed to position 800 ms
     * later. Example: position 3 shows page 2 at 800 ms and page 3 at 1600 ms. The Handler binds
     * to the calling thread's looper, so call this from the main thread.
     */
    public void selectPageDelayed(final int position){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position-1);
                setPageDelayed(position);
            }
        },800);
    }

    /**
     * A fresh adapter is built on each call, and the starting page comes from matId.
     */
    public void setupPager(){
        if(favourites.size()>0){
            CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager());
            int selectedPos = indexOfMaterial(matId);
            viewPager.setAdapter(customPagerAdapter);
            viewPager.setCurrentItem(selectedPos);
        } else {
            Toast.makeText(FavouritePager.this,"No Items In Your Favourite", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows position after 800 ms on the calling thread's looper.
     */
    public void setPageDelayed(final int position){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position);
            }
        },800);
    }

    /**
     * Returns true when data contains any lowercase tag such as <p> or </div>, or even <>.
     * Uppercase tags like <B> and tags with attributes like <a href="x"> do not match. Example: "a
     * <b>bold</b> word" gives true and "3 < 4 > 2" gives false.
     */
    public boolean containsHtml(String data) {
        String htmlPattern = "(</?[a-z]*>)";
        Pattern pattern = Pattern.compile(htmlPattern);
        Matcher matcher = pattern.matcher(data);
        boolean isHtml = false;
        // The whole-string match is only logged; the result comes from find below.
        Log.e("html","-- "+pattern.matcher(data).matches());
        // The loop keeps scanning only for logging; a single hit is enough for true.
        while (matcher.find()) {
            isHtml = true;
            Log.e("html","--  true");
        }
        return isHtml;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pager);
        // GlobalSharedPrefManager reads this same "MsbPref" file.
        SharedPreferences preferences = getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        selMainCat = preferences.getInt("SelMainCat", 1);
        userId = preferences.getString("id", "");
        toolbar = findViewById(R.id.toolbar1);
        shareButton = findViewById(R.id.share_fab);
        // Must be non-null before the adapter or setupPager can read it; the server answer
        // replaces it later.
        favourites = new ArrayList<>();
        String calledFrm = getIntent().getStringExtra("Operation");
        // Without an Operation extra, matId stays empty and the pager opens at page 0.
        if(calledFrm != null) {
            if (calledFrm.equalsIgnoreCase("particular")) {
                operation = "particular";
                matId = getIntent().getStringExtra("matId");
                matName = getIntent().getStringExtra("matName");
            } else {
                operation = "general";
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favourite");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        // Looked up before loadFavourites so the callback has a pager to attach the adapter to.
        viewPager = findViewById(R.id.pager);
        // The favourites load below starts without waiting for the permission answer.
        requestStoragePermissions();
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a fixed recommendation text through the system chooser; any exception is
                // caught and nothing is shown.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.edu.magmemsb \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch(Exception e) {
                }
            }
        });
        // Runs last, so the views, user id and matId set above are ready when the callback fires.
        loadFavourites();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the progress indicator left by loadFavourites when the screen goes to the
        // background.
        ProgressBarMan.dismissProgress();
    }
}
