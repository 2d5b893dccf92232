/*
 * Runs a one-to-one chat between the signed-in user and an admin, backed by a Retrofit service
 * under the server's "chat/api/" path. On start it reads the user id, name and chat flag, then
 * either creates the chat on the server (recording "yes" under "allowchat" in the "MsbPref"
 * preferences and then loading) or loads the first page straight away. Older pages are fetched as
 * the list scrolls and are prepended, while sent messages are appended. Both go into the
 * chatMessages list, which serves id lookups, and into the adapter, which draws them. Images from
 * the camera, the gallery or the drawing screen are saved to MediaStore, previewed with a caption
 * and sent as base64 PNG. A long press on a sent message switches to a delete mode whose menu
 * action removes the selected chats on the server and then locally. A connectivity receiver
 * registered in onResume and unregistered in onPause sends the user to a no-network screen on
 * disconnect.
 */
package com.edu.magmemsb.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.NoNetworkActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.ChatAdapter;
import com.edu.magmemsb.helper.NetworkChangeReceiver;
import com.edu.magmemsb.helper.PaginationScroll;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.ChatAddReq;
import com.edu.magmemsb.model.ChatAddResponse;
import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;
import com.edu.magmemsb.model.ChatMsgResponseWithId;
import com.edu.magmemsb.model.DeleteChatResponse;
import com.edu.magmemsb.model.DeleteIndividualChatReq;
import com.edu.magmemsb.model.GetIndividualChatReq;
import com.edu.magmemsb.model.SendIndividualChatReq;
import com.edu.magmemsb.retofitpack.Api;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdminChatActivity extends AppCompatActivity implements NetworkChangeReceiver.ConnectivityReceiverListener {
    ProgressBar progressBar;
    RecyclerView chatRecyclerView;
    ChatAdapter chatAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Local copy of the loaded messages, used for lookups by chat id. The first page replaces it
     * wholesale, older pages are inserted at the front and sent messages are added at the end. The
     * adapter keeps its own list, so the two must be updated together.
     */
    ArrayList<ChatMsgDetailsWithChatId> chatMessages;
    /**
     * Holds whichever dialog was built last by showSendImageDialog or showImageDialog; the send
     * button dismisses the dialog through this field.
     */
    AlertDialog dialog;
    //IntentFilter
    IntentFilter connectivityFilter;
    NetworkChangeReceiver networkReceiver;
    /**
     * encodedImage starts as "" and is passed by the plain text send button, so text-only messages
     * go out with an empty image field.
     */
    String userName, userId, allowChat, encodedImage = "";
    EditText messageInput;
    ImageView sendImageView;
    Toolbar toolbar;
    LinearLayout sendMessageLayout;
    private String selectedOption;
    /**
     * Request codes matched in onActivityResult; they must differ from each other and from
     * drawRequestCode 234 so that camera, gallery and drawing results are told apart.
     */
    private int captureRequestCode = 0, pickRequestCode = 1;
    private final int permissionRequestCode = 124, drawRequestCode = 234;
    /**
     * firstLoad decides whether loadChats shows the blocking progress and the server's error
     * toast. It is cleared after the first answer to that request.
     */
    boolean firstLoad = true, pendingRefresh = false;
    Uri imageUri;
    String imagePath;
    /**
     * 1 means the camera or gallery chooser and 2 means the drawing screen. The FAB handlers set
     * it before the permission check, so the right action can run after permissions are granted.
     */
    int attachMode = 0;
    private final String[] imageExtensions = {"jpg", "png", "gif", "jpeg"};
    /**
     * Either "chat" or "delete"; it decides whether the delete menu item is visible, what back and
     * the toolbar arrow do, and the toolbar title.
     */
    String actionMode = "chat";
    boolean selectionMode = false;
    //page
    private boolean loadingMore = false;
    /**
     * Reported as the last-page flag to the scroll listener; set once a page is shown while noData
     * is true.
     */
    private boolean allLoaded = false;
    /**
     * Set only when the server answers an older-page request with the message "no data"; after
     * that loadPreviousMessages sends nothing.
     */
    private boolean noData = false;
    /**
     * Sent as the page value of each request. It starts at 1 and advances by the number of
     * messages received, e.g. 1 becomes 21 after a 20-message page.
     */
    private int pageIndex = 1;
    //id for chatroom
    String chatRoomId = "";
    private FloatingActionMenu fabMenu;
    FloatingActionButton attachFab, drawFab;


    /**
     * The capture intent is started without an output URI, so the photo comes back as a small
     * bitmap in the "data" extra. It is saved to MediaStore only to obtain a file path and an
     * extension for the preview dialog.
     */
    private void handleCameraResult(Intent data) {

        Bitmap photo = (Bitmap) data.getExtras().get("data");


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 90, bytes);

        imageUri = insertBitmapUri(AdminChatActivity.this, photo);
        // insertBitmapUri has already shown a toast when saving fails, so the flow just ends here.
        if (imageUri == null) return;
        imagePath = getRealPathFromUri(imageUri);

        // The extension is whatever follows the last dot, e.g. ".../IMG_12.jpg" gives "jpg". A
        // path with no dot gives -1, and substring(0) returns the whole path.
        int dot = imagePath.lastIndexOf(".");
        String extension = imagePath.substring(dot + 1);


        showSendImageDialog(photo, extension);

    }

    /**
     * OK runs the given listener; Cancel has no listener and only closes the dialog.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(AdminChatActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list when CAMERA is not granted on API 23 or later. It returns
     * false only when the permission is missing and no rationale should be shown, and true in
     * every other case, including older API levels.
     */
    private boolean collectCameraPermission(List<String> permissionsList, String permission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);

                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when the result has no intent. Otherwise it decodes the full-size picture from
     * the returned content URI and saves a copy to MediaStore so a file path and extension exist.
     * It then opens the same preview dialog as the camera flow; a failed decode ends in a toast.
     */
    private void handleGalleryResult(Intent data) {
        if (data != null) {

            Bitmap bitmap = null;
            try {

                Log.e("data", "--" + data.getData());

                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());


                imageUri = insertBitmapUri(AdminChatActivity.this, bitmap);
                if (imageUri == null) return;
                imagePath = getRealPathFromUri(imageUri);


                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                // The PNG size is computed only for the log line below and is not sent anywhere.
                long size = byteArrayOutputStream.toByteArray().length;
                Log.e("size", "-- " + size);


                int dot = imagePath.lastIndexOf(".");
                String extension = imagePath.substring(dot + 1);


                showSendImageDialog(bitmap, extension);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(AdminChatActivity.this, "Selected image not loaded", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Same rule as collectCameraPermission but for READ_EXTERNAL_STORAGE: returns false only when
     * the permission is missing and no rationale is due.
     */
    private boolean collectReadStoragePermission(List<String> permissionsList, String permission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);

                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Same rule for WRITE_EXTERNAL_STORAGE; the permission is added to the list whenever it is
     * missing on API 23 or later.
     */
    private boolean collectWriteStoragePermission(List<String> permissionsList, String permission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);

                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Hides the inline progress bar and hands the page to the adapter. The header is shown while
     * more pages may exist; otherwise allLoaded is set. Scrolling to getItemCount() moves the list
     * to its end.
     */
    private void showFirstPage(ArrayList<ChatMsgDetailsWithChatId> messages) {
        Log.d("load", "loadFirstPage: ");
        progressBar.setVisibility(View.GONE);
        chatAdapter.addMessages(messages);

        // check if there are more pages
        if (!noData) {
            chatAdapter.showHeader();
        } else {
            allLoaded = true;
        }
        chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount()); // Move to bottom
    }


    /**
     * Hides the header first and clears loadingMore so the scroll listener can ask for the next
     * page. The page is reversed before prepending, so a received [c, b, a] is inserted as [a, b,
     * c].
     */
    private void showPreviousPage(ArrayList<ChatMsgDetailsWithChatId> previousMessages) {
        Log.d("load", "loadPreviousPage: ");
        chatAdapter.hideHeader();
        loadingMore = false;
        Collections.reverse(previousMessages);
        chatAdapter.prependMessages(previousMessages);


        // Check if there is more data
        if (!noData) {
            chatAdapter.showHeader();   // still have more
        } else {
            allLoaded = true;
        }
    }


    /**
     * The result arrives in onActivityResult under captureRequestCode 0 and is handled by
     * handleCameraResult.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, captureRequestCode);
    }

    /**
     * Gathers every missing storage and camera permission into one request. Labels are collected
     * only for permissions whose rationale should not be shown; when any exist, a dialog such as
     * "You need to grant access to Write Storage, Camera" must be confirmed before the system
     * prompt. With nothing missing, it goes straight to the action chosen by attachMode.
     */
    private void requestAttachPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> permissionNames = new ArrayList<>();
        if (!collectReadStoragePermission(listPermissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionNames.add("Read, ");
        if (!collectWriteStoragePermission(listPermissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionNames.add("Write Storage");
        if (!collectCameraPermission(listPermissionsNeeded, Manifest.permission.CAMERA))
            permissionNames.add("Camera");
        // Any missing permission stops the action here. It resumes only through
        // onRequestPermissionsResult calling onAttachSelected.
        if (listPermissionsNeeded.size() > 0) {

            if (permissionNames.size() > 0) {
                String message = "You need to grant access to " + permissionNames.get(0);
                for (int i = 1; i < permissionNames.size(); i++)
                    message = message + ", " + permissionNames.get(i);
                showMessageDialog(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded
                                            .size()]), permissionRequestCode);
                                }
                            }
                        });
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), permissionRequestCode);
            }
            return;
        } else {
            if(attachMode==1){
                showAttachChooser();
            }else if(attachMode==2){
                Intent i=new Intent(AdminChatActivity.this,DrawDoubts.class);
                // The drawing screen gets the "from" extra "group", and its result returns under
                // drawRequestCode 234 with the saved file path in "imgUrl".
                i.putExtra("from", "group");
                startActivityForResult(i,drawRequestCode);
            }

        }
    }


    /**
     * Asks for any image content through a system chooser; the returned intent's data URI is read
     * by handleGalleryResult under pickRequestCode 1.
     */
    private void openGallery() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        Intent chooserIntent = Intent.createChooser(pickIntent, "Select File");
        startActivityForResult(chooserIntent, pickRequestCode);
    }

    /**
     * Matches the tapped item by its label text, so the labels in items and in the comparisons
     * must stay identical. selectedOption only records the choice.
     */
    private void showAttachChooser() {

        final CharSequence[] items = {"Take Photo",
                "Choose from Library", "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AdminChatActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                if (items[item].equals("Take Photo")) {
                    selectedOption = "Take Photo";
                    openCamera();
                } else if (items[item].equals("Choose from Library")) {
                    selectedOption = "Choose from Library";
                    openGallery();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }


            }
        });
        builder.show();
    }

    /**
     * Linear, case-insensitive scan of chatMessages that keeps the last match. For example, ids
     * ["5","9","5"] searched for "5" give 2, and an id not present gives -1.
     */
    public int indexOfChat(String chatId) {
        int index = -1;
        for (int j = 0; j < chatMessages.size(); j++) {
            if (chatId.equalsIgnoreCase(chatMessages.get(j).getChatid())) {
                index = j;
            }

        }
        return index;
    }

    /**
     * MediaStore.insertImage stores the bitmap with the title "Title" and no description and
     * returns the new item's URI as a string, or null when it could not be stored. The JPEG bytes
     * compressed above are not passed on.
     */
    public Uri insertBitmapUri(Context context, Bitmap bitmap) {
        //convert bitmap to byte array
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        //insert into the media store and return its uri, null when it is not stored
        String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "Title", null);
        if (stored == null) {
            Toast.makeText(AdminChatActivity.this, "Selected image not saved", Toast.LENGTH_SHORT).show();
            return null;
        }
        return Uri.parse(stored);
    }


    /**
     * Parses every stored chat id as an int and compares it with the given id, so a non-numeric id
     * throws NumberFormatException. The last match wins, and "" is returned when nothing matches.
     */
    public String getPathForChat(int chatId) {
        String path = "";
        for (int j = 0; j < chatMessages.size(); j++) {
            if (chatId == Integer.parseInt(chatMessages.get(j).getChatid())) {
                path = chatMessages.get(j).getPath();

            }

        }
        return path;
    }

    /**
     * Encodes the bitmap as PNG, where the quality value has no effect, and then as Base64 with
     * DEFAULT flags, which wraps lines. The "data:image/png;base64," prefix added in sendMessage
     * matches this format.
     */
    public String encodeBitmapBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }


    /**
     * Reads the DATA column of the first row returned for the URI. It expects a MediaStore image
     * URI with at least one row, such as the ones insertBitmapUri returns.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }


    /**
     * Called after permissions are granted. It mirrors the no-missing-permission branch of
     * requestAttachPermissions: mode 1 opens the photo chooser and mode 2 opens the drawing
     * screen.
     */
    public void onAttachSelected() {
        if(attachMode==1){
            showAttachChooser();
        }else if(attachMode==2){
            Intent i=new Intent(AdminChatActivity.this,DrawDoubts.class);
            i.putExtra("from", "group");
            startActivityForResult(i,drawRequestCode);
        }
    }

    /**
     * Shows the picture with a caption box. Sending requires a non-empty caption; the bitmap is
     * re-encoded as base64 PNG at send time whatever its original extension was.
     */
    public void showSendImageDialog(Bitmap bitmap, String extension) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AdminChatActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.chat_msg_send_dia, null);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();

        ImageView imageView = dialogView.findViewById(R.id.sel_iv);
        EditText messageEditText = dialogView.findViewById(R.id.send_msg_et);
        Button sendButton = dialogView.findViewById(R.id.send_msg_btn);

        imageView.setImageBitmap(bitmap);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String messageText = messageEditText.getText().toString();
                if (!messageText.equalsIgnoreCase("")) {
                    sendMessage(messageText, encodeBitmapBase64(bitmap), extension);
                    dialog.dismiss();
                } else {
                    Toast.makeText(AdminChatActivity.this, "Message not be empty", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Copies every field of the message into extras, including the reply fields, so the details
     * screen needs no lookup of its own.
     */
    public void openMessageDetails(ChatMsgDetailsWithChatId messageDetails) {
        Intent i = new Intent(AdminChatActivity.this, MessageDetailsActivity.class);
        i.putExtra("chatid", messageDetails.getChatid());
        i.putExtra("chatroomid", messageDetails.getChatroomid());
        i.putExtra("userid", messageDetails.getUserId());
        i.putExtra("date", messageDetails.getDate());
        i.putExtra("uname", messageDetails.getuName());
        i.putExtra("message", messageDetails.getMessage());
        i.putExtra("profile", messageDetails.getProfile());
        i.putExtra("path", messageDetails.getPath());
        i.putExtra("replychatid", messageDetails.getReplyChatId());
        i.putExtra("replymessage", messageDetails.getReplyMessage());
        i.putExtra("repliedusername", messageDetails.getRepliedUserName());
        i.putExtra("repliedpath", messageDetails.getRepliedPath());
        startActivity(i);
    }

    /**
     * Picasso loads the URL asynchronously into the zoomable PhotoView and shows the placeholder
     * until then. The text under the image is the message that belongs to the same chat id.
     */
    public void showImageDialog(String imageUrl, String messageToShowWrId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AdminChatActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.chat_imag_view_dia, null);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();

        PhotoView imageView = dialogView.findViewById(R.id.sel_iv);
        TextView messageTextView = dialogView.findViewById(R.id.send_msg_tv);
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.ic_picture)
                .into(imageView);

        messageTextView.setText(messageToShowWrId);


    }

    /**
     * The input box is cleared before the request, so typed text is gone even if sending fails. A
     * non-empty image gets the PNG data-URI prefix, while "" goes out as an empty image field.
     */
    public void sendMessage(String messageText, String encodedImage, String extension) {
        messageInput.setText("");
        ProgressBarMan.showProgress(AdminChatActivity.this);
        ProgressBarMan.setCancelable(false);

        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create())
                .build();
        Api service = retrofitClient.create(Api.class);
        Call<ChatMsgResponseWithId> sendMessageReq;
        if (!encodedImage.equalsIgnoreCase("")) {
            sendMessageReq = service.sendIndividualMsg(new SendIndividualChatReq(userId, messageText, "data:image/png;base64," + encodedImage));
        } else {
            sendMessageReq = service.sendIndividualMsg(new SendIndividualChatReq(userId, messageText, ""));
        }


        sendMessageReq.enqueue(new Callback<ChatMsgResponseWithId>() {

            @Override
            public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                Toast.makeText(AdminChatActivity.this, "Req Failed", Toast.LENGTH_LONG).show();
                t.printStackTrace();
                ProgressBarMan.dismissProgress();
            }

            @Override
            public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {
                try {
                    Toast toast;
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        // On success only the first returned message is used. It is added to both
                        // chatMessages and the adapter, so id lookups and the visible list stay in
                        // step.
                        if (status.equals("success")) {
                            List<ChatMsgDetailsWithChatId> chatObjList = response.body().getChatMsgDetails();
                            if (chatObjList != null) {
                                if (chatObjList.size() > 0) {

                                    ChatMsgDetailsWithChatId messageDetails = chatObjList.get(0);
                                    if (messageDetails != null) {
                                        chatMessages.add(messageDetails);
                                        chatAdapter.addMessage(messageDetails);   // single object add
                                        chatAdapter.notifyDataSetChanged();

                                        // The list scrolls to the new last item only when the
                                        // returned message belongs to the current user.
                                        if (messageDetails.getUserId().equalsIgnoreCase(userId))
                                            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                                    }
                                } else {
                                    toast = Toast.makeText(AdminChatActivity.this, "No chat Found", Toast.LENGTH_SHORT);
                                    toast.show();

                                }

                            }
                        } else {
                            toast = Toast.makeText(AdminChatActivity.this, "" + message, Toast.LENGTH_LONG);
                            toast.show();

                        }
                    } else {
                        toast = Toast.makeText(AdminChatActivity.this, "No Response", Toast.LENGTH_LONG);
                        toast.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                ProgressBarMan.dismissProgress();

            }
        });

    }

    /**
     * messageIds is the comma-joined form sent to the server, and deleteIds is the same selection
     * kept as a list for local removal after success. The server's message is shown whether or not
     * the status is "success".
     */
    public void deleteChats(String messageIds, ArrayList<String> deleteIds) {
        ProgressBarMan.showProgress(AdminChatActivity.this);
        ProgressBarMan.setCancelable(false);
        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create())
                .build();
        Api service = retrofitClient.create(Api.class);
        // A chat room id exists only after a non-empty first page; until then the request is not
        // sent and the progress opened above is closed here.
        if (chatRoomId != null && !chatRoomId.equalsIgnoreCase("") && !chatRoomId.equalsIgnoreCase("null")) {
            Call<DeleteChatResponse> deleteMsgReq = service.deleteIndividualChat(new DeleteIndividualChatReq(messageIds, chatRoomId));
            deleteMsgReq.enqueue(new Callback<DeleteChatResponse>() {
                @Override
                public void onFailure(Call<DeleteChatResponse> call, Throwable t) {
                    ProgressBarMan.dismissProgress();
                    Toast.makeText(AdminChatActivity.this, "Req Failed", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<DeleteChatResponse> call, Response<DeleteChatResponse> response) {
                    ProgressBarMan.dismissProgress();

                    try {
                        Toast toast;
                        if (response.body() != null) {
                            String status = response.body().getStatus();
                            String message = response.body().getMessage();

                            if (status.equals("success")) {
                                removeChats(deleteIds);
                            }
                            toast = Toast.makeText(AdminChatActivity.this, "" + message, Toast.LENGTH_SHORT);

                        } else {
                            toast = Toast.makeText(AdminChatActivity.this, "No Response", Toast.LENGTH_LONG);
                        }
                        toast.show();
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            ProgressBarMan.dismissProgress();
            Toast.makeText(AdminChatActivity.this, "Error in ChatRoom Id get", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops entries with a null user id from the page, and from chatMessages too, because
     * loadPreviousMessages has already added the page there. It then shows the page and clears the
     * first-load and refresh flags.
     */
    public void processLoadedPage(ArrayList<ChatMsgDetailsWithChatId> previousMessages) {


        Iterator<ChatMsgDetailsWithChatId> iterator = previousMessages.iterator();
        while (iterator.hasNext()) {
            ChatMsgDetailsWithChatId chatMsg = iterator.next();

            // skip entries without a user id
            if (chatMsg.getUserId() == null) {
                iterator.remove();
                chatMessages.remove(chatMsg);
            }
        }


        showPreviousPage(previousMessages);

        if (firstLoad) {
            firstLoad = false;
        }
        if (pendingRefresh) {
            pendingRefresh = false;
        }

    }

    /**
     * Any loss of connectivity replaces this screen with NoNetworkActivity and finishes this one,
     * so the loaded messages and the selection are discarded.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Intent i = new Intent(AdminChatActivity.this, NoNetworkActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Returns null for a missing file, for any exception, and whenever BitmapFactory cannot decode
     * the file.
     */
    public Bitmap loadBitmapFromPath(String imagePath) {
        try {
            File image = new File(imagePath);
            if (!image.exists()) return null; // file not found
            return BitmapFactory.decodeFile(imagePath);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same last-match scan as getPathForChat, returning the message text or "" when no id matches.
     */
    public String getMessageForChat(int chatId) {
        String message = "";
        for (int j = 0; j < chatMessages.size(); j++) {
            if (chatId == Integer.parseInt(chatMessages.get(j).getChatid())) {
                message = chatMessages.get(j).getMessage();
            }

        }
        return message;
    }

    /**
     * Joins ids with commas and no spaces, e.g. ["12","15","20"] gives "12,15,20"; an empty list
     * gives "".
     */
    public String joinIds(ArrayList<String> deleteIds) {
        String joinedIds = "";
        for (int i = 0; i < deleteIds.size(); i++) {
            if (i == 0) {
                joinedIds = deleteIds.get(i);
            } else {
                joinedIds = joinedIds + "," + deleteIds.get(i);
            }
        }
        return joinedIds;
    }

    /**
     * Fetches the page given by pageIndex and treats it as the first page. The blocking progress
     * and the server's error toast are used only while firstLoad is true.
     */
    public void loadChats() {

        if (firstLoad) {
            ProgressBarMan.showProgress(AdminChatActivity.this);
            ProgressBarMan.setCancelable(false);
        }

        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create())
                .build();
        Api service = retrofitClient.create(Api.class);
        Call<ChatMsgResponseWithId> loadIndividualChatReq = service.getIndividualChat(new GetIndividualChatReq(userId, pageIndex + ""));
        loadIndividualChatReq.enqueue(new Callback<ChatMsgResponseWithId>() {

            @Override
            public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                ProgressBarMan.dismissProgress();
                Toast.makeText(AdminChatActivity.this, "Req Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {
                try {
                    Toast toast;
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {


                            List<ChatMsgDetailsWithChatId> chatObjList = response.body().getChatMsgDetails();
                            if (chatObjList != null) {
                                if (chatObjList.size() > 0) {
                                    // The response list replaces chatMessages itself. The cast
                                    // holds because Gson builds List fields as ArrayList.
                                    chatMessages = (ArrayList<ChatMsgDetailsWithChatId>) chatObjList;
                                    chatRoomId = chatMessages.get(0).getChatroomid();
                                    // pageIndex grows by the message count, e.g. 1 + 20 = 21, and
                                    // that value is used by the next older-page request.
                                    pageIndex += chatObjList.size();
                                    // first page loaded
                                    showFirstPage(chatMessages);


                                } else {
                                    toast = Toast.makeText(AdminChatActivity.this, "No chat Found", Toast.LENGTH_SHORT);
                                    toast.show();

                                }

                            }
                        } else {
                            if (firstLoad) {
                                toast = Toast.makeText(AdminChatActivity.this, "" + message, Toast.LENGTH_LONG);
                                toast.show();
                            }

                        }
                    } else {
                        toast = Toast.makeText(AdminChatActivity.this, "No Response", Toast.LENGTH_LONG);
                        toast.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // firstLoad is cleared after any answered request, so later calls run without the
                // blocking progress; the failure path leaves it unchanged.
                firstLoad = false;
                ProgressBarMan.dismissProgress();

            }
        });

    }

    /**
     * The parameters shadow the fields of the same names. On "success" the chat flag is saved as
     * "yes" and loadChats starts the first page; the server message is shown in either case.
     */
    public void createChat(String userId, String userName) {
        ProgressBarMan.showProgress(AdminChatActivity.this);
        ProgressBarMan.setCancelable(false);
        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create())
                .build();
        Api service = retrofitClient.create(Api.class);
        Call<ChatAddResponse> createRequest = service.sendChatReq(new ChatAddReq(userId, userName));
        createRequest.enqueue(new Callback<ChatAddResponse>() {


            @Override
            public void onFailure(Call<ChatAddResponse> call, Throwable t) {
                ProgressBarMan.dismissProgress();
                Toast.makeText(AdminChatActivity.this, "Req Failed", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<ChatAddResponse> call, Response<ChatAddResponse> response) {

                try {
                    Toast toast;
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();

                        if (status.equals("success")) {
                            SharedPreferences msbPref = getSharedPreferences("MsbPref",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor msbPrefeditor = msbPref.edit();
                            msbPrefeditor.putString("allowchat", "yes");
                            msbPrefeditor.apply();
                            loadChats();
                        }
                        toast = Toast.makeText(AdminChatActivity.this, "" + message, Toast.LENGTH_SHORT);

                    } else {
                        toast = Toast.makeText(AdminChatActivity.this, "No Response", Toast.LENGTH_LONG);
                    }
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                ProgressBarMan.dismissProgress();


            }
        });
    }

    /**
     * Skipped entirely once noData is set. It sends the same request as loadChats with the current
     * pageIndex, but the result is prepended as older history.
     */
    public void loadPreviousMessages() {
        if (!noData) {

            Retrofit retrofitClient = new Retrofit.Builder()
                    .baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create())
                    .build();
            Api service = retrofitClient.create(Api.class);
            Call<ChatMsgResponseWithId> loadIndividualChatReq = service.getIndividualChat(new GetIndividualChatReq(userId, pageIndex + ""));
            loadIndividualChatReq.enqueue(new Callback<ChatMsgResponseWithId>() {


                @Override
                public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                    loadingMore = false;
                    Toast.makeText(AdminChatActivity.this, "Req Failed", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {

                    ProgressBarMan.dismissProgress();
                    try {
                        Toast toast;

                        if (response.body() != null) {
                            String status = response.body().getStatus();
                            String message = response.body().getMessage();
                            if (status.equals("success")) {

                                List<ChatMsgDetailsWithChatId> chatObjList = response.body().getChatMsgDetails();
                                if (chatObjList != null) {
                                    if (chatObjList.size() > 0) {
                                        ArrayList<ChatMsgDetailsWithChatId> previousMessages = (ArrayList<ChatMsgDetailsWithChatId>) chatObjList;

                                        // The page is copied into chatMessages in received order
                                        // before processLoadedPage reverses the page list for the
                                        // adapter. Only id lookups read chatMessages, so its order
                                        // is not relied on.
                                        chatMessages.addAll(0, previousMessages);
                                        pageIndex += chatObjList.size();
                                        processLoadedPage(previousMessages);
                                    }
                                }
                            } else {
                                // Only the exact message "no data", ignoring case, ends paging:
                                // noData is set, and the header and loading flag are reset.
                                if (message.equalsIgnoreCase("no data")) {
                                    noData = true;
                                    resetLoadingState();
                                }
                                toast = Toast.makeText(AdminChatActivity.this, "" + message, Toast.LENGTH_LONG);
                                toast.show();

                            }
                        } else {
                            toast = Toast.makeText(AdminChatActivity.this, "No Response", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * The adapter deletes its own selected rows first, then each id is removed from chatMessages
     * by index. Every id must still be present there, since an index of -1 passed to remove
     * throws.
     */
    public void removeChats(ArrayList<String> deleteIds) {
        if (chatAdapter != null) {
            chatAdapter.deleteSelectedMessages();
        }

        for (int i = 0; i < deleteIds.size(); i++) {
            int index = indexOfChat(deleteIds.get(i));
            chatMessages.remove(index);
        }
        exitSelectionMode();
    }

    /**
     * Only builds the filter and the receiver; registration is done in onResume and undone in
     * onPause.
     */
    public void initConnectivityReceiver() {
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        networkReceiver = new NetworkChangeReceiver();
    }

    /**
     * Hides the loading header and clears loadingMore so the scroll listener is no longer blocked.
     */
    public void resetLoadingState() {
        chatAdapter.hideHeader();
        loadingMore = false;
    }

    /**
     * A tap on a message that has both a reply id and reply text opens the details screen.
     * Otherwise a message with an image path opens the image dialog; the path text "null" counts
     * as no image.
     */
    public void setupAdapterListener() {
        chatAdapter.setOnChatItemSelectedListener(new ChatAdapter.OnChatItemSelected() {
            @Override
            public void onSentMessageClick(int chatId, ChatMsgDetailsWithChatId chatMsgDetailsWithChatId) {
                String path = getPathForChat(chatId);
                String repliedid = chatMsgDetailsWithChatId.getReplyChatId();
                String replymessage = chatMsgDetailsWithChatId.getReplyMessage();

                if (repliedid != null && replymessage != null && !repliedid.equals("") && !replymessage.equals("")) {
                    openMessageDetails(chatMsgDetailsWithChatId);
                } else if (path != null && !path.equalsIgnoreCase("") && !path.equalsIgnoreCase("null")) {
                    Log.e("rawUrl", "--" + path);

                    // A relative path such as "../uploads/a.png" loses its leading ".." and
                    // becomes serverRoot() + "chat/uploads/a.png".
                    if (path.startsWith(".."))
                        path = path.substring(2);

                    String finalurl = Constant.serverRoot() + "chat" + path;
                    Log.e("finalurl", "--" + finalurl);
                    showImageDialog(finalurl, getMessageForChat(chatId));
                }

            }

            @Override
            public void onReceivedMessageClick(int chatId, ChatMsgDetailsWithChatId chatMsgDetailsWithChatId) {
                String path = getPathForChat(chatId);
                String repliedid = chatMsgDetailsWithChatId.getReplyChatId();
                String replymessage = chatMsgDetailsWithChatId.getReplyMessage();

                if (repliedid != null && replymessage != null && !repliedid.equals("") && !replymessage.equals("")) {
                    openMessageDetails(chatMsgDetailsWithChatId);
                } else {

                    if (path != null && !path.equalsIgnoreCase("") && !path.equalsIgnoreCase("null")) {
                        Log.e("rawUrl", "--" + path);

                        if (path.startsWith(".."))
                            path = path.substring(2);

                        String finalurl = Constant.serverRoot() + "chat" + path;
                        Log.e("finalurl", "--" + finalurl);
                        showImageDialog(finalurl, getMessageForChat(chatId));
                    }
                }


            }

            // A long press on a sent message switches to delete mode. invalidateOptionsMenu makes
            // onPrepareOptionsMenu show the delete action, and the title changes to "Delete".
            @Override
            public void onSentMessageLongClick(int chatId) {
                // delete mode ON
                actionMode = "delete";
                selectionMode = true;
                invalidateOptionsMenu();

                if (getSupportActionBar() != null) {

                    getSupportActionBar().setTitle("Delete");
                    toolbar.setTitleTextColor(Color.WHITE);
                }


            }

            @Override
            public void onReceivedMessageLongClick(String chatId, ChatMsgDetailsWithChatId reply, Bitmap bitmap) {

            }

        });

    }

    /**
     * Returns to chat mode: the adapter's selection is cleared and redrawn, the menu is rebuilt so
     * the delete action hides, and the title goes back to "Doubts With Admin".
     */
    public void exitSelectionMode() {
        actionMode = "chat";

        // adapter clear
        if (chatAdapter != null) {
            chatAdapter.clearSelection();
            chatAdapter.notifyDataSetChanged();
        }

        invalidateOptionsMenu();

        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("Doubts With Admin");
            toolbar.setTitleTextColor(Color.WHITE);
        }

    }


    /**
     * The adapter must be attached before the listener. loadMoreItems sets loadingMore before the
     * request, so isLoading reports true until showPreviousPage, a failure or the "no data" reset
     * clears it.
     */
    public void setupPagination() {
        chatRecyclerView.setAdapter(chatAdapter);

        chatRecyclerView.addOnScrollListener(new PaginationScroll(layoutManager) {

            @Override
            public boolean isLastPage() {
                return allLoaded;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            protected void loadMoreItems() {
                loadingMore = true;

                if (!noData) {
                    Log.e("load items", "---");
                    loadPreviousMessages();
                } else {
                    Log.e("load items", "--loaded");
                }
            }
        });
    }


    /**
     * Only RESULT_OK results are handled. The gallery and camera codes go to their handlers, while
     * the drawing result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                handleGalleryResult(data);
            } else if (requestCode == captureRequestCode) {
                handleCameraResult(data);
            }
            if(requestCode==drawRequestCode){
                // The drawing screen returns a file path, which is decoded, saved to MediaStore to
                // refresh imagePath, and previewed with the extension taken from the original
                // path.
                String path = data.getStringExtra("imgUrl");
                Bitmap bitmap = loadBitmapFromPath(path);
                Uri tempUri = insertBitmapUri(AdminChatActivity.this, bitmap);
                if (tempUri == null) return;
                imagePath = getRealPathFromUri(tempUri);

                int dot = path.lastIndexOf(".");
                String extension = path.substring(dot + 1);
                showSendImageDialog(bitmap, extension);

            }

        }
    }

    /**
     * In delete mode, back only leaves selection mode; the screen closes on a second back.
     */
    @Override
    public void onBackPressed() {
        if (actionMode.equalsIgnoreCase("delete")) {
            exitSelectionMode();   // back press → delete mode OFF
        } else {
            super.onBackPressed();  // otherwise activity close
        }
    }


    /**
     * Views and FAB handlers are wired first and the paging state is reset. The chat request is
     * queued before chatAdapter is built, which works because Retrofit delivers callbacks on the
     * main thread after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_chat);
        chatRecyclerView = findViewById(R.id.chat_rv);
        sendImageView = findViewById(R.id.msg_send_iv);
        messageInput = findViewById(R.id.your_msg_et);
        sendMessageLayout = findViewById(R.id.send_msg_lay);
        toolbar = findViewById(R.id.toolbar);

        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        attachFab = (FloatingActionButton) findViewById(R.id.img_attach_fab);
        drawFab = (FloatingActionButton) findViewById(R.id.draw_fab);

        progressBar = findViewById(R.id.main_progress);
        drawFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                }
                // Mode 2 is recorded before the permission check so the drawing screen opens
                // either now or after the grant.
                attachMode=2;
                requestAttachPermissions();
            }
        });
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                }
            }
        });


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("Doubts With Admin");
            toolbar.setTitleTextColor(Color.WHITE);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode.equalsIgnoreCase("delete")) {
                    exitSelectionMode();
                } else {
                    finish();
                }

            }
        });

        chatMessages = new ArrayList<>();
        pageIndex = 1;
        loadingMore = false;
        noData = false;
        allLoaded = false;
        // Get current userId
        userId = GlobalSharedPrefManager.getInstance(this).getUserId();
        userName = GlobalSharedPrefManager.getInstance(this).getUserName();
        allowChat = GlobalSharedPrefManager.getInstance(this).getAllowChat();
        attachFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
                attachMode=1;
                requestAttachPermissions();

            }
        });

        // Any chat flag other than "yes", ignoring case, creates the chat on the server first;
        // that call then loads the messages itself.
        if (allowChat.equals("") || !allowChat.equalsIgnoreCase("yes")) {
            createChat(userId, userName);
        } else {
            loadChats();
        }


        sendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!messageInput.getText().toString().equals("")) {
                    // Text-only sends pass the encodedImage field, which holds "", and an empty
                    // extension.
                    sendMessage(messageInput.getText().toString(), encodedImage, "");

                } else {
                    Toast.makeText(AdminChatActivity.this, "Message can't be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Initialize adapter with existing messages
        chatAdapter = new ChatAdapter(AdminChatActivity.this, new ArrayList<ChatMsgDetailsWithChatId>(), userId);

        layoutManager = new LinearLayoutManager(AdminChatActivity.this, RecyclerView.VERTICAL, false);

        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());


        setupPagination();
        setupAdapterListener();
        initConnectivityReceiver();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        return true;
    }

    /**
     * The delete action needs at least one selected chat; the ids are sent comma-joined, and the
     * same list is used for local removal.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            if (chatAdapter != null) {
                if (chatAdapter.getSelectedChatIds() != null && chatAdapter.getSelectedChatIds().size() > 0) {

                    String deleteIds = joinIds(chatAdapter.getSelectedChatIds());
                    deleteChats(deleteIds, chatAdapter.getSelectedChatIds());
                } else {
                    Toast.makeText(AdminChatActivity.this, "Please select your chat", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing the progress here stops a blocking dialog from outliving the screen.
     * Unregistering pairs with the registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ProgressBarMan.dismissProgress();
        // unregister your receiver
        if(networkReceiver!=null){
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * The delete item is hidden in "chat" mode and shown in any other mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem delete = menu.findItem(R.id.action_delete);

        if (actionMode.equalsIgnoreCase("chat")) {
            delete.setVisible(false);
        } else {
            delete.setVisible(true);
        }

        return true;
    }

    /**
     * Accepts a result only when it has one to three entries and all of them are granted. For
     * example, with storage already granted and only the camera requested, a single granted entry
     * is enough. Any denial, or any other length, shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if ((grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] ==
                    PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) ||
                    (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                onAttachSelected();
            } else
                Toast.makeText(AdminChatActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the receiver and sets this activity as the static connectivity listener on each
     * resume, matching the unregister in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeReceiver.setConnectivityListener(this);
        registerReceiver(networkReceiver, connectivityFilter);

    }


}
