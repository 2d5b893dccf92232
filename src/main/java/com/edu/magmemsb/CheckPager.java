/*
 * Shows one subcategory's study materials as swipeable pages and records which materials the user
 * has read. onCreate reads the main category and user id from the MsbPref preferences, and the
 * subcategories and open mode from the intent. It then starts a chain of asynchronous calls: the
 * study-material request fills materials, its success triggers the favourites request, and that
 * request's onResponse builds the pager adapter, so the pager has no adapter until favourites get
 * a response. Page changes, and the mode that opens one chosen material, send a read-status
 * request for the material on screen. The activity also owns a text-to-speech engine, a
 * storage-permission check, and a database handle that is opened in onCreate and closed in
 * onDestroy.
 */
package com.edu.magmemsb;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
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

import com.edu.magmemsb.fragment.ContentFragment;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.StudyMatReq;
import com.edu.magmemsb.model.StudyMatResponse;
import com.edu.magmemsb.model.StudyMaterialDetails;
import com.edu.magmemsb.model.localcheck.AddToReadReq;
import com.edu.magmemsb.model.localcheck.FavMatIdBean;
import com.edu.magmemsb.model.localcheck.FavMatIdGetResponse;
import com.edu.magmemsb.model.localcheck.GeneralResponse;
import com.edu.magmemsb.model.localcheck.UserIdReq;
import com.edu.magmemsb.retofitpack.ApiInterfaceLocal;
import com.edu.magmemsb.retofitpack.Retroclient;
import com.edu.magmemsb.retofitpack.RetroclientLocal;
import com.edu.magmemsb.sqlitehelper.DownloadDataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPager extends AppCompatActivity implements TextToSpeech.OnInitListener {
    Toolbar toolbar;
    ViewPager pager;
    ImageView shareButton;

    /**
     * Filled only by a successful, non-empty study-material response; the adapter and the page
     * listener index straight into it, so page positions equal list indices.
     */
    ArrayList<StudyMaterialDetails> materials;
    /**
     * Taken from the intent extras without null checks and passed unchanged into every request;
     * subCategory is also the toolbar title.
     */
    String subCategory, subCategoryTwo, subCategoryThree;
    /**
     * Main category id, overwritten in onCreate from the "SelMainCat" preference (default 1)
     * before any request is built.
     */
    int selectedCategory = 1;
    DownloadDataBase database;

    PermissionInterface permissionListener;
    /**
     * Request code for the storage permission request, matched again in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 124;
    /**
     * Favourite material ids, replaced wholesale when the favourites request succeeds and appended
     * to by addFavourite.
     */
    ArrayList<FavMatIdBean> favourites;
    /**
     * Static, so it is one counter shared by every instance of this activity;
     * SpeechProgressListener advances it to step through a list of texts.
     */
    static int speechTextIndex = 0;

    /**
     * operation is "particular" when the intent asks to open one material, "general" for any other
     * non-null value, and stays "" when the extra is absent; only "particular" changes behaviour.
     */
    String operation = "", materialId = "", materialName = "";

    boolean enabled = true;

    private TextToSpeech textToSpeech;
    String userId = "";

    /**
     * Sets RESULT_OK before the default back handling, so the calling screen receives OK on a back
     * press; the toolbar arrow in onCreate finishes without doing this.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    /**
     * Shows an alert dialog with a message
     *
     * @param message            The dialog message
     * @param okListener         Listener for OK button
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so tapping it only closes the dialog and no permission request
        // is made.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Checks and requests for read/write storage permissions
     */
    public boolean checkStoragePermissions() {

        // Labels for the explanation dialog; a label is added only when its helper returns false,
        // meaning the permission is missing and the system reports that no rationale should be
        // shown.
        List<String> permissionsNeeded = new ArrayList<String>();
        // Every permission not yet granted, whatever the rationale answer; this is the list that
        // gets requested.
        final List<String> permissionsList = new ArrayList<String>();

        // Both helpers always run, so one check may fill both lists before any decision is made.
        if (!addReadPermissionIfMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");

        if (!addWritePermissionIfMissing(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");

        // Before Android 6.0 the helpers skip the check and leave this list empty, so the method
        // returns true at once.
        if (permissionsList.size() > 0) {
            // Example: if read and write are both missing and neither needs a rationale, the
            // dialog reads "You need to grant access to Read Storage, Write Storage" and the
            // request is sent only when OK is tapped.
            if (permissionsNeeded.size() > 0) {
                // Explain the missing permissions before requesting them
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // Starts at 1 because the first label is already in the message; each further
                // label is joined with a comma.
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // requestPermissions exists only from API 23, so the level is checked
                        // again inside the listener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
                    }
                });
                // Returns false without waiting for the dialog; whether access was granted is
                // delivered later through onRequestPermissionsResult.
                return false;
            }
            // Reached when permissions are missing but every missing one should show a rationale;
            // they are requested immediately with no explanation dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);

            return false;
        }

        // True only when nothing was added to the request list, that is when both permissions are
        // granted or the device is below Android 6.0.
        return true;
    }

    /**
     * Adds read permission if it is not granted
     *
     * @param permissionsList List of already required permissions
     * @param permission      READ_EXTERNAL_STORAGE
     * @return False if the permission is missing and no rationale should be shown, otherwise true
     */
    private boolean addReadPermissionIfMissing(List<String> permissionsList, String permission) {
        // Runtime permissions start at Android 6.0; below that the method returns true without
        // touching the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The grant check uses the fixed read permission while the list receives the passed-in
            // name; the only caller passes that same permission, so both refer to one permission.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        // True either when the permission is granted or when it is missing but a rationale should
        // be shown.
        return true;
    }

    /**
     * Adds write permission if it is not granted
     *
     * @param permissionsList List of already required permissions
     * @param permission      WRITE_EXTERNAL_STORAGE
     * @return False if the permission is missing and no rationale should be shown, otherwise true
     */
    private boolean addWritePermissionIfMissing(List<String> permissionsList, String permission) {
        // Same rule as the read helper: true when granted, when below Android 6.0, or when missing
        // with a rationale to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks the fixed write permission while adding the passed-in name; the single caller
            // passes the same value.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakAloud(String text) {

        // Uses the activity's hash code as the utterance id, so every call from this activity
        // carries the same id and progress callbacks cannot tell utterances apart.
        String id = this.hashCode() + "";
        // QUEUE_FLUSH drops anything playing or queued, so each call replaces earlier speech; this
        // four-argument overload exists only from Android 5.0, which speak checks before calling.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, id);
    }

    @SuppressWarnings("deprecation")
    private void speakLegacy(String text) {
        // Before Android 5.0 the utterance id travels in the params map; progress callbacks are
        // reported only for utterances that carry one.
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // Also flushes the queue, matching the behaviour of speakAloud.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    public interface PermissionInterface {
    }

    /**
     * Steps to the page before the target and then to the target, each after an 800 ms delay on a
     * Handler bound to the calling thread's looper, so it must be called from the main thread.
     */
    public void showPageAt(final int position) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With position 0 this asks for -1, which ViewPager clamps to the first page.
                pager.setCurrentItem(position - 1);
                // selectPage adds its own 800 ms delay, so with position 5 page 4 appears at about
                // 800 ms and page 5 at about 1600 ms after the call.
                selectPage(position);
            }
        }, 800);
    }

    /**
     * Only stored; the listener is not called from this activity.
     */
    public void setPermissionListener(PermissionInterface permissionListener) {
        this.permissionListener = permissionListener;
    }


    /**
     * Appends to the same list that getFavourites returns, with no duplicate check; a later
     * successful loadFavourites replaces the whole list and drops these local additions.
     */
    public void addFavourite(String matId) {
        favourites.add(new FavMatIdBean(matId));
    }

    String introHtml = "<p style='margin-bottom: 0.0001pt; text-align: center;'><span style='color: #800080;'><strong><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bbe\u0ba9 \u0ba8\u0bbe\u0b9f\u0bcd\u0b95\u0bb3\u0bcd</span></span></strong></span></p>" +
            "<p style='margin-bottom: .0001pt; text-align: justify;'><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>01 \u0baa\u0bbe\u0ba4\u0bc1\u0b95\u0bbe\u0baa\u0bcd\u0baa\u0bc1 \u0b86\u0bb0\u0bbe\u0baf\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0bb3\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1 [DRDO] \u0ba4\u0bbf\u0ba9\u0bae\u0bcd.</span></span></strong></p>" +
            "<ul><li><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>1, \u0baa\u0bbe\u0ba4\u0bc1\u0b95\u0bbe\u0baa\u0bcd\u0baa\u0bc1 \u0b86\u0bb0\u0bbe\u0baf\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0bb3\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0b85\u0bae\u0bc8\u0baa\u0bcd\u0baa\u0bc1, \u0b9f\u0bbf.\u0b86\u0bb0\u0bcd.\u0b9f\u0bc0.\u0b93 \u0ba4\u0bbf\u0ba9\u0bae\u0bbe\u0b95\u0b95\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b9f\u0bbf.\u0b86\u0bb0\u0bcd.\u0b9f\u0bc0.\u0b93 1958 \u0bb2\u0bcd \u0baa\u0bbe\u0ba4\u0bc1\u0b95\u0bbe\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0bc1\u0bb1\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b86\u0bb0\u0bbe\u0baf\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0bb5\u0bc7\u0bb2\u0bc8\u0b95\u0bb3\u0bc8 \u0b85\u0ba4\u0bbf\u0b95\u0bb0\u0bbf\u0b95\u0bcd\u0b95 10 \u0b86\u0baf\u0bcd\u0bb5\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b9f\u0ba9\u0bcd \u0ba8\u0bbf\u0bb1\u0bc1\u0bb5\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1.<br /></span></span></li></ul>" +
            "<p><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 4 \u0b89\u0bb2\u0b95 \u0baa\u0bbf\u0bb0\u0bc6\u0baf\u0bbf\u0bb2\u0bbf \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></span></strong></p>" +
            "<ul><li style='text-align: justify;'><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0baa\u0bcd\u0bb0\u0bc6\u0baf\u0bbf\u0bb2\u0bbf \u0b95\u0ba3\u0bcd\u0b9f\u0bc1\u0baa\u0bbf\u0b9f\u0bbf\u0baa\u0bcd\u0baa\u0bbe\u0bb3\u0bb0\u0bcd \u0bb2\u0bc2\u0baf\u0bbf\u0bb8\u0bcd \u0baa\u0bbf\u0bb0\u0bc6\u0baf\u0bbf\u0bb2\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0bb2\u0b95 \u0baa\u0bbf\u0bb0\u0bc6\u0baf\u0bbf\u0bb2\u0bbf \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bc1\u0ba4\u0bcb\u0bb1\u0bc1\u0bae\u0bcd \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>4 \u0b85\u0ba9\u0bcd\u0bb1\u0bc1 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0baa\u0bbe\u0bb0\u0bcd\u0bb5\u0bc8\u0baf\u0bb1\u0bcd\u0bb1\u0bcb\u0bb0\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bbe\u0bb0\u0bcd\u0bb5\u0bc8 \u0b95\u0bc1\u0bb1\u0bc8\u0baa\u0bbe\u0b9f\u0bc1\u0b9f\u0bc8\u0baf \u0bae\u0b95\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bbe\u0b9a\u0bbf\u0baa\u0bcd\u0baa\u0ba4\u0bb1\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b8e\u0bb4\u0bc1\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b89\u0ba4\u0bb5\u0bbf\u0baf \u0bb2\u0bc2\u0baf\u0bbf \u0baa\u0bbf\u0bb0\u0bc6\u0baf\u0bcd\u0bb2\u0bbf\u0baf\u0bbf\u0ba9\u0bcd \u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bc8 \u0b85\u0b99\u0bcd\u0b95\u0bc0\u0b95\u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0ba4\u0bb1\u0bcd\u0b95\u0bbe\u0ba9\u0ba4\u0bbe\u0b95\u0bc1\u0bae\u0bcd.<br /></span></span></li></ul>" +
            "<p style='margin-bottom: .0001pt; text-align: justify;'><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 12 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0b87\u0bb3\u0bc8\u0b9e\u0bb0\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></span></strong></p>" +
            "<ul><li><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9a\u0bc1\u0bb5\u0bbe\u0bae\u0bbf \u0bb5\u0bbf\u0bb5\u0bc7\u0b95\u0bbe\u0ba9\u0ba8\u0bcd\u0ba4\u0bb0\u0bbf\u0ba9\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bbe\u0ba9 \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>12 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0b87\u0bb3\u0bc8\u0b9e\u0bb0\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bbe\u0b95 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 12\u0bae\u0bcd \u0ba4\u0bc7\u0ba4\u0bbf\u0baf\u0bbe\u0ba9 \u0b87\u0ba9\u0bcd\u0bb1\u0bc1 \u0b9a\u0bc1\u0bb5\u0bbe\u0bae\u0bbf \u0bb5\u0bbf\u0bb5\u0bc7\u0b95\u0bbe\u0ba9\u0ba8\u0bcd\u0ba4\u0bb0\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0ba9\u0bae\u0bbe\u0b95\u0bc1\u0bae\u0bcd. \u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0ba9\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0b87\u0bb3\u0bc8\u0b9e\u0bb0\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bbe\u0b95 1984\u0b86\u0bae\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bc1 \u0bae\u0ba4\u0bcd\u0ba4\u0bbf\u0baf \u0b85\u0bb0\u0b9a\u0bc1 \u0b85\u0bb1\u0bbf\u0bb5\u0bbf\u0ba4\u0bcd\u0ba4\u0ba4\u0bc1. \u0b87\u0ba4\u0ba9\u0bbe\u0bb2\u0bcd \u0b95\u0b9f\u0ba8\u0bcd\u0ba4 1985\u0b86\u0bae\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bc1 \u0bae\u0bc1\u0ba4\u0bb2\u0bcd \u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0ba9\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b87\u0bb3\u0bc8\u0b9e\u0bb0\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1 \u0bb5\u0bb0\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0ba4\u0bc0\u0bae\u0bcd<strong><span style='color: #008000;'> &lsquo;Channelizing Youth Power for Nation Building&lsquo;.</span></strong><br /></span></span></li></ul>" +
            "<p><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 13 \u0b95\u0bc1\u0bb0\u0bc1 \u0b95\u0bcb\u0baa\u0bbf\u0ba8\u0bcd\u0ba4\u0bcd \u0b9a\u0bbf\u0b99\u0bcd\u0b95\u0bbf\u0ba9\u0bcd 352 \u0bb5\u0ba4\u0bc1 \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bcd</span></span></strong></p>" +
            "<ul><li style='text-align: justify;'><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0baa\u0bc0\u0b95\u0bbe\u0bb0\u0bbf\u0bb2\u0bcd</span><span style='font-family: 'Latha', 'sans-serif';'>, \u0b95\u0bc1\u0bb0\u0bc1 \u0b95\u0bcb\u0baa\u0bbf\u0ba8\u0bcd\u0ba4\u0bcd \u0b9a\u0bbf\u0b99\u0bcd\u0b95\u0bbf\u0ba9\u0bcd 352 \u0bb5\u0ba4\u0bc1 \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bcd \u0bb5\u0bbf\u0bb4\u0bbe \u0baa\u0bbf\u0bb0\u0b95\u0bbe\u0bb7\u0bcd \u0b89\u0ba4\u0bcd\u0b9a\u0bb5\u0bbe\u0b95 \u0bae\u0ba4 \u0baa\u0b95\u0bcd\u0ba4\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b89\u0bb1\u0bcd\u0b9a\u0bbe\u0b95\u0ba4\u0bcd\u0ba4\u0bcb\u0b9f\u0bc1 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. 1666 \u0b86\u0bae\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bc1 \u0baa\u0bbe\u0b9f\u0bcd\u0ba9\u0bbe \u0b9a\u0bbe\u0bb9\u0bbf\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b95\u0bc1\u0bb0\u0bc1 \u0b95\u0bcb\u0baa\u0bbf\u0ba8\u0bcd\u0ba4\u0bcd \u0b9a\u0bbf\u0b99\u0bcd 10 \u0bb5\u0ba4\u0bc1 \u0b9a\u0bc0\u0b95\u0bcd\u0b95\u0bbf\u0baf \u0b95\u0bc1\u0bb0\u0bc1 \u0b86\u0bb5\u0bbe\u0bb0\u0bcd. \u0b85\u0bb5\u0bb0\u0ba4\u0bc1 \u0ba4\u0ba8\u0bcd\u0ba4\u0bc8 \u0b95\u0bc1\u0bb0\u0bc1 \u0ba4\u0bc7\u0b95\u0bcd \u0baa\u0b95\u0ba4\u0bc2\u0bb0\u0bcd \u0b9a\u0bbf\u0b99\u0bcd\u0b95\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0baa\u0bbf\u0bb1\u0b95\u0bc1 \u0b9a\u0bc0\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba4\u0bb2\u0bc8\u0bb5\u0bb0\u0bbe\u0b95 \u0b92\u0ba9\u0bcd\u0baa\u0ba4\u0bc1 \u0bb5\u0baf\u0ba4\u0bbf\u0bb2\u0bcd \u0baa\u0ba4\u0bb5\u0bbf \u0b8f\u0bb1\u0bcd\u0bb1\u0bbe\u0bb0\u0bcd. \u0b95\u0bc1\u0bb0\u0bc1 \u0b95\u0bcb\u0baa\u0bbf\u0ba8\u0bcd\u0ba4\u0bcd \u0b9a\u0bbf\u0b99\u0bcd\u0b95\u0bbf\u0ba9\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bcd \u0bb5\u0bbf\u0bb4\u0bbe \u0baa\u0bbe\u0b9f\u0bcd\u0ba9\u0bbe \u0b9a\u0bbe\u0bb9\u0bbf\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bbf\u0bb0\u0b95\u0bbe\u0bb7\u0bcd \u0b89\u0ba4\u0bcd\u0b9a\u0bb5\u0bbe\u0b95 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1.<br /></span></span></li></ul>" +
            "<p style='margin-bottom: .0001pt; text-align: justify;'><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 23 \u0ba8\u0bc7\u0ba4\u0bbe\u0b9c\u0bbf \u0b9a\u0bc1\u0baa\u0bbe\u0bb7\u0bcd \u0b9a\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0 \u0baa\u0bcb\u0bb8\u0bcd \u0b9c\u0bc6\u0baf\u0ba8\u0bcd\u0ba4\u0bbf</span></span></strong></p>" +
            "<ul><li style='text-align: justify;'><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0ba8\u0bc7\u0ba4\u0bbe\u0b9c\u0bbf (\u0ba4\u0bb2\u0bc8\u0bb5\u0bb0\u0bcd) \u0b8e\u0ba9\u0bcd\u0bb1\u0bc1 \u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf \u0bae\u0b95\u0bcd\u0b95\u0bb3\u0bbe\u0bb2\u0bcd \u0b85\u0bb4\u0bc8\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd \u0b9a\u0bc1\u0baa\u0bbe\u0bb7\u0bcd \u0b9a\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0 \u0baa\u0bcb\u0bb8\u0bcd \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>23, 1897\u0bb2\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4\u0bbe\u0bb0\u0bcd. \u0b87\u0bb0\u0ba3\u0bcd\u0b9f\u0bbe\u0bae\u0bcd \u0b89\u0bb2\u0b95\u0baa\u0bcd \u0baa\u0bcb\u0bb0\u0bcd \u0ba8\u0b9f\u0bc8\u0baa\u0bc6\u0bb1\u0bcd\u0bb1 \u0baa\u0bcb\u0ba4\u0bc1 \u0bb5\u0bc6\u0bb3\u0bbf\u0ba8\u0bbe\u0b9f\u0bc1\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0baa\u0bcb\u0bb0\u0bcd\u0b95\u0bcd \u0b95\u0bc8\u0ba4\u0bbf\u0b95\u0bb3\u0bbe\u0baf\u0bcd \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bc2\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bcd\u0b95\u0ba3\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bc8 \u0b92\u0ba9\u0bcd\u0bb1\u0bc1\u0ba4\u0bbf\u0bb0\u0b9f\u0bcd\u0b9f\u0bbf \u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0bb0\u0bbe\u0ba3\u0bc1\u0bb5\u0ba4\u0bcd\u0ba4\u0bc8 \u0b89\u0bb0\u0bc1\u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0bbf \u0b85\u0baa\u0bcd\u0baa\u0bcb\u0ba4\u0bc1 \u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bbe\u0bb5\u0bc8 \u0b86\u0b9f\u0bcd\u0b9a\u0bbf \u0b9a\u0bc6\u0baf\u0bcd\u0ba4 \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bc7\u0baf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b8e\u0ba4\u0bbf\u0bb0\u0bbe\u0b95\u0ba4\u0bcd \u0ba4\u0bbe\u0b95\u0bcd\u0b95\u0bc1\u0ba4\u0bb2\u0bcd \u0ba8\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0baf\u0bb5\u0bb0\u0bcd. \u0b86\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bc7\u0baf\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0b87\u0bb5\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0baf\u0ba8\u0bcd\u0ba4\u0bc1 \u0ba4\u0bbe\u0ba9\u0bcd \u0b9a\u0bc1\u0ba4\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0ba4\u0ba8\u0bcd\u0ba4\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1 \u0b95\u0bc2\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bc1. \u0b85\u0ba4\u0bcd\u0ba4\u0b95\u0bc8\u0baf \u0bae\u0bbe\u0bb5\u0bc0\u0bb0\u0ba9\u0bcd \u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bcd \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 23.<br /></span></span></li></ul>" +
            "<p style='margin-bottom: .0001pt; text-align: justify;'><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 24 \u0b9a\u0bb0\u0bcd\u0bb5\u0ba4\u0bc7\u0b9a \u0b95\u0bb2\u0bcd\u0bb5\u0bbf \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></span></strong></p>" +
            "<ul><li><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b92\u0bb5\u0bcd\u0bb5\u0bca\u0bb0\u0bc1 \u0b86\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>24 \u0b85\u0ba9\u0bcd\u0bb1\u0bc1 \u0b9a\u0bb0\u0bcd\u0bb5\u0ba4\u0bc7\u0b9a \u0b95\u0bb2\u0bcd\u0bb5\u0bbf \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0bae\u0ba9\u0bbf\u0ba4 \u0b89\u0bb0\u0bbf\u0bae\u0bc8\u0b95\u0bb3\u0bcd \u0baa\u0bb1\u0bcd\u0bb1\u0bbf\u0baf \u0b89\u0bb2\u0b95\u0bb3\u0bbe\u0bb5\u0bbf\u0baf \u0baa\u0bbf\u0bb0\u0b95\u0b9f\u0ba9\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd 26 \u0bb5\u0ba4\u0bc1 \u0bb7\u0bb0\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b95\u0bb2\u0bcd\u0bb5\u0bbf\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0b89\u0bb0\u0bbf\u0bae\u0bc8 \u0b89\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0b87\u0ba8\u0bcd\u0ba4 \u0b85\u0bb1\u0bbf\u0bb5\u0bbf\u0baa\u0bcd\u0baa\u0bc1 \u0b87\u0bb2\u0bb5\u0b9a \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b95\u0b9f\u0bcd\u0b9f\u0bbe\u0baf \u0b85\u0b9f\u0bbf\u0baa\u0bcd\u0baa\u0b9f\u0bc8 \u0b95\u0bb2\u0bcd\u0bb5\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0bb4\u0bc8\u0baa\u0bcd\u0baa\u0bc1 \u0bb5\u0bbf\u0b9f\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0bb1\u0ba4\u0bc1.<br /></span></span></li></ul>" +
            "<p><strong><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'><span style='color: #993300;'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 24 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0baa\u0bc6\u0ba3\u0bcd \u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></span></span></strong></p>" +
            "<ul><li><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0ba4\u0bc7\u0b9a\u0bbf\u0baf\u0baa\u0bcd \u0baa\u0bc6\u0ba3\u0bcd \u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0b9c\u0ba9\u0bb5\u0bb0\u0bbf</span><span style='font-family: 'Latha', 'sans-serif';'>,24 \u0b85\u0ba9\u0bcd\u0bb1\u0bc1 \u0baa\u0bc1\u0ba4\u0bc1\u0ba4\u0bbf\u0bb2\u0bcd\u0bb2\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0bae\u0ba4\u0bcd\u0ba4\u0bbf\u0baf \u0bae\u0b95\u0bb3\u0bbf\u0bb0\u0bcd \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bcd \u0bae\u0bc7\u0bae\u0bcd\u0baa\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1 \u0b85\u0bae\u0bc8\u0b9a\u0bcd\u0b9a\u0b95\u0ba4\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0baa\u0bc6\u0ba3\u0bcd \u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0baf\u0bc8\u0baa\u0bcd \u0baa\u0bbe\u0ba4\u0bc1\u0b95\u0bbe\u0baa\u0bcd\u0baa\u0bcb\u0bae\u0bcd, \u0baa\u0bc6\u0ba3\u0bcd \u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0b95\u0bcd \u0b95\u0bb2\u0bcd\u0bb5\u0bbf \u0b85\u0bb3\u0bbf\u0baa\u0bcd\u0baa\u0bcb\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1 \u0ba4\u0bbf\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd \u0b86\u0ba3\u0bcd\u0b9f\u0bc1 \u0bb5\u0bbf\u0bb4\u0bbe\u0bb5\u0bbe\u0b95\u0bb5\u0bc1\u0bae\u0bcd \u0b87\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf \u0ba8\u0b9f\u0bc8\u0baa\u0bc6\u0bb1\u0bc1\u0bae\u0bcd.<strong><span style='color: #008000;'>&ldquo;\u0b92\u0bb3\u0bbf\u0bae\u0baf\u0bae\u0bbe\u0ba9 \u0b8e\u0ba4\u0bbf\u0bb0\u0bcd\u0b95\u0bbe\u0bb2\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bbe\u0b95\u0baa\u0bcd \u0baa\u0bc6\u0ba3\u0bcd\u0b95\u0bc1\u0bb4\u0ba8\u0bcd\u0ba4\u0bc8\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0b85\u0ba4\u0bbf\u0b95\u0bbe\u0bb0\u0bae\u0bcd \u0b85\u0bb3\u0bbf\u0ba4\u0bcd\u0ba4\u0bb2\u0bcd&rdquo;</span></strong> \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc1 \u0b87\u0ba8\u0bcd\u0ba4 \u0bb5\u0bbf\u0bb4\u0bbe\u0bb5\u0bbf\u0ba9\u0bcd \u0bae\u0bc8\u0baf\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.<br /></span></span></li></ul>" +
            "<p><strong><span style='font-size: 11pt; color: #993300;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 25 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></span></strong></p>" +
            "<ul><li style='text-align: justify;'><span style='font-size: 11pt; font-family: 'Latha', 'sans-serif';'>9\u0bb5\u0ba4\u0bc1 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0bb5\u0bbe\u0b95\u0bcd\u0b95\u0bbe\u0bb3\u0bb0\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba4\u0bb2\u0bbf\u0bb2\u0bcd \u0b85\u0ba9\u0bc8\u0ba4\u0bcd\u0ba4\u0bc1 \u0b95\u0bc1\u0b9f\u0bbf\u0bae\u0b95\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bae\u0bc7\u0bae\u0bcd\u0baa\u0b9f\u0bcd\u0b9f \u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0b95 \u0ba8\u0bbe\u0b9f\u0bc1 \u0bae\u0bc1\u0bb4\u0bc1\u0bb5\u0ba4\u0bc1\u0bae\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0ba4\u0bc0\u0bae\u0bcd &ndash; <strong><span style='color: #008000;'>&ldquo;No Voter to be Left Behind&rdquo;.</span></strong> \u0b9a\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba4\u0bc7\u0bb0\u0bcd\u0ba4\u0bb2\u0bcd \u0ba8\u0b9f\u0bc8\u0bae\u0bc1\u0bb1\u0bc8\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bbe\u0ba9 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0bb5\u0bbf\u0bb0\u0bc1\u0ba4\u0bc1\u0b95\u0bb3\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0ba4\u0bb2\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bcb\u0ba4\u0bc1 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0b95 \u0b9a\u0bc6\u0baf\u0bb2\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd \u0b85\u0ba4\u0bbf\u0b95\u0bbe\u0bb0\u0bbf\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb5\u0bb4\u0b99\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd.</span></li></ul>" +
            "<p style='margin-bottom: .0001pt; text-align: justify;'><span style='color: #993300;'><strong><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf </span><span style='font-family: 'Latha', 'sans-serif';'>26 70\u0bb5\u0ba4\u0bc1 \u0b95\u0bc1\u0b9f\u0bbf\u0baf\u0bb0\u0b9a\u0bc1 \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></span></strong></span></p>" +
            "<ul><li><span style='font-size: 11pt; font-family: 'Latha', 'sans-serif';'>70\u0bb5\u0ba4\u0bc1 \u0b95\u0bc1\u0b9f\u0bbf\u0baf\u0bb0\u0b9a\u0bc1 \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0ba8\u0bbe\u0b9f\u0bc1 \u0bae\u0bc1\u0bb4\u0bc1\u0bb5\u0ba4\u0bc1\u0bae\u0bcd \u0ba4\u0bc7\u0b9a\u0baa\u0b95\u0bcd\u0ba4\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b86\u0bb0\u0bcd\u0bb5\u0ba4\u0bcd\u0ba4\u0bc1\u0b9f\u0ba9\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0ba4\u0bb2\u0bc8\u0ba8\u0b95\u0bb0\u0bbf\u0bb2\u0bcd \u0bb0\u0bbe\u0b9c\u0bcd\u0baa\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf \u0bb5\u0bbf\u0bb4\u0bbe \u0b8f\u0bb1\u0bcd\u0baa\u0bbe\u0b9f\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1. \u0b9c\u0ba9\u0bbe\u0ba4\u0bbf\u0baa\u0ba4\u0bbf \u0bb0\u0bbe\u0bae\u0bcd\u0ba8\u0bbe\u0ba4\u0bcd \u0b95\u0bcb\u0bb5\u0bbf\u0ba8\u0bcd\u0ba4\u0bcd, \u0bae\u0bc2\u0bb5\u0bb0\u0bcd\u0ba3\u0b95\u0bcd \u0b95\u0bca\u0b9f\u0bbf\u0baf\u0bc8 \u0b8f\u0bb1\u0bcd\u0bb1\u0bbf \u0b85\u0ba3\u0bbf\u0bb5\u0b95\u0bc1\u0baa\u0bcd\u0baa\u0bc1 \u0bae\u0bb0\u0bbf\u0baf\u0bbe\u0ba4\u0bc8\u0baf\u0bc8 \u0baa\u0bc6\u0bb1\u0bcd\u0bb1\u0bbe\u0bb0\u0bcd. \u0ba4\u0bc6\u0ba9\u0bcd \u0b86\u0baa\u0bcd\u0baa\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95 \u0b9c\u0ba9\u0bbe\u0ba4\u0bbf\u0baa\u0ba4\u0bbf \u0b9a\u0bbf\u0bb0\u0bbf\u0bb2\u0bcd \u0bb0\u0bbe\u0bae\u0baa\u0bcb\u0b9a\u0bbe \u0b87\u0ba8\u0bcd\u0ba4 \u0b86\u0ba3\u0bcd\u0b9f\u0bc1 \u0baa\u0bb0\u0bc7\u0b9f\u0bcd\u0b9f\u0bbf\u0bb2\u0bcd \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bbe\u0bb3\u0bbf\u0baf\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bbe\u0bb0\u0bcd.<br /></span></li></ul>" +
            "<p><strong><span style='font-size: 11pt; font-family: 'Latha', 'sans-serif'; color: #993300;'>\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf 30 \u0ba4\u0bc7\u0b9a\u0bbf\u0baf \u0ba4\u0bbf\u0baf\u0bbe\u0b95\u0bbf\u0b95\u0bb3\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd</span></strong></p>" +
            "<ul><li style='text-align: justify;'><span style='font-size: 11pt;'><span style='font-family: 'Latha', 'sans-serif';'>\u0ba8\u0bbe\u0b9f\u0bc1 \u0bae\u0bc1\u0bb4\u0bc1\u0bb5\u0ba4\u0bc1\u0bae\u0bcd \u0ba4\u0bc7\u0b9a\u0ba4\u0bcd \u0ba4\u0ba8\u0bcd\u0ba4\u0bc8 \u0bae\u0b95\u0bbe\u0ba4\u0bcd\u0bae\u0bbe \u0b95\u0bbe\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bbf\u0ba9\u0bcd </span><span style='font-family: 'Latha', 'sans-serif';'>71\u0bb5\u0ba4\u0bc1 \u0ba8\u0bbf\u0ba9\u0bc8\u0bb5\u0bc1 \u0ba4\u0bbf\u0ba9\u0ba4\u0bcd\u0ba4\u0ba9\u0bcd\u0bb1\u0bc1 \u0b85\u0b9e\u0bcd\u0b9a\u0bb2\u0bbf \u0b9a\u0bc6\u0bb2\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bb0\u0bcd. \u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0ba9\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bbf\u0baf\u0bbe\u0b95\u0bbf\u0b95\u0bb3\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bbe\u0b95\u0b95\u0bcd \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0bc1\u0b95\u0bbf\u0ba9\u0bcd\u0bb1\u0ba9\u0bb0\u0bcd. \u0b87\u0ba4\u0bc7 \u0ba8\u0bbe\u0bb3\u0bbf\u0bb2\u0bcd 1948 \u0bb2\u0bcd \u0b85\u0bb5\u0bb0\u0bcd \u0baa\u0b9f\u0bc1\u0b95\u0bca\u0bb2\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bbe\u0bb0\u0bcd \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc1 \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bbf\u0b9f\u0ba4\u0bcd\u0ba4\u0b95\u0bcd\u0b95\u0ba4\u0bc1.</span><span style='line-height: 107%; font-family: 'Latha', 'sans-serif';'>&nbsp;</span></span></li></ul>";

    /**
     * First step of the load chain: posts the main category and three subcategory values, and only
     * on success with a non-empty list moves on to loadFavourites, which in turn builds the pager.
     */
    public void loadStudyMaterials(String subcatOne, String subCatTwo, String subCatThree) {

        // Relies on selectedCategory having been read from preferences; onCreate does that before
        // calling here.
        StudyMatReq studyMatReq = new StudyMatReq(selectedCategory, subcatOne, subCatTwo, subCatThree);
        // enqueue returns at once; Retrofit delivers these callbacks on the Android main thread,
        // so the toasts and finish below run there.
        Call<StudyMatResponse> callSM = Retroclient.getApiInterface().getStudyMat(studyMatReq);
        ProgressBarMan.show(this);
        callSM.enqueue(new Callback<StudyMatResponse>() {
            @Override
            public void onFailure(Call<StudyMatResponse> call, Throwable t) {
                // A transport failure ends the chain here, so the pager never gets an adapter in
                // this case.
                ProgressBarMan.dismiss();
                Toast.makeText(CheckPager.this, "No Response", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<StudyMatResponse> call, Response<StudyMatResponse> response) {
                try {

                    if (response.body() != null) {
                        // A null status makes the equals check below throw; the catch turns that
                        // into the No Response toast.
                        String status = response.body().getStatus();
                        String msg = response.body().getMessage();

                        if (status.equals("success")) {

                            List<StudyMaterialDetails> studyMaterialDetails = response.body().getStudyMaterialDetails();
                            // A null list shows no toast and builds no pager; only the progress
                            // indicator is dismissed.
                            if (studyMaterialDetails != null) {
                                if (studyMaterialDetails.size() > 0) {
                                    // The cast needs the converter to have produced an ArrayList;
                                    // any other List type throws and falls into the catch.
                                    materials = (ArrayList<StudyMaterialDetails>) studyMaterialDetails;
                                    // Favourites are fetched only after materials are stored,
                                    // because setupPager, reached from that request, sizes the
                                    // adapter from materials.
                                    loadFavourites();
                                } else {
                                    Toast.makeText(CheckPager.this, R.string.no_material_found, Toast.LENGTH_SHORT).show();

                                    // An empty list closes the activity, since there is no page to
                                    // show.
                                    finish();
                                }
                            }

                        } else {
                            // A non-success status keeps the activity open but never builds the
                            // pager.
                            Toast.makeText(CheckPager.this, R.string.no_material_found, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(CheckPager.this, "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CheckPager.this, "No Response", Toast.LENGTH_LONG).show();
                }
                // Runs after every branch of onResponse, including after the catch, so the
                // indicator shown before enqueue is always dismissed on a response.
                ProgressBarMan.dismiss();
            }
        });


    }

    /**
     * Returns the field itself, not a copy; it changes when loadFavourites succeeds and can become
     * null if that response carries no id list.
     */
    public ArrayList<FavMatIdBean> getFavourites() {
        return favourites;
    }

    /**
     * Moves the pager after 800 ms on a Handler bound to the calling thread; ViewPager clamps a
     * position past either end to the nearest valid page.
     */
    public void selectPage(final int position) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(position);
            }
        }, 800);
    }

    /**
     * Reports one material as read for the current user, sending the main category as text, the
     * material id and the three intent subcategories. Success is silent, a non-success status
     * shows the server message, a missing body shows No Response, and a transport failure shows
     * nothing.
     */
    public void markAsRead(String materialId) {

        ApiInterfaceLocal apiService = RetroclientLocal.getApiInterfaceLocal();
        SharedPreferences preferences = getSharedPreferences("MsbPref", MODE_PRIVATE);
        // Reads the user id from preferences again instead of using the field, so an id saved
        // after onCreate is used; a missing key sends an empty id.
        String userId = preferences.getString("id", "");
        AddToReadReq addToReadReq = new AddToReadReq(selectedCategory + "", materialId, subCategory, userId, subCategoryTwo, subCategoryThree);
        Call<GeneralResponse> call = apiService.addToReadStatus(addToReadReq);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                try {

                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String msg = response.body().getMessage();

                        if (status.equals("success")) {
                            return;
                        } else {
                            // Appending "" turns a null server message into the text "null"
                            // instead of throwing.
                            Toast.makeText(CheckPager.this, msg + "", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(CheckPager.this, "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Linear, case-insensitive search by id that does not stop at the first hit, so with duplicate
     * ids the last one wins: ids [a, B, b] searched for "b" give 2. With no match, or a null
     * materialId, it returns 0, the first page; a material with a null id throws.
     */
    public int indexOfMaterial(String materialId) {
        int index = 0;
        for (int i = 0; i < materials.size(); i++) {

            StudyMaterialDetails detail = materials.get(i);
            if (detail.getId().equalsIgnoreCase(materialId)) {
                index = i;
            }

        }
        return index;
    }

    /**
     * Second step of the chain, using the userId field set in onCreate. Every onResponse path ends
     * in setupPager, whether it brings success, another status, an empty body or a caught
     * exception, so the pager is built even when no favourites arrive; only a transport failure
     * skips it.
     */
    public void loadFavourites() {

        Call<FavMatIdGetResponse> call = RetroclientLocal.getApiInterfaceLocal().getFavourite(new UserIdReq(userId));

        ProgressBarMan.show(this);
        call.enqueue(new Callback<FavMatIdGetResponse>() {
            @Override
            public void onFailure(Call<FavMatIdGetResponse> call, Throwable t) {
                ProgressBarMan.dismiss();
                Toast.makeText(CheckPager.this, "No Response", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<FavMatIdGetResponse> call, Response<FavMatIdGetResponse> response) {

                try {

                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String msg = response.body().getMessage();

                        if (status.equals("success")) {

                            // Replaces the list rather than merging it; a non-ArrayList result
                            // throws into the catch and keeps the previous list, and a null result
                            // leaves the field null.
                            favourites = (ArrayList<FavMatIdBean>) response.body().getFavMatIds();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ProgressBarMan.dismiss();

                // Called after the progress indicator is dismissed, whatever the favourites
                // outcome was.
                setupPager();
            }
        });


    }

    /**
     * Creates a new adapter over materials each time and reads the list at call time, so it must
     * run only after loadStudyMaterials has stored a non-empty list.
     */
    public void setupPager() {

        CheckPager.CustomPagerAdapter adapter = new CheckPager.CustomPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        Log.e("id", "- get -" + materialId);
        // In particular mode the pager opens on the requested material rather than the first page.
        if (operation.equalsIgnoreCase("particular")) {
            int index = indexOfMaterial(materialId);
            pager.setCurrentItem(index);
            // Marks the material read directly because, at index 0, setCurrentItem leaves the page
            // unchanged and onPageSelected does not fire.
            markAsRead(materialId);
            Log.e("addread", "- particualr--    " + materialId);
        }
    }

    /**
     * Android 5.0 and above use the overload with a string utterance id, and older versions use
     * the params map; both flush the queue.
     */
    public void speak(String text) {
        Log.e("plain", "---:  " + text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            speakAloud(text);
        } else {
            speakLegacy(text);
        }
    }


    /**
     * Finds a bare lowercase tag: '<', an optional '/', zero or more lowercase letters, then '>'.
     * "<p>hi</p>" and even "a<>b" match, while "<P>", "<br/>" and "<p style='x'>" do not, so text
     * whose only tags carry attributes or capitals counts as plain text. A null content throws
     * from matcher.
     */
    public boolean containsHtmlTag(String content) {

        boolean isHtmlTagExist = false;
        Pattern pattern = Pattern.compile("(</?[a-z]*>)");
        Matcher matcher = pattern.matcher(content);
        // matches() tests whether the whole string is one tag and feeds only the log; it uses a
        // separate matcher, so the find loop below still starts from the beginning.
        Log.e("html", "-- " + pattern.matcher(content).matches());
        // Keeps scanning after the first hit, but the result is the same as a single find.
        while (matcher.find()) {
            isHtmlTagExist = true;
            Log.e("html", "--  true");
        }
        return isHtmlTagExist;
    }


    /**
     * The order matters: preferences and intent extras must be read before loadStudyMaterials,
     * because the request body and, later, the adapter's pages use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pager);

        // Passes this activity as the init listener; onInit is called back once the engine is
        // ready.
        textToSpeech = new TextToSpeech(this, this);

        SharedPreferences preferences = getSharedPreferences("MsbPref", MODE_PRIVATE);
        // Overrides the field's default with the stored main category, falling back to 1.
        selectedCategory = preferences.getInt("SelMainCat", 1);

        userId = preferences.getString("id", "");

        toolbar = findViewById(R.id.toolbar1);
        shareButton = findViewById(R.id.share_fab);
        // Both lists start empty so getCount and getFavourites have a list before any network
        // answer arrives.
        materials = new ArrayList<>();
        favourites = new ArrayList<>();

        database = new DownloadDataBase(this);
        // Opened here and closed in onDestroy, so the handle lives as long as the activity.
        database.openDatabase();


        subCategory = getIntent().getStringExtra("subcat");
        subCategoryTwo = getIntent().getStringExtra("subCatTwo");
        subCategoryThree = getIntent().getStringExtra("subCatThree");

        // Only a case-insensitive "particular" reads the material id and name; a missing "matId"
        // extra leaves materialId null, and indexOfMaterial then returns 0.
        String operationStr = getIntent().getStringExtra("Operation");
        if (operationStr != null) {
            if (operationStr.equalsIgnoreCase("particular")) {
                operation = "particular";
                materialId = getIntent().getStringExtra("matId");
                materialName = getIntent().getStringExtra("matName");
            } else {
                operation = "general";
            }
        }

        setSupportActionBar(toolbar);
        // A missing "subcat" extra gives a null title.
        getSupportActionBar().setTitle(subCategory);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes without setting a result, so the caller sees the default canceled
                // result, unlike a back press.
                finish();
            }
        });


        // Assigned before the load chain starts, because the chain ends in setupPager, which sets
        // the adapter on this view.
        pager = findViewById(R.id.pager);

        loadStudyMaterials(subCategory, subCategoryTwo, subCategoryThree);

        // Shares a fixed plain-text recommendation through the system chooser; any exception while
        // starting it is caught and ignored.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareBody = "\nLet me recommend you this application\n\n";
                    shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.edu.magmemsb";
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MagmeGuru");
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {

                }

            }
        });


        // The listener is attached before the adapter exists; its callbacks start only after
        // setupPager sets the adapter, so materials is filled by then.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Setting the adapter shows page 0 without firing onPageSelected, so in
                // non-particular mode the first material is marked read from scroll callbacks at
                // position 0. This runs on every such callback, including while the user drags
                // away from page 0.
                if (position == 0) {
                    // Particular mode is skipped here because setupPager already marks the
                    // requested material.
                    if (!operation.equalsIgnoreCase("particular")) {
                        markAsRead(materials.get(position).getId());
                        Log.e("addread", "-onpagescroll--   " + materials.get(position).getId());
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every newly selected page reports its material as read, whichever mode the
                // activity is in.
                markAsRead(materials.get(position).getId());
                Log.e("addread", "-onpageselect--   " + materials.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the storage request code is handled; results for other codes fall through the
            // switch.
            case permissionRequestCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                    }
                }
                return;
            }
        }
    }


    /**
     * Pages map one-to-one to materials. FragmentPagerAdapter keeps fragments it has created in
     * the fragment manager, so getItem runs only when no fragment for that position exists yet.
     */
    class CustomPagerAdapter extends FragmentPagerAdapter {

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Defaults used if a branch below left them unset; every branch sets all of them, and
            // only content and type differ between branches.
            String type = "", content = "", selectedMainCategory = "", subCategory = "", subCatTwo = "", subCatThree = "", matName = "", matDesc = "";
            StudyMaterialDetails materialDetails = null;

            // Type precedence: a usable file path wins, otherwise the text picks plain or HTML. A
            // path of "", "null" or "dump" in any case counts as no file, so a material with path
            // "DUMP" and text "<b>x</b>" becomes htmlMaterial.
            if (materials.get(position).getFilePath() != null) {
                if (!(materials.get(position).getFilePath().equalsIgnoreCase("") || materials.get(position).getFilePath().equalsIgnoreCase("null")
                || materials.get(position).getFilePath().equalsIgnoreCase("dump"))) {
                    materialDetails = materials.get(position);

                    content = materials.get(position).getFilePath();
                    matName = materials.get(position).getMaterialName();
                    matDesc = materials.get(position).getDescription();
                    selectedMainCategory = selectedCategory + "";
                    subCategory = CheckPager.this.subCategory;
                    subCatTwo = subCategoryTwo;
                    subCatThree = subCategoryThree;

                    type = "fileMaterial";

                } else if (!containsHtmlTag(materials.get(position).getText())) {
                    materialDetails = materials.get(position);
                    content = materials.get(position).getText();
                    matName = materials.get(position).getMaterialName();
                    matDesc = materials.get(position).getDescription();
                    selectedMainCategory = selectedCategory + "";
                    subCategory = CheckPager.this.subCategory;
                    subCatTwo = subCategoryTwo;
                    subCatThree = subCategoryThree;
                    type = "textMaterial";

                } else {
                    materialDetails = materials.get(position);
                    content = materials.get(position).getText();
                    matName = materials.get(position).getMaterialName();
                    matDesc = materials.get(position).getDescription();
                    selectedMainCategory = selectedCategory + "";
                    subCategory = CheckPager.this.subCategory;
                    subCatTwo = subCategoryTwo;
                    subCatThree = subCategoryThree;
                    type = "htmlMaterial";
                }

            } else if (!containsHtmlTag(materials.get(position).getText())) {
                materialDetails = materials.get(position);
                content = materials.get(position).getText();
                matName = materials.get(position).getMaterialName();
                matDesc = materials.get(position).getDescription();
                selectedMainCategory = selectedCategory + "";
                subCategory = CheckPager.this.subCategory;
                subCatTwo = subCategoryTwo;
                subCatThree = subCategoryThree;
                type = "textMaterial";

            } else {
                materialDetails = materials.get(position);
                content = materials.get(position).getText();
                matName = materials.get(position).getMaterialName();
                matDesc = materials.get(position).getDescription();

                selectedMainCategory = selectedCategory + "";
                subCategory = CheckPager.this.subCategory;
                subCatTwo = subCategoryTwo;
                subCatThree = subCategoryThree;
                type = "htmlMaterial";
            }


            // The category and subcategory values come from this activity's state, not from the
            // material, so every page carries the same ones.
            return ContentFragment.newInstance(materialDetails, content, type, matName, matDesc, selectedMainCategory, subCategory, subCatTwo, subCatThree,false,false);
        }


        @Override
        public int getCount() {
            // Reads the list size live; setupPager creates the adapter only after materials holds
            // the loaded list.
            return materials.size();
        }
    }

    /**
     * The engine is stopped before shutdown so current speech ends before its resources are
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Close the Text to Speech Library
        if (textToSpeech != null) {

            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Closes the handle opened in onCreate.
        database.closeDatabase();
    }

    /**
     * Sets the engine to English once it is ready; a missing or unsupported language, or a failed
     * init, only shows a toast and the engine is kept.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            int result = textToSpeech.setLanguage(Locale.ENGLISH);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                Toast.makeText(getApplicationContext(), "Language not supported",
                        Toast.LENGTH_SHORT).show();
            }

        } else {

            Toast.makeText(getApplicationContext(), "Init failed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the progress indicator whenever the activity leaves the foreground; callbacks of
     * requests still in flight run later and call dismiss again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ProgressBarMan.dismiss();
    }

    /**
     * Does the same two-step move as showPageAt, but the first step is immediate: position 4 shows
     * page 3 at once and page 4 after 800 ms. Both fields must be set before run, and it must run
     * on a looper thread because selectPage creates a Handler.
     */
    static class StepBackAndSelectRunnable implements Runnable {
        int position;
        CheckPager pager;
        public void run () {
            // pager is the activity here, and pager.pager is its ViewPager.
            pager.pager.setCurrentItem(position-1);

            pager.selectPage(position);
        }
    }

    /**
     * Sets the target page at once, then showPageAt moves back and forward again: position 3 shows
     * page 3 immediately, page 2 at about 800 ms and page 3 at about 1600 ms. Fields must be set
     * first and run must happen on a looper thread.
     */
    static class SetAndShowPageRunnable implements Runnable {
        int position;
        CheckPager pager ;

        public void run () {
            pager.pager.setCurrentItem(position);
            pager.showPageAt(position);
        }
    }

    /**
     * Speaks a list of texts one after another: each finished utterance advances the shared static
     * speechTextIndex and speaks the next entry. The index is never reset here, so it must point
     * at the first text to speak before speech starts, and both fields must be set before the
     * listener is used.
     */
    static class SpeechProgressListener extends UtteranceProgressListener {
        CheckPager pager;
        ArrayList texts;

        @Override
        public void onDone(String utteranceId) {
            // Progress callbacks can arrive off the main thread, so the index update and the next
            // speak call are posted to the UI thread.
            pager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With three texts and the index starting at 0, the first onDone speaks entry
                    // 1, the second speaks entry 2, and the third raises the index to 3 and stops.
                    CheckPager.speechTextIndex++;
                    // Speak the next text, if any remain
                    if (CheckPager.speechTextIndex < texts.size()) {
                        pager.speak((String) texts.get(CheckPager.speechTextIndex));

                    }

                }
            });
        }

        @Override
        public void onStart(String utteranceId) {
            pager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the utterance id in the toast; with speakAloud that id is always the
                    // activity's hash code.
                    Toast.makeText(pager.getApplicationContext(), "Started" + utteranceId, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(String utteranceId) {

            // Errors are logged and toasted but do not advance the index, so the chain stops at
            // the text that failed.
            Log.e("speech error", "--:  " + utteranceId);
            pager.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(pager.getApplicationContext(), "Error ", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

}
