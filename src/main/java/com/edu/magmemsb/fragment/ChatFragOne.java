/*
 * Runs a chat screen that pages messages in from the server, shows them in a RecyclerView through
 * ChatAdapter, and sends text or image messages, with optional replies. onCreateView binds the
 * views and reads the user's saved preferences. It then either loads the first page or first
 * registers the user for chat. Scrolling to the top fetches older pages, which are prepended, and
 * chatMessages is kept beside the adapter for lookups by chat id. Images flow from a permission
 * check through the camera, gallery or drawing screen into onActivityResult, then to a confirm
 * dialog and sendMessage. Pushed messages arrive by local broadcast only between onResume and
 * onPause.
 */
package com.edu.magmemsb.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.AdminChatActivity;
import com.edu.magmemsb.activity.DrawDoubts;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.MessageDetailsActivity;
import com.edu.magmemsb.adapter.ChatAdapter;
import com.edu.magmemsb.helper.PaginationScroll;
import com.edu.magmemsb.model.ChatAddReq;
import com.edu.magmemsb.model.ChatAddResponse;
import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;
import com.edu.magmemsb.model.ChatMsgResponse;
import com.edu.magmemsb.model.ChatMsgResponseWithId;
import com.edu.magmemsb.model.CommonChatReq;
import com.edu.magmemsb.model.DeleteChatReq;
import com.edu.magmemsb.model.DeleteChatResponse;
import com.edu.magmemsb.model.GetCommonChatReq;
import com.edu.magmemsb.model.SendMsgResponse;
import com.edu.magmemsb.retofitpack.Api;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatFragOne extends Fragment {

    RecyclerView chatRecyclerView;
    EditText messageInput;
    LinearLayout sendLayout;
    ProgressBar progressBar;
    String userId;
    String userName;
    String allowChat;
    ChatAdapter chatAdapter;
    /**
     * List of messages held alongside the adapter; getPathForChatId, getMessageForChatId and
     * findChatIndex search it by chat id, and the load, send, push and delete paths add to it or
     * remove from it.
     */
    ArrayList<ChatMsgDetailsWithChatId> chatMessages;
    ImageView sendImageView;
    Uri imageUri;
    /**
     * No code in this class assigns a new value, so the send icon always posts a message with no
     * attachment; images go through showSendImageDialog instead.
     */
    String imageUrl = "";
    private String selectedOption;
    AlertDialog dialog;
    /**
     * Request codes 0, 1, 124 and 234 are all distinct, which lets onActivityResult and
     * onRequestPermissionsResult tell the camera, gallery, permission and drawing flows apart.
     */
    private int cameraRequestCode = 0;
    private int galleryRequestCode = 1;
    private final int permissionRequestCode = 124;
    private final int drawRequestCode = 234;
    String imagePath;
    private FloatingActionMenu fabMenu;
    FloatingActionButton attachFab;
    FloatingActionButton drawFab;
    /**
     * Which action to run once permissions are settled: 1 opens the photo source dialog, 2 opens
     * the drawing screen, and any other value does nothing; the two FAB click handlers set it
     * before calling requestMediaPermissions.
     */
    int pendingAction = 0;
    LinearLayoutManager layoutManager;
    Activity activity;
    /**
     * Either "chatAdmin" or "delete" in this class; onPrepareOptionsMenu reads it to choose which
     * menu item is visible.
     */
    String chatMode = "chatAdmin";
    boolean deleteMode = false;
    private BroadcastReceiver pushReceiver;
    CardView replyCard;
    TextView replyNameView, replyMessageView;
    ImageView replyCancelView, replyImageView;
    /**
     * Paging state: isLoadingMore marks a page request in flight, isLastPage is reported to
     * PaginationScroll, and noMoreData is set once the server answers "no data".
     */
    private boolean isLoadingMore = false;
    private boolean isLastPage = false;
    private boolean noMoreData = false;
    /**
     * Start value sent with each page request, advanced by the size of every page received. For
     * example, it starts at 1, a first page of 20 moves it to 21, and a next page of 20 moves it
     * to 41.
     */
    private int messageOffset = 1;
    /**
     * Reply state set by a long click on a received message; sendMessage copies it into the
     * request and resets it, so a reply is attached to exactly one send.
     */
    boolean replyActive = false;
    String replyChatId = "", replyMessage = "";


    /**
     * Attaches the adapter and a PaginationScroll listener. The listener calls loadMoreItems when
     * the list nears its top, unless isLoading or isLastPage report true.
     */
    public void setupRecyclerView() {
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.addOnScrollListener(new PaginationScroll(layoutManager) {
            // Scrolling to the top loads older messages
            @Override
            protected void loadMoreItems() {
                // The flag is raised before the request starts so that further scroll events see a
                // load in progress; loadNextPage's callbacks clear it again.
                isLoadingMore = true;
                Log.e("load items","---");
                if (!noMoreData){
                    loadNextPage();
                }
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }
        });
    }

    /**
     * Wires adapter events to this fragment. A long click on one's own message enters delete mode.
     * A long click on someone else's message prepares a reply. Plain clicks either open reply
     * details or show the attached image.
     */
    public void setupAdapterCallbacks() {
        chatAdapter.setOnChatItemSelectedListener(new ChatAdapter.OnChatItemSelected() {
            @Override
            public void onSentMessageLongClick(int chatId) {
                // Switching the mode and then invalidating the menu makes onPrepareOptionsMenu run
                // again and show the delete item in place of the admin chat item; the cast
                // requires the host activity to be MainPage.
                chatMode = "delete";
                deleteMode = true;
                if (activity != null) {
                    ((MainPage) activity).showDeleteOption();
                    activity.invalidateOptionsMenu();
                }
            }

            @Override
            public void onReceivedMessageLongClick(String chatId, ChatMsgDetailsWithChatId msg, Bitmap bitmap) {
                String content = msg.getPath();
                // The thumbnail is shown in the reply card only when the message has a non-blank
                // path and the adapter supplied a decoded bitmap; otherwise the image view is
                // hidden.
                if (content == null || content.trim().equals("") || bitmap == null) {
                    replyImageView.setVisibility(View.GONE);
                } else {
                    replyImageView.setImageBitmap(bitmap);
                    replyImageView.setVisibility(View.VISIBLE);
                }
                replyChatId = msg.getChatid();
                replyMessage = msg.getMessage();
                replyActive = true;
                replyCard.setVisibility(View.VISIBLE);
                replyNameView.setText(msg.getuName());
                replyMessageView.setText(msg.getMessage());
            }

            @Override
            public void onSentMessageClick(int chatId, ChatMsgDetailsWithChatId msg) {
                String rawUrl = getPathForChatId(chatId);
                String tempchatid = msg.getReplyChatId();
                String tempMsg = msg.getReplyMessage();
                // A message that quotes another (both reply id and reply text non-empty) opens the
                // details screen even if it also carries an image. A message with an empty path or
                // the literal text "null" does nothing on click.
                if (tempchatid != null && tempMsg != null && !tempchatid.equals("") && !tempMsg.equals("")) {
                    openMessageDetails(msg);
                } else if (rawUrl == null || rawUrl.equalsIgnoreCase("") || rawUrl.equalsIgnoreCase("null")) {
                } else {
                    Log.e("rawUrl", "--" + rawUrl);
                    String finalurl = Constant.serverRoot() + "chat";
                    // Server paths may be relative with a leading "..", which is dropped. For
                    // example, "../uploads/a.png" becomes serverRoot + "chat/uploads/a.png", while
                    // "/uploads/a.png" is appended unchanged.
                    if (rawUrl.startsWith("..")) {
                        finalurl += rawUrl.substring(2);
                    } else {
                        finalurl += rawUrl;
                    }
                    Log.e("finalurl", "--" + finalurl);
                    showImageDialog(finalurl, getMessageForChatId(chatId));
                }
            }

            @Override
            public void onReceivedMessageClick(int chatId, ChatMsgDetailsWithChatId msg) {
                String rawUrl = getPathForChatId(chatId);
                String tempchatid = msg.getReplyChatId();
                String tempMsg = msg.getReplyMessage();
                // Same handling as for sent messages: a reply opens the details screen, an empty
                // or "null" path is ignored, and any other path is turned into a full image URL.
                if (tempchatid != null && tempMsg != null && !tempchatid.equals("") && !tempMsg.equals("")) {
                    openMessageDetails(msg);
                } else if (rawUrl == null || rawUrl.equalsIgnoreCase("") || rawUrl.equalsIgnoreCase("null")) {
                } else {
                    Log.e("rawUrl", "--" + rawUrl);
                    String finalurl = Constant.serverRoot() + "chat";
                    if (rawUrl.startsWith("..")) {
                        finalurl += rawUrl.substring(2);
                    } else {
                        finalurl += rawUrl;
                    }
                    Log.e("finalurl", "--" + finalurl);
                    showImageDialog(finalurl, getMessageForChatId(chatId));
                }
            }
        });
    }

    /**
     * Shows the first page. When more pages may exist it adds the adapter's header row, which
     * marks that older messages can still be loaded; otherwise it flags the last page. It then
     * scrolls to the newest message at the bottom.
     */
    private void loadFirstPage(ArrayList<ChatMsgDetailsWithChatId> items) {
        Log.d("load", "loadFirstPage: ");
        progressBar.setVisibility(View.GONE);
        chatAdapter.addMessages(items);
        if (!noMoreData) {
            chatAdapter.showHeader();
        } else {
            isLastPage = true;
        }
        chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    /**
     * Prepends an older page. The header is hidden first so that it can be re-added above the new
     * rows. The page is reversed before it reaches the adapter, while chatMessages keeps the order
     * in which the page arrived.
     */
    private void loadPreviousPage(ArrayList<ChatMsgDetailsWithChatId> items) {
        Log.d("load", "loadPreviousPage: ");
        chatAdapter.hideHeader();
        isLoadingMore = false;
        Collections.reverse(items);
        chatAdapter.prependMessages(items);
        if (!noMoreData) {
            chatAdapter.showHeader();
        } else {
            isLastPage = true;
        }
    }

    /**
     * Used when the server reports no more data: it drops the header row and clears the loading
     * flag so that the spinner state and the scroll listener settle.
     */
    public void resetPagination() {
        chatAdapter.hideHeader();
        isLoadingMore = false;
    }

    /**
     * Returns to normal mode so the next menu preparation shows the admin chat item, and clears
     * the adapter's selection.
     */
    public void exitDeleteMode() {
        chatMode = "chatAdmin";
        if (chatAdapter != null) {
            chatAdapter.clearSelection();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after the server confirms a delete. The adapter drops its selected rows, MainPage
     * hides its delete option, and each id is then removed from chatMessages by index. An id not
     * found gives -1, which ArrayList.remove rejects with an IndexOutOfBoundsException that the
     * caller's catch absorbs.
     */
    public void removeChats(ArrayList<String> removedChatIds) {
        if (chatAdapter != null) {
            chatAdapter.deleteSelectedMessages();
        }
        if (activity != null) {
            ((MainPage) activity).hideDeleteOption();
        }
        for (int i = 0; i < removedChatIds.size(); i++) {
            int index = findChatIndex(removedChatIds.get(i));
            chatMessages.remove(index);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means this fragment must be hosted by an Activity; the stored reference is used
        // later for MainPage calls and menu invalidation.
        this.activity = (Activity) context;
    }

    /**
     * Compares ids case-insensitively and keeps scanning, so the last match wins; -1 means no
     * message has that id.
     */
    public int findChatIndex(String chatId) {
        int index = -1;
        for (int i = 0; i < chatMessages.size(); i++) {
            if (chatId.equalsIgnoreCase(chatMessages.get(i).getChatid())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Shows a zoomable image with its caption. The created dialog replaces whatever the shared
     * dialog field held, and Picasso shows a placeholder until the URL has loaded.
     */
    public void showImageDialog(String url, String msg) {
        AlertDialog.Builder myDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.chat_imag_view_dia, null);
        myDialog.setView(dialogView);
        dialog = myDialog.create();
        dialog.show();

        PhotoView selectedIv = (PhotoView) dialogView.findViewById(R.id.sel_iv);
        TextView msgTv = (TextView) dialogView.findViewById(R.id.send_msg_tv);

        Picasso.get().load(url).placeholder(R.drawable.ic_picture).into(selectedIv);
        msgTv.setText(msg);
    }

    /**
     * Collects every media permission still missing. If any helper reports that no rationale is
     * due, it first shows an explanation (for example "You need to grant access to Write Storage,
     * Camera") and requests only after OK. Otherwise it requests directly. When nothing is
     * missing, including on every version below API 23, the pending action runs at once.
     */
    private void requestMediaPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> showPermissionsList = new ArrayList<>();
        boolean isReadAllowed = checkReadStoragePermission(listPermissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isReadAllowed) {
            showPermissionsList.add("Read, ");
        }
        boolean isWriteAllowed = checkWriteStoragePermission(listPermissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isWriteAllowed) {
            showPermissionsList.add("Write Storage");
        }
        boolean isCameraAllowed = checkCameraPermission(listPermissionsNeeded, Manifest.permission.CAMERA);
        if (!isCameraAllowed) {
            showPermissionsList.add("Camera");
        }
        if (listPermissionsNeeded.size() > 0) {
            if (showPermissionsList.size() > 0) {
                String message = "You need to grant access to " + showPermissionsList.get(0);
                for (int i = 1; i < showPermissionsList.size(); i++) {
                    message = message + ", " + showPermissionsList.get(i);
                }
                showConfirmDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), permissionRequestCode);
                        }
                    }
                });
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), permissionRequestCode);
                }
            }
        } else {
            if (pendingAction == 1) {
                showImageSourceDialog();
            } else if (pendingAction == 2) {
                Intent it = new Intent(getActivity(), DrawDoubts.class);
                it.putExtra("from", "group");
                startActivityForResult(it, drawRequestCode);
            }
        }
    }

    /**
     * Cancel has no listener, so declining only closes the dialog and the pending action is not
     * run.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create().show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
    }

    /**
     * Passes every field of the message as string extras under fixed keys, so
     * MessageDetailsActivity must read the same key names.
     */
    public void openMessageDetails(ChatMsgDetailsWithChatId msg) {
        Intent it = new Intent(getActivity(), MessageDetailsActivity.class);
        it.putExtra("chatid", msg.getChatid());
        it.putExtra("chatroomid", msg.getChatroomid());
        it.putExtra("userid", msg.getUserId());
        it.putExtra("date", msg.getDate());
        it.putExtra("uname", msg.getuName());
        it.putExtra("message", msg.getMessage());
        it.putExtra("profile", msg.getProfile());
        it.putExtra("path", msg.getPath());
        it.putExtra("replychatid", msg.getReplyChatId());
        it.putExtra("replymessage", msg.getReplyMessage());
        it.putExtra("repliedusername", msg.getRepliedUserName());
        it.putExtra("repliedpath", msg.getRepliedPath());
        startActivity(it);
    }

    /**
     * Drops entries that have no user id from both the page and chatMessages before display.
     * Removal by object works because the page's elements were just added to chatMessages.
     */
    public void filterAndShowMessages(ArrayList<ChatMsgDetailsWithChatId> msgList) {
        for (Iterator<ChatMsgDetailsWithChatId> it = msgList.iterator(); it.hasNext(); ) {
            ChatMsgDetailsWithChatId s = it.next();
            if (s.getUserId() == null) {
                it.remove();
                chatMessages.remove(s);
            }
        }
        loadPreviousPage(msgList);
    }


    /**
     * Uses the platform AlertDialog rather than the imported androidx one. Choices are matched by
     * their label text, so a label changed in the array must also be changed in the comparisons.
     */
    private void showImageSourceDialog() {
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    selectedOption = "Take Photo";
                    launchCamera();
                } else if (options[item].equals("Choose from Library")) {
                    selectedOption = "Choose from Library";
                    openGallery();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void launchCamera() {
        // Without an output URI the camera returns only a small thumbnail bitmap in the "data"
        // extra, which handleCapturedImage reads.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, cameraRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Accepts only when every returned result is granted, for one, two or three
            // permissions, matching how many were missing. Any denial, or an empty result array
            // from an interrupted request, shows the toast instead.
            if ((grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED
            ) || (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) || (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                launchPendingAction();
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false only when the permission is missing and no rationale should be shown. A
     * missing permission is added to the request list either way, and below API 23 the check is
     * skipped and true returned.
     */
    private boolean checkReadStoragePermission(List<String> listPermissionsNeeded, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same rule as the read check, for write storage: missing means queued for request, and false
     * means the explanation dialog will be shown first.
     */
    private boolean checkWriteStoragePermission(List<String> listPermissionsNeeded, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same rule for the camera permission; it is required even for gallery or drawing, because all
     * three are checked together.
     */
    private boolean checkCameraPermission(List<String> listPermissionsNeeded, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = getActivity().checkSelfPermission(android.Manifest.permission.CAMERA);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs the action chosen before the permission prompt. The drawing screen is started for a
     * result under drawRequestCode, with "from" set to "group".
     */
    public void launchPendingAction() {
        if (pendingAction == 1) {
            showImageSourceDialog();
        } else if (pendingAction == 2) {
            Intent it = new Intent(getActivity(), DrawDoubts.class);
            it.putExtra("from", "group");
            startActivityForResult(it, drawRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results are processed only on RESULT_OK. The drawing result below is
        // checked whatever the result code, as long as an "imgUrl" extra is present.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                handleGalleryResult(data);
            } else if (requestCode == cameraRequestCode) {
                handleCapturedImage(data);
            }
        }
        if (requestCode == drawRequestCode) {
            if (data != null && data.getStringExtra("imgUrl") != null) {
                // The drawing screen returns a file path. The bitmap is loaded from it and then
                // re-saved through saveBitmapToUri, so the 1 MB limit applies to drawings too.
                Bitmap selectedImage = loadBitmapFromFile(data.getStringExtra("imgUrl"));
                Uri savedUri = saveBitmapToUri(getActivity(), selectedImage);
                if (savedUri != null) {
                    imagePath = getImagePath(savedUri);
                    showSendImageDialog(selectedImage);
                }
            }
        }
    }

    /**
     * Resolves a MediaStore content URI to its file path through the DATA column, reading the
     * first row of the query result.
     */
    public String getImagePath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return imgPath;
    }

    /**
     * Decodes the picked image at full size and saves a copy to the media store, which applies the
     * size limit, before offering it for sending; a decode failure shows a toast.
     */
    private void handleGalleryResult(Intent data) {
        Bitmap selectedImage = null;
        if (data != null) {
            try {
                selectedImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                imageUri = saveBitmapToUri(getActivity(), selectedImage);
                if (imageUri != null) {
                    imagePath = getImagePath(imageUri);
                    showSendImageDialog(selectedImage);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Selected image not loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleCapturedImage(Intent data) {
        // The thumbnail comes from the intent extras, so the sent image has the camera app's
        // preview size rather than full resolution.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        imageUri = saveBitmapToUri(getActivity(), photo);
        if (imageUri != null) {
            imagePath = getImagePath(imageUri);
            showSendImageDialog(photo);
        }
    }

    /**
     * Shows the chosen image with a caption field. Sending requires a non-empty caption, the
     * bitmap is encoded only when Send is pressed, and the dialog stays open until a valid send.
     */
    public void showSendImageDialog(Bitmap selectedImage) {

        AlertDialog.Builder myDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.chat_msg_send_dia, null);
        myDialog.setView(dialogView);
        dialog = myDialog.create();
        dialog.show();

        ImageView selectedIv = (ImageView) dialogView.findViewById(R.id.sel_iv);
        EditText messageEt = (EditText) dialogView.findViewById(R.id.send_msg_et);
        Button sendMsgBtn = (Button) dialogView.findViewById(R.id.send_msg_btn);

        selectedIv.setImageBitmap(selectedImage);
        sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageEt.getText().toString();
                if (!msg.equalsIgnoreCase("")) {
                    sendMessage(msg, encodeBitmapBase64(selectedImage));
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Message not be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Stores the bitmap in the media store when its PNG form is under 1 MB
    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        // The size is measured with integer division. For example, 1,048,575 bytes gives 1023 KB
        // and then 0 MB and is accepted, while 1,500,000 bytes gives 1464 KB and then 1 MB and is
        // rejected with a toast.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        byte[] photoInByte = bytes.toByteArray();
        long lengthMb = (photoInByte.length / 1024) / 1024;
        if (lengthMb < 1) {
            // A null return from insertImage means the store did not accept the image; callers
            // then skip the send dialog because they receive a null URI.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            if (path == null) {
                Toast.makeText(getActivity(), "Selected image not saved", Toast.LENGTH_SHORT).show();
                return null;
            }
            return Uri.parse(path);
        } else {
            Toast.makeText(getActivity(), "Selected image size is high", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * PNG is lossless, so the quality argument has no effect. Base64.DEFAULT wraps its output with
     * line breaks, and sendMessage adds the data:image/png;base64 prefix.
     */
    public String encodeBitmapBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] byteFormat = outputStream.toByteArray();
        return Base64.encodeToString(byteFormat, Base64.DEFAULT);
    }

    public void deleteChatRequest(String chatId, ArrayList<String> removedChatIds) {
        // The chatId argument may hold several ids joined by commas, as built by joinWithComma;
        // the list form is kept for local removal once the server reports success.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create()).build();
        progressBar.setVisibility(View.VISIBLE);
        Api api = retrofit.create(Api.class);
        api.deleteCommonChat(new DeleteChatReq(chatId)).enqueue(new Callback<DeleteChatResponse>() {
            @Override
            public void onResponse(Call<DeleteChatResponse> call, Response<DeleteChatResponse> response) {
                try {
                    // The server's message is toasted whether or not the delete succeeded.
                    // Exceptions inside the handler are caught so that the spinner is still hidden
                    // afterward.
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            removeChats(removedChatIds);
                        }
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DeleteChatResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Req Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns null when the file is missing or reading it throws; BitmapFactory.decodeFile also
     * returns null for content it cannot decode.
     */
    public Bitmap loadBitmapFromFile(String url) {
        try {
            File file = new File(url);
            if (!file.exists()) {
                return null;
            }
            return BitmapFactory.decodeFile(url);
        } catch (Exception er) {
            return null;
        }
    }

    /**
     * Scans the whole list and returns the path of the last message whose id equals the target.
     * Every id is parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException;
     * the result is "" when nothing matches.
     */
    public String getPathForChatId(int targetChatId) {
        String filePath = "";
        for (int i = 0; i < chatMessages.size(); i++) {
            int chatId = Integer.parseInt(chatMessages.get(i).getChatid());
            Log.e("chatidlt", "--" + chatId);
            if (targetChatId == chatId) {
                filePath = chatMessages.get(i).getPath();
            }
        }
        return filePath;
    }

    /**
     * Builds the id list for the delete request. For example, ["12", "15", "20"] becomes
     * "12,15,20", and an empty list gives "".
     */
    public String joinWithComma(ArrayList<String> nameList) {
        String joined = "";
        for (int i = 0; i < nameList.size(); i++) {
            if (i == 0) {
                joined = nameList.get(i);
            } else {
                joined += "," + nameList.get(i);
            }
        }
        return joined;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Declaring an options menu makes the fragment receive onCreateOptionsMenu,
        // onPrepareOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both items are inflated every time; onPrepareOptionsMenu then hides one of them
        // according to chatMode.
        inflater.inflate(R.menu.chat_menu_admin, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem chatAdminItem = menu.findItem(R.id.admin_chat);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);

        // Any mode other than "chatAdmin" is treated as delete mode.
        if (chatMode.equalsIgnoreCase("chatAdmin")) {
            deleteItem.setVisible(false);
            chatAdminItem.setVisible(true);
        } else {
            deleteItem.setVisible(true);
            chatAdminItem.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, sets the click handlers, resets paging, and starts the first network
        // load before the adapter is built. This works because Retrofit delivers callbacks on the
        // main thread only after this method has returned.
        View v = inflater.inflate(R.layout.fragment_chat, container, false);
        chatRecyclerView = (RecyclerView) v.findViewById(R.id.chat_rv);
        sendImageView = (ImageView) v.findViewById(R.id.msg_send_iv);
        messageInput = (EditText) v.findViewById(R.id.your_msg_et);
        sendLayout = (LinearLayout) v.findViewById(R.id.send_msg_lay);
        progressBar = (ProgressBar) v.findViewById(R.id.main_progress);
        fabMenu = (FloatingActionMenu) v.findViewById(R.id.fab_menu);
        attachFab = (FloatingActionButton) v.findViewById(R.id.img_attach_fab);
        drawFab = (FloatingActionButton) v.findViewById(R.id.draw_fab);
        replyCard = (CardView) v.findViewById(R.id.reply_lay);
        replyNameView = (TextView) v.findViewById(R.id.reply_to_name_tv);
        replyMessageView = (TextView) v.findViewById(R.id.reply_to_msg_tv);
        replyCancelView = (ImageView) v.findViewById(R.id.reply_cancel_iv);
        replyImageView = (ImageView) v.findViewById(R.id.reply_msg_iv);
        replyCard.setVisibility(View.GONE);

        // Cancelling a reply clears the card, the typed text and the saved reply id and message,
        // so the next send goes out without a quote.
        replyCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyMessageView.setText("");
                replyNameView.setText("");
                messageInput.setText("");
                replyChatId = "";
                replyMessage = "";
                replyActive = false;
                replyCard.setVisibility(View.GONE);
            }
        });

        drawFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMenu.isOpened()) {
                    fabMenu.close(true);
                }
                pendingAction = 2;
                requestMediaPermissions();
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
        // Paging state is reset here so that a recreated view starts again from offset 1 with an
        // empty list.
        chatMessages = new ArrayList<>();
        messageOffset = 1;
        isLoadingMore = false;
        noMoreData = false;
        isLastPage = false;
        userId = GlobalSharedPrefManager.getInstance(getActivity()).getUserId();
        userName = GlobalSharedPrefManager.getInstance(getActivity()).getUserName();
        allowChat = GlobalSharedPrefManager.getInstance(getActivity()).getAllowChat();
        attachFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
                pendingAction = 1;
                requestMediaPermissions();
            }
        });
        // Users already allowed to chat load messages directly. Others first send a chat request,
        // and createChatRequest loads the list once that succeeds.
        if (!allowChat.equals("") && allowChat.equalsIgnoreCase("yes")) {
            loadChatList();
        } else {
            createChatRequest(userId, userName);
        }

        sendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!messageInput.getText().toString().equals("")) {
                    // Text messages carry imageUrl as their file argument, which leaves the
                    // request without an image.
                    sendMessage(messageInput.getText().toString(), imageUrl);
                } else {
                    Toast.makeText(getActivity(), "Message can't be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Handles only broadcasts with the "pushNotification" action, matching the filter used
        // when the receiver is registered in onResume.
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {
                    handleIncomingMessage(intent);
                }
            }
        };
        // The adapter starts empty and is filled by loadFirstPage, loadPreviousPage and the send
        // and push paths.
        chatAdapter = new ChatAdapter(getActivity(), new ArrayList<ChatMsgDetailsWithChatId>(), userId);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
        setupRecyclerView();
        setupAdapterCallbacks();
        return v;
    }

    /**
     * Fetches the next older page, starting at messageOffset, with a new client that has 15-second
     * timeouts and body logging. A success prepends the page and moves the offset forward by its
     * full size, even if some entries are filtered out later; "no data" ends paging.
     */
    public void loadNextPage() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.serverRoot() + "chat/api/").client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        // The same endpoint and request shape as loadChatList. Only the offset differs, and with
        // it how the result is placed in the list.
        api.getCommonChatGet(new GetCommonChatReq("" + messageOffset)).enqueue(new Callback<ChatMsgResponseWithId>() {
            @Override
            public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<ChatMsgDetailsWithChatId> msgList = response.body().getChatMsgDetails();
                            if (msgList != null && msgList.size() > 0) {
                                chatMessages.addAll(0, msgList);
                                messageOffset += msgList.size();
                                Log.e("cnt", "--" + messageOffset);
                                Log.e("cnt", "--" + chatMessages.size());
                                filterAndShowMessages((ArrayList<ChatMsgDetailsWithChatId>) msgList);
                            }
                        } else if (message.equalsIgnoreCase("no data")) {
                            noMoreData = true;
                            resetPagination();
                        } else {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                isLoadingMore = false;
            }

            @Override
            public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                isLoadingMore = false;
                Toast.makeText(getActivity(), "Req Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Registers the user for chat. On success it stores "allowchat" as "yes" in the "MsbPref"
     * preferences and then loads the first page, so the toast with the server message appears in
     * either case.
     */
    public void createChatRequest(String userId, String name) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create()).build();
        progressBar.setVisibility(View.VISIBLE);
        Api api = retrofit.create(Api.class);
        api.sendChatReq(new ChatAddReq(userId, name)).enqueue(new Callback<ChatAddResponse>() {
            @Override
            public void onResponse(Call<ChatAddResponse> call, Response<ChatAddResponse> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("allowchat", "yes");
                            editor.apply();
                            loadChatList();
                        }
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ChatAddResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Req Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Finds a message's text by numeric chat id for the image caption, following the same
     * last-match and parseInt rules as getPathForChatId.
     */
    public String getMessageForChatId(int targetChatId) {
        String msg = "";
        for (int i = 0; i < chatMessages.size(); i++) {
            int chatId = Integer.parseInt(chatMessages.get(i).getChatid());
            if (targetChatId == chatId) {
                msg = chatMessages.get(i).getMessage();
            }
        }
        return msg;
    }

    /**
     * Prepares the saved topic list before subscribing, and records the topic only once Firebase
     * confirms the subscription.
     */
    public void subscribeToTopic(String topic) {
        GlobalSharedPrefManager.getInstance(getActivity()).prepareTopics();
        Log.e("subscribe", "--" + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("log", "subscribe success");
                GlobalSharedPrefManager.getInstance(getActivity()).addSubscriptionTopic(topic);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("log", "subscribe failed");
            }
        });
    }

    /**
     * Removes the topic from the saved list only after Firebase confirms the unsubscribe; a
     * failure is only logged.
     */
    public void unsubscribeFromTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("log", "unsubscribe success");
                GlobalSharedPrefManager.getInstance(getActivity()).removeSubscriptionTopic(topic);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("log", "unsubscribe failed");
            }
        });
    }

    /**
     * Adds a pushed message to the list and the adapter. Messages with no sender, or sent by this
     * user, are ignored because the user's own messages are already added from the send response.
     */
    private void handleIncomingMessage(Intent intent) {
        ChatMsgDetailsWithChatId msg = (ChatMsgDetailsWithChatId) intent.getSerializableExtra("message");
        if (msg != null) {
            String senderId = msg.getUserId();
            if (senderId == null || senderId.equals(userId)) {
                return;
            }
            chatMessages.add(msg);
            chatAdapter.addMessage(msg);
            chatAdapter.notifyDataSetChanged();

            if (msg.getUserId().equalsIgnoreCase(userId)) {
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            } else {
                // Instead of jumping the list, a snackbar offers a View action that scrolls to the
                // last item, but only when the adapter holds more than one item.
                Snackbar snackbar = Snackbar.make(sendLayout, "New Message", Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.msg_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatAdapter.getItemCount() > 1) {
                            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                });
                snackbar.show();
            }
        }
    }

    /**
     * Clears the input and hides the reply card before the request, so the typed text is not
     * restored if the send fails.
     */
    public void sendMessage(String msg, String fileBase) {
        messageInput.setText("");
        if (replyCard.getVisibility() == View.VISIBLE) {
            replyCard.setVisibility(View.GONE);
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.serverRoot() + "chat/api/").client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        String tempChatId = "", tempMsg = "";
        // The reply state is copied into locals and reset at once, so a second send made while
        // this one is in flight carries no quote.
        if (replyActive) {
            tempChatId = replyChatId;
            tempMsg = replyMessage;
            replyChatId = "";
            replyMessage = "";
            replyActive = false;
        }
        CommonChatReq commonChatReq;
        // A non-empty file argument is sent as a PNG data URI; an empty one sends "" as the image
        // field.
        if (!fileBase.equalsIgnoreCase("")) {
            commonChatReq = new CommonChatReq(userId, msg, "data:image/png;base64," + fileBase, tempChatId, tempMsg);
        } else {
            commonChatReq = new CommonChatReq(userId, msg, "", tempChatId, tempMsg);
        }
        Log.e("id", "--" + userId);
        Log.e("msg", "--" + msg);
        Log.e("fileBase", "--" + fileBase);
        if(chatAdapter != null){
            chatAdapter.exitSelectionMode();
        }
        api.sendCommonMsg(commonChatReq).enqueue(new Callback<ChatMsgResponse>() {
            @Override
            public void onResponse(Call<ChatMsgResponse> call, Response<ChatMsgResponse> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<SendMsgResponse> msgList = response.body().getChatMsgDetails();
                            if (msgList != null && msgList.size() > 0) {
                                // The last element of the returned list is taken as the stored
                                // message. It is rebuilt into the display model with the server's
                                // id, date and path, then appended and scrolled into view.
                                SendMsgResponse sendMsgResponse = msgList.get(msgList.size() - 1);
                                String message_id = sendMsgResponse.getChatId();
                                String chatRoomId = sendMsgResponse.getChatRoomId();
                                String message_date = sendMsgResponse.getDate();
                                String message_text = sendMsgResponse.getMessage();
                                String message_path = sendMsgResponse.getPath();
                                String replychatId = (String) sendMsgResponse.getReplyChatId();
                                String repliedpath = (String) sendMsgResponse.getRepliedPath();
                                String repliedusername = (String) sendMsgResponse.getRepliedUsername();
                                String replymessage = (String) sendMsgResponse.getReplyMessage();
                                String userid = (String) sendMsgResponse.getUserId();
                                String profile = (String) sendMsgResponse.getProfile();
                                String uname = (String) sendMsgResponse.getUname();
                                ChatMsgDetailsWithChatId msg = new ChatMsgDetailsWithChatId(message_id, chatRoomId, userid, message_date, uname, message_text, profile, message_path, replychatId, replymessage, repliedusername, repliedpath);
                                chatMessages.add(msg);
                                if (chatAdapter != null) {
                                    chatAdapter.appendMessage(msg);
                                    chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ChatMsgResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("err","---"+t.getMessage());
                Toast.makeText(getActivity(), "Req Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the first page from messageOffset, using the same client setup as loadNextPage.
     */
    public void loadChatList() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder().client(httpClient).baseUrl(Constant.serverRoot() + "chat/api/").addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        api.getCommonChatGet(new GetCommonChatReq("" + messageOffset)).enqueue(new Callback<ChatMsgResponseWithId>() {
            @Override
            public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<ChatMsgDetailsWithChatId> msgList = response.body().getChatMsgDetails();
                            if (msgList != null && msgList.size() > 0) {
                                // The response list replaces chatMessages and is the same list
                                // object handed to loadFirstPage; offset 1 with a page of 20
                                // becomes 21.
                                chatMessages = (ArrayList<ChatMsgDetailsWithChatId>) msgList;
                                messageOffset = messageOffset + msgList.size();
                                Log.e("cnt -1", "--" + messageOffset);
                                Log.e("cnt -1", "--" + chatMessages.size());
                                loadFirstPage((ArrayList<ChatMsgDetailsWithChatId>) msgList);
                            }
                        } else {
                            // Unlike loadNextPage, a "no data" reply here still shows the server's
                            // message as a toast after paging has been stopped.
                            if (message.equalsIgnoreCase("no data")) {
                                noMoreData = true;
                                resetPagination();
                            }
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Req Failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Delete sends every selected id in one comma-joined request. With nothing selected,
            // it shows a prompt instead, and the item is reported as handled either way.
            case R.id.action_delete:
                if (chatAdapter != null) {
                    if (chatAdapter.getSelectedChatIds() != null && chatAdapter.getSelectedChatIds().size() > 0) {
                        deleteChatRequest(joinWithComma(chatAdapter.getSelectedChatIds()), chatAdapter.getSelectedChatIds());
                    } else {
                        Toast.makeText(activity, "Please select your chat", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case R.id.admin_chat:
                // Opens the admin chat screen; this item is visible only in "chatAdmin" mode.
                startActivity(new Intent(getActivity(), AdminChatActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Exposes the current mode, which in this class is either "chatAdmin" or "delete".
     */
    public String getChatMode() {
        return chatMode;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing and unregistering here pairs with onResume, so pushed messages reach this
        // screen only while it is in the foreground.
        unsubscribeFromTopic("/topics/admin_chat");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to the topic and registers the receiver each time the fragment resumes,
        // undoing what onPause did.
        subscribeToTopic("/topics/admin_chat");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }
}
