/*
 * Shows a shared chat thread. On creation it either registers the user for chat or loads the
 * newest messages from the server, then adds further pages at the top as the list is scrolled.
 * Every server call builds its own Retrofit client and reports back on the main thread. Each
 * result updates both the activity's messages list and the ChatAdapter, so the two must be kept in
 * step. New messages arrive as local "pushNotification" broadcasts, and a Firebase topic
 * subscription is held from onResume to onPause. Images come from the camera, the gallery or the
 * DrawDoubts screen after a storage and camera permission check; they are saved to MediaStore,
 * previewed and sent as base64 PNG, and a long click on a sent message enters a delete mode with
 * its own toolbar menu.
 */
package com.edu.magmemsb.activity;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.edu.magmemsb.model.ChatAddReq;
import com.edu.magmemsb.model.ChatAddResponse;
import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;
import com.edu.magmemsb.model.ChatMsgResponse;
import com.edu.magmemsb.model.ChatMsgResponseWithId;
import com.edu.magmemsb.model.CommonChatReq;
import com.edu.magmemsb.model.DeleteChatReq;
import com.edu.magmemsb.model.DeleteChatResponse;
import com.edu.magmemsb.model.GetCommonChatReq;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * NetworkChangeReceiver reports to this class through onNetworkConnectionChanged once onResume has
 * passed it to setConnectivityListener.
 */
public class ChatActivity extends AppCompatActivity implements NetworkChangeReceiver.ConnectivityReceiverListener {

    RecyclerView chatRecyclerView;
    /**
     * Stays empty, so a text-only send from the input bar passes an empty file string and
     * sendMessage builds a request without an image.
     */
    String imageBase64="";
    ImageView sendImageView;
    EditText messageInput;
    ChatAdapter chatAdapter;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;

    /**
     * Holds the activity's own copy of the loaded messages, used for lookups by chat id.
     * fetchMessages replaces it, loadMoreMessages prepends to it, push broadcasts append to it and
     * deletes remove from it.
     */
    ArrayList<ChatMsgDetailsWithChatId> messages;
    String userId;
    String userName;
    String allowChat;
    Toolbar toolbar;
    LinearLayout sendMsgLayout;
    Uri imageUri;
    String imagePath;
    NetworkChangeReceiver networkReceiver;
    AlertDialog dialog;
    /**
     * Camera, gallery and drawing request codes must stay distinct, because onActivityResult picks
     * the handler by comparing against them.
     */
    private  int cameraRequestCode=0;
    private  int galleryRequestCode=1;
    private final int permissionRequestCode=124;
    private String pickSource;
    private FloatingActionMenu fabMenu;
    FloatingActionButton attachFab;
    FloatingActionButton drawFab;
    private final int drawRequestCode=234;
    ArrayList<String> selectedIds;
    boolean initialized = true;
    boolean pendingUpload=false;
    /**
     * 1 means attach an image and 2 means draw. It is set before the permission check so the
     * action can be resumed after an asynchronous permission grant.
     */
    int pendingAction = 0;

    /**
     * Either "chatAdmin" (normal) or "delete". onPrepareOptionsMenu, the back button and the
     * toolbar navigation all branch on it.
     */
    String mode="chatAdmin";
    boolean pageLoaded=false;
    private BroadcastReceiver messageReceiver;
    IntentFilter connectivityFilter;


    /**
     * Sent to the server as a string. It starts at 1 and grows by the number of messages received,
     * not by one page: a first load of 20 messages moves it to 21.
     */
    int pageNumber=1;
    /**
     * Blocks overlapping page requests. It is set when the scroll listener asks for more and
     * cleared when the request ends.
     */
    private boolean isLoadingMore=false;
    /**
     * The value the scroll listener sees as "last page". It is only set when a page is shown after
     * isLastPage has become true.
     */
    private boolean allLoaded=false;
    /**
     * Set when the server answers "no data"; loadMoreItems then skips the request.
     */
    private boolean isLastPage=false;
    boolean refreshPending=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatRecyclerView=(RecyclerView)findViewById(R.id.chat_rv);
        sendImageView=(ImageView)findViewById(R.id.msg_send_iv);
        messageInput=(EditText)findViewById(R.id.your_msg_et);
        sendMsgLayout=(LinearLayout)findViewById(R.id.send_msg_lay);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        fabMenu=(FloatingActionMenu)findViewById(R.id.fab_menu);
        attachFab=(FloatingActionButton)findViewById(R.id.img_attach_fab);
        drawFab=(FloatingActionButton)findViewById(R.id.draw_fab);
        progressBar=(ProgressBar)findViewById(R.id.main_progress);
        // The draw button first closes the menu, then records the pending action so the permission
        // check knows to open DrawDoubts.
        drawFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fabMenu.isOpened()){
                    fabMenu.close(true);
                }
                pendingAction=2;
                checkPermissionsAndProceed();
            }
        });
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fabMenu.isOpened()){
                    fabMenu.close(true);
                }
            }
        });
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setTitle("Doubts");
            toolbar.setTitleTextColor(Color.WHITE);

        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode the navigation arrow only leaves delete mode; otherwise it closes
                // the screen.
                if(mode.equalsIgnoreCase("delete"))
                {
                    exitDeleteMode();
                }
                else
                {
                    finish();
                }

            }
        });

        messages =new ArrayList<>();
        selectedIds = new ArrayList<>();
        messages = new ArrayList<>();

        pageNumber = 1;
        isLoadingMore = false;
        isLastPage = false;
        allLoaded = false;

        // The user id is also passed to the adapter and compared with message senders, so own
        // messages can be told apart.
        userId= GlobalSharedPrefManager.getInstance(ChatActivity.this).getUserId();
        userName= GlobalSharedPrefManager.getInstance(ChatActivity.this).getUserName();
        allowChat=GlobalSharedPrefManager.getInstance(ChatActivity.this).getAllowChat();


        attachFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.close(true);
                pendingAction=1;
                checkPermissionsAndProceed();
            }
        });
        // Any value other than "yes" (including empty) registers the user for chat first;
        // sendChatRequest then loads the messages itself on success.
        if(allowChat.equals(""))
        {
            sendChatRequest(userId,userName);
        }
        else if(allowChat.equalsIgnoreCase("yes"))
        {
            fetchMessages();
        }
        else
        {
            sendChatRequest(userId,userName);

        }

        sendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is rejected here; whitespace-only text is not, because the check
                // compares with the empty string only.
                if(!messageInput.getText().toString().equals(""))
                    sendMessage(messageInput.getText().toString(),imageBase64);
                else
                    Toast.makeText(ChatActivity.this,"Message can't be empty",Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter is created after fetchMessages or sendChatRequest is enqueued above. Their
        // callbacks run later on the main thread, so the adapter exists by the time they use it.
        chatAdapter = new ChatAdapter(ChatActivity.this, new ArrayList<ChatMsgDetailsWithChatId>(),userId);
        layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // setupPagination attaches the adapter to the list, so it must run after the adapter and
        // layout manager are set.
        setupPagination();
        setupItemListener();
        // Created here but registered only in onResume and removed in onPause, so pushes are
        // handled only while the screen is in front.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("pushNotification")) {

                    handlePushIntent(intent);
                }
            }

        };
        // Only builds the receiver and filter; registration happens in onResume.
        initNetworkReceiver();
    }

    /**
     * Adds the broadcast message to both lists. The list scrolls to the end if the sender is the
     * current user; otherwise a snackbar offers to scroll there.
     */
    private void handlePushIntent(Intent intent)
    {

        ChatMsgDetailsWithChatId message = (ChatMsgDetailsWithChatId) intent.getSerializableExtra("message");
        if (message != null) {

            messages.add(message);
            chatAdapter.addMessage(message);
            chatAdapter.notifyDataSetChanged();

            if (message.getUserId().equalsIgnoreCase(userId)) {
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            } else {
                Snackbar snackbar = Snackbar
                        .make(sendMsgLayout, "New Message", Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.msg_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The View action scrolls only when the list holds more than one item.
                        if(chatAdapter.getItemCount() > 1 )
                            chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                });

                snackbar.show();
            }

        }
    }
    /**
     * A Cancel press does nothing; only OK runs the given listener.
     */
    private void showConfirmDialog(String msg,DialogInterface.OnClickListener ok)
    {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("OK", ok).setNegativeButton("Cancel", null).create().show();
    }
    /**
     * Returns false only when the camera permission is missing and no rationale should be shown
     * (first request or "don't ask again"). Missing permissions are always added to the list
     * either way.
     */
    private boolean addCameraPermissionIfMissing(List<String> permissions, String cameraPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(cameraPermission);
                 if (!shouldShowRequestPermissionRationale(cameraPermission))
                    return false;
            }
        }
        return true;
    }
    private void handleCameraResult(Intent data) {
        // Without an output URI the capture intent returns only a small bitmap in the "data"
        // extra, and that bitmap is what gets saved and sent.
        Bitmap bmp = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The image is previewed only if it could be saved to MediaStore; a save that fails or is
        // too large stops here after a toast.
        imageUri = saveBitmapToUri(ChatActivity.this,bmp);
        if (imageUri != null) {
            imagePath = getRealPathFromUri(imageUri);
            showSendImageDialog(bmp);
        }
    }
    /**
     * Same rule as the camera helper: false only when read access is missing and no rationale
     * should be shown.
     */
    private  boolean addReadStoragePermissionIfMissing(List<String> permissions,String readStorage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(readStorage);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(readStorage))
                     return false;
            }
        }
        return true;
    }
    private void handleGalleryResult(Intent data)
    {
        // A null result intent is ignored silently. A decode IOException is logged and reported
        // with a toast.
        Bitmap bmp=null;
        if (data != null) {
            try {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imageUri = saveBitmapToUri(ChatActivity.this,bmp);

                if (imageUri != null) {
                    imagePath = getRealPathFromUri(imageUri);
                    showSendImageDialog(bmp);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ChatActivity.this, "Selected image not loaded", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Same rule for write access: false only when it is missing and no rationale should be shown.
     */
    private boolean addWriteStoragePermissionIfMissing(List<String>permissions,String writePermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(writePermission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(writePermission))
                    return false;
            }
        }
        return true;
    }
    /**
     * The first page goes into the adapter. The loading header is shown only while more pages may
     * exist, and the list then scrolls to the newest end.
     */
    private void showFirstPage(ArrayList<ChatMsgDetailsWithChatId> messages) {
        Log.d("load", "loadFirstPage: ");
        progressBar.setVisibility(View.GONE);
        chatAdapter.addMessages(messages);
        if (!isLastPage) {
            chatAdapter.showHeader();
        } else allLoaded = true;
        chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
    }
    /**
     * Called for each older page. The header is removed before the page is reversed and prepended,
     * then shown again unless the last page was reached.
     */
    private void showPreviousPage(ArrayList<ChatMsgDetailsWithChatId> messages) {
        Log.d("load", "loadPreviousPage: ");
        chatAdapter.hideHeader();
        isLoadingMore = false;
        Collections.reverse(messages);
        chatAdapter.prependMessages(messages);
        if (!isLastPage) {
            chatAdapter.showHeader();
        } else allLoaded = true;
    }
    private void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Collects every missing permission and labels those with no rationale. If any are missing it
     * asks (through a dialog when there are labels) and returns; the pending action then resumes
     * from onRequestPermissionsResult. With nothing missing it runs the action at once.
     */
    private void checkPermissionsAndProceed()
    {
        List<String> allPermissions = new ArrayList<>();
        List<String> perm = new ArrayList<>();
        if (!addReadStoragePermissionIfMissing(allPermissions, Manifest.permission.READ_EXTERNAL_STORAGE))
            perm.add("Read, ");
        if (!addWriteStoragePermissionIfMissing(allPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            perm.add("Write Storage");
        if (!addCameraPermissionIfMissing(allPermissions, Manifest.permission.CAMERA))
            perm.add("Camera");
        if (allPermissions.size() > 0) {
            if (perm.size() > 0) {
                // With only the camera label collected the dialog reads "You need to grant access
                // to Camera"; each further label is appended after ", ".
                String msg = "You need to grant access to " + perm.get(0);
                for (int i = 1; i < perm.size(); i++) {
                    msg = msg + ", " + perm.get(i);
                }
                showConfirmDialog(msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(allPermissions.toArray(
                                    new String[allPermissions.size()]), permissionRequestCode);
                    }
                });
                // Returns without running the action; it resumes only from
                // onRequestPermissionsResult once every requested permission is granted.
                return;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(allPermissions.toArray(
                            new String[allPermissions.size()]), permissionRequestCode);
                return;
            }
        }
        // The same dispatch as proceedWithPendingAction, reached when all permissions were already
        // held.
        if(pendingAction==1)
        {
            showImageSourceDialog();
        }
        else if(pendingAction==2){
            Intent i=new Intent(ChatActivity.this,DrawDoubts.class);
            i.putExtra("from","group");
            startActivityForResult(i,drawRequestCode);
        }
    }
    private void openGallery()
    {
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser result returns under galleryRequestCode, and handleGalleryResult reads the
        // picked image from the intent data.
        startActivityForResult(Intent.createChooser(intent,"Select File"),galleryRequestCode);
    }

    private void showImageSourceDialog()
    {
        // Options are matched by their label text in the click handler, so a label changed here
        // must also change there.
        final CharSequence[] options = { "Take Photo", "Choose from Library", "Cancel" };
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Take Photo")) {
                    pickSource = "Take Photo";
                    openCamera();
                } else if (options[which].equals("Choose from Library")) {
                    pickSource = "Choose from Library";
                    openGallery();


                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Matches chat ids case-insensitively and returns the last match, or -1 when none is found.
     */
    public int indexOfChat(String chatid)
    {
        int index=-1;
        for(int i=0;i<messages.size();i++)
        {
            if(chatid.equalsIgnoreCase(messages.get(i).getChatid()))
            {
                index=i;
            }
        }
        return index;
    }
    // Only images smaller than 1 MB are stored; larger ones return null.
    public Uri saveBitmapToUri(Context context,Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Uri uri;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Size is cut by integer division, so 1,048,575 bytes gives 1023 KB and 0 MB and is
        // stored, while 1,048,576 bytes gives 1 MB and is refused.
        long imageSizeBytes = bytes.toByteArray().length;
        long imageSizeKb = imageSizeBytes / 1024;
        long imageSizeMb = imageSizeKb / 1024;

        if (imageSizeMb < 1) {
            // insertImage returns the new content URI as a string, or null when the insert fails;
            // that null becomes a null Uri and a toast.
            String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
            uri = stored != null ? Uri.parse(stored) : null;
            if (uri == null)
                Toast.makeText(ChatActivity.this, "Selected image not saved", Toast.LENGTH_SHORT).show();
        }
        else {
            uri = null;
            Toast.makeText(ChatActivity.this, "Selected image size is high", Toast.LENGTH_SHORT).show();
        }
        return uri;
    }
    /**
     * Linear scan that parses each stored chat id as an int, so every id must be numeric. The last
     * match wins, and "" is returned when none matches.
     */
    public  String getPathByChatId(int chatid) {

        String path = "";
        for (int index = 0; index < messages.size(); index++) {
            if (chatid == Integer.parseInt(messages.get(index).getChatid())) {
                path = messages.get(index).getPath();
            }
        }
        return path;
    }

    /**
     * Re-encodes the bitmap at full PNG quality; sendMessage adds the data URI prefix later.
     */
    public String encodeBitmapBase64(Bitmap bitmap)
    {
        ByteArrayOutputStream outputStream= new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
        byte[] imageBytes=outputStream.toByteArray();
        return Base64.encodeToString(imageBytes,Base64.DEFAULT);
    }
    /**
     * Reads the DATA column from the first row the content resolver returns for the URI.
     */
    public String getRealPathFromUri(Uri imageUri) {
        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results are used only when the user confirmed (RESULT_OK); a
        // cancelled pick does nothing.
        if ((requestCode == galleryRequestCode || requestCode == cameraRequestCode) && resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode)
                handleGalleryResult(data);
            else if (requestCode == cameraRequestCode)
                handleCameraResult(data);
        }
        // The drawing result is taken whenever data is returned, without checking the result code.
        // It carries a file path in the "imgUrl" extra.
        if(requestCode==drawRequestCode && data!=null)
        {
            Bitmap bmp;
            // Returns null if the file is missing or cannot be read.
            bmp=loadBitmapFromPath(data.getStringExtra("imgUrl"));
            Uri uri=saveBitmapToUri(ChatActivity.this,bmp);
            if(uri!=null) {
                imagePath=getRealPathFromUri(uri);
                showSendImageDialog(bmp);
            }

        }
    }
    /**
     * Drops entries with no user id from both the page and the activity list, then displays the
     * page. loadMoreMessages has already added the page to messages, so both removals are needed
     * to keep them matched.
     */
    public void removeInvalidAndPrepend(ArrayList<ChatMsgDetailsWithChatId> messages) {

        for (Iterator<ChatMsgDetailsWithChatId> iter = messages.iterator(); iter.hasNext(); ) {
            ChatMsgDetailsWithChatId item = iter.next();
            if (item.getUserId() == null) {
                iter.remove();
                this.messages.remove(item);
            }
        }
        showPreviousPage(messages);

    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Losing connectivity replaces this screen with NoNetworkActivity; finish() closes this
        // one.
        if(!isConnected){


            Intent intent=new Intent(ChatActivity.this,NoNetworkActivity.class);


            startActivity(intent);
            finish();

        }
    }
    /**
     * Any exception, including a null path passed to File, is turned into a null result.
     */
    public Bitmap loadBitmapFromPath(String path)
    {
        try {
            File file = new File(path);
            if(file.exists()) {
                return BitmapFactory.decodeFile(path);

            }
            else
            {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }
    @Override
    public void onBackPressed() {
        // Back leaves delete mode first; only a second press leaves the screen.
        if(mode.equalsIgnoreCase("delete"))
        {
            exitDeleteMode();

        }
        else {
            super.onBackPressed();

        }
    }
    /**
     * Same scan as getPathByChatId: numeric ids, last match wins, "" when none matches.
     */
    public String getMessageByChatId(int chatid) {

        String message = "";
        for (int index = 0; index < messages.size(); index++) {
            if (chatid == Integer.parseInt(messages.get(index).getChatid())) {
                message = messages.get(index).getMessage();
            }
        }
        return message;
    }

    /**
     * Joins with commas and no spaces: ["12","15"] gives "12,15", and an empty list gives "".
     */
    public String joinWithComma(ArrayList<String> list)
    {
        String finalS="";
        for(int i=0;i<list.size();i++)
        {
            if(i==0)
            {
                finalS=list.get(i);
            }
            else
            {
                finalS=finalS+","+list.get(i);
            }
        }
        return finalS;
    }

    /**
     * Loads the first page, using the current pageNumber as the offset the server expects.
     */
    public void fetchMessages() {

        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(Constant.serverRoot() + "chat/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api requestInterface=retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        // The request carries pageNumber as text, so the first call sends "1".
        GetCommonChatReq getCommonChatReq=new GetCommonChatReq(""+pageNumber);
        Call<ChatMsgResponseWithId> call= requestInterface.getCommonChatGet(getCommonChatReq);
        call.enqueue(new Callback<ChatMsgResponseWithId>() {
            @Override
            public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {
                Toast toast=null;
                try
                {
                    if(response.body()!=null) {
                        // The old list is cleared for any body, even one whose status is not
                        // success.
                        messages.clear();
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if(status.equals("success"))
                        {

                            ArrayList<ChatMsgDetailsWithChatId> messagesList = (ArrayList<ChatMsgDetailsWithChatId>) response.body().getChatMsgDetails();
                            if(messagesList!=null&&messagesList.size()>0) {
                                // The response list replaces the activity list, and the same list
                                // object is handed to showFirstPage.
                                messages = messagesList;
                                pageNumber = pageNumber + (messagesList.size());
                                showFirstPage(messages);

                            }

                        }
                        else
                        {
                            // A "no data" reply marks the last page and hides the loading header;
                            // other failure messages are dropped silently here.
                            if(message.equalsIgnoreCase("no data")){
                                isLastPage = true;
                                resetPagination();
                            }
                        }

                    }
                    else
                    {
                        toast=Toast.makeText(ChatActivity.this,"No Response",Toast.LENGTH_LONG);
                        toast.show();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                // The progress bar is hidden even if parsing threw, because this follows the
                // catch.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChatActivity.this,"Req Failed",Toast.LENGTH_LONG).show();
            }
        });


    }
    /**
     * Shows a zoomable view of the image URL with its message text; Picasso shows the placeholder
     * until the image loads.
     */
    public void showImageDialog(String imageurl,String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.chat_imag_view_dia, null);
        builder.setView(dialogView);
        // The shared dialog field is overwritten, so showSendImageDialog's send button dismisses
        // whichever dialog was built last.
        dialog = builder.create();
        dialog.show();
        final PhotoView imageView=dialogView.findViewById(R.id.sel_iv);
        final TextView messageView=dialogView.findViewById(R.id.send_msg_tv);
        Picasso.get().load(imageurl).placeholder(R.drawable.ic_picture).into(imageView);
        messageView.setText(msg);

    }
    /**
     * Sends the comma-joined ids to the server; the list form of the same ids is kept to update
     * the local state on success.
     */
    public void deleteChats(final String ids,final ArrayList<String> messageIds)
    {
        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(Constant.serverRoot() + "chat/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api requestInterface=retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        DeleteChatReq deleteChatReq=new DeleteChatReq(ids);
        Call<DeleteChatResponse> call= requestInterface.deleteCommonChat(deleteChatReq);
        call.enqueue(new Callback<DeleteChatResponse>() {
            @Override
            public void onResponse(Call<DeleteChatResponse> call, Response<DeleteChatResponse> response) {
                Toast toast=null;
                try
                {
                    if(response.body()!=null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if(status.equals("success"))
                        {

                            // Local removal happens only on success; the server message is shown
                            // as a toast in either case.
                            deleteSelectedChats(messageIds);

                        }
                        toast=Toast.makeText(ChatActivity.this,""+message,Toast.LENGTH_SHORT);

                    }
                    else
                    {
                        toast=Toast.makeText(ChatActivity.this,"No Response",Toast.LENGTH_LONG);
                    }
                    toast.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<DeleteChatResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChatActivity.this,"Req Failed",Toast.LENGTH_LONG).show();
            }
        });


    }
    /**
     * Removes the selected rows from the adapter, then each id from the activity list by index,
     * and leaves delete mode.
     */
    public void deleteSelectedChats(ArrayList<String> messageIds)
    {
        if(chatAdapter!=null)
            chatAdapter.deleteSelectedMessages();
        for(int i=0;i<messageIds.size();i++)
        {
            // indexOfChat returns -1 for an id not held in messages.
            int index = indexOfChat(messageIds.get(i));
            messages.remove(index);

        }
        exitDeleteMode();

    }
    /**
     * Registers the user for chat. On success it stores "allowchat" as "yes" and goes straight on
     * to fetchMessages.
     */
    public void sendChatRequest(final String id, final String name) {

        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(Constant.serverRoot() + "chat/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api requestInterface=retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        ChatAddReq chatAddReq=new ChatAddReq(id,name);
        Call<ChatAddResponse> call= requestInterface.sendChatReq(chatAddReq);
        call.enqueue(new Callback<ChatAddResponse>() {
            @Override
            public void onResponse(Call<ChatAddResponse> call, Response<ChatAddResponse> response) {
                Toast toast=null;
                try
                {
                    if(response.body()!=null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if(status.equals("success"))
                        {
                            // Written to the "MsbPref" preferences file in private mode, under the
                            // key "allowchat".
                            SharedPreferences chatPref = getSharedPreferences("MsbPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = chatPref.edit();

                            editor.putString("allowchat", "yes");
                            editor.apply();
                            fetchMessages();

                        }
                        toast=Toast.makeText(ChatActivity.this,""+message,Toast.LENGTH_SHORT);


                    }
                    else
                    {
                        toast=Toast.makeText(ChatActivity.this,"No Response",Toast.LENGTH_LONG);

                    }
                    toast.show();

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ChatAddResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ChatActivity.this,"Req Failed",Toast.LENGTH_LONG).show();
            }
        });


    }
    /**
     * Loads the next older page using the offset left by earlier loads, then prepends it.
     */
    public void loadMoreMessages() {

        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(Constant.serverRoot() + "chat/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api requestInterface=retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        GetCommonChatReq getCommonChatReq=new GetCommonChatReq(""+pageNumber);
        Call<ChatMsgResponseWithId> call= requestInterface.getCommonChatGet(getCommonChatReq);
        call.enqueue(new Callback<ChatMsgResponseWithId>() {
            @Override
            public void onResponse(Call<ChatMsgResponseWithId> call, Response<ChatMsgResponseWithId> response) {
                Toast toast=null;
                try
                {
                    if(response.body()!=null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if(status.equals("success"))
                        {

                            ArrayList<ChatMsgDetailsWithChatId> messagesList = (ArrayList<ChatMsgDetailsWithChatId>) response.body().getChatMsgDetails();
                            if(messagesList!=null&&messagesList.size()>0) {
                                // Prepended to the activity list before filtering, so
                                // removeInvalidAndPrepend can drop invalid items from it too.
                                messages.addAll(0,messagesList);
                                // Advances the offset by the page size: after 20 more items an
                                // offset of 21 becomes 41.
                                pageNumber += messagesList.size();
                                removeInvalidAndPrepend(messagesList);
                            }

                        }
                        else
                        {
                            // "no data" marks the last page. Every non-success message, including
                            // "no data", is also shown as a toast.
                            if(message.equalsIgnoreCase("no data")){
                                isLastPage = true;
                                resetPagination();
                            }
                            toast=Toast.makeText(ChatActivity.this,""+message,Toast.LENGTH_LONG);
                            toast.show();

                        }

                    }
                    else
                    {
                        toast=Toast.makeText(ChatActivity.this,"No Response",Toast.LENGTH_LONG);
                        toast.show();

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                progressBar.setVisibility(View.GONE);
                // Cleared after success, failure or a caught exception, so the scroll listener can
                // ask again.
                isLoadingMore = false;

            }

            @Override
            public void onFailure(Call<ChatMsgResponseWithId> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                isLoadingMore = false;
                Toast.makeText(ChatActivity.this,"Req Failed",Toast.LENGTH_LONG).show();
            }
        });


    }
    /**
     * Clears the stored topic before subscribing and records the topic name only after Firebase
     * confirms it.
     */
    public void subscribeToTopic(final String topicName) {

        GlobalSharedPrefManager.getInstance(this).clearSubscribedTopic();
        Log.e("subscribe", "--" + topicName);
        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Log.e("log", "subscribe success");

                        GlobalSharedPrefManager.getInstance(ChatActivity.this).addSubscriptionTopic(topicName);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.e("log", "subscribe failed");
                    }
                });

    }
    /**
     * Sends text with an optional base64 PNG. A successful reply changes no local list; a failure
     * status shows the server message.
     */
    public void sendMessage(String msg,String base64File)
    {
        // The input is cleared before the request, so a failed send loses the typed text.
        messageInput.setText("");
        Retrofit retrofit = new Retrofit.Builder()

                .baseUrl(Constant.serverRoot() + "chat/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api requestInterface=retrofit.create(Api.class);
        progressBar.setVisibility(View.VISIBLE);
        CommonChatReq commonChatReq;
        if(!base64File.equalsIgnoreCase(""))
        {
            // A non-empty file string is sent as a data URI, for example "abc" becomes
            // "data:image/png;base64,abc"; the last two fields stay empty.
            commonChatReq = new CommonChatReq(userId,msg,"data:image/png;base64,"+base64File,"","");
        }
        else
        {
           commonChatReq = new CommonChatReq(userId,msg,"","","");
        }

        Log.e("id","--"+userId);
        Log.e("msg","--"+msg);
        Log.e("fileBase","--"+base64File);

        Call<ChatMsgResponse> call= requestInterface.sendCommonMsg(commonChatReq);
        call.enqueue(new Callback<ChatMsgResponse>() {
            @Override
            public void onResponse(Call<ChatMsgResponse> call, Response<ChatMsgResponse> response) {
                Toast toast=null;
                try
                {
                    if(response.body()!=null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if(status.equals("success"))
                        {

                        }
                        else
                        {

                            toast=Toast.makeText(ChatActivity.this,""+message,Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                    else
                    {
                        toast=Toast.makeText(ChatActivity.this,"No Response",Toast.LENGTH_LONG);
                        toast.show();

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ChatMsgResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("err","---"+t.getMessage());
                Toast.makeText(ChatActivity.this,"Req Failed",Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Passes each field of the message as a separate string extra to MessageDetailsActivity,
     * including the reply fields.
     */
    public void openMessageDetails(ChatMsgDetailsWithChatId chatMsgDetailsWithChatId)
    {
        Intent intent=new Intent(ChatActivity.this,MessageDetailsActivity.class);
        intent.putExtra("chatid",chatMsgDetailsWithChatId.getChatid());
        intent.putExtra("chatroomid",chatMsgDetailsWithChatId.getChatroomid());
        intent.putExtra("userid",chatMsgDetailsWithChatId.getUserId());
        intent.putExtra("date",chatMsgDetailsWithChatId.getDate());
        intent.putExtra("uname",chatMsgDetailsWithChatId.getuName());
        intent.putExtra("message",chatMsgDetailsWithChatId.getMessage());
        intent.putExtra("profile",chatMsgDetailsWithChatId.getProfile());
        intent.putExtra("path",chatMsgDetailsWithChatId.getPath());
        intent.putExtra("replychatid",chatMsgDetailsWithChatId.getReplyChatId());
        intent.putExtra("replymessage",chatMsgDetailsWithChatId.getReplyMessage());
        intent.putExtra("repliedusername",chatMsgDetailsWithChatId.getRepliedUserName());
        intent.putExtra("repliedpath",chatMsgDetailsWithChatId.getRepliedPath());
        startActivity(intent);

    }
    /**
     * The filter listens for the connectivity change broadcast; registration is left to onResume.
     */
    public void initNetworkReceiver() {
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
    }
    /**
     * Removes the stored topic only after Firebase confirms the unsubscribe.
     */
    public void unsubscribeFromTopic(final String topicName)
    {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Log.e("log","unsubscribe success");
                        GlobalSharedPrefManager.getInstance(ChatActivity.this).removeSubscriptionTopic(topicName);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("log","unsubscribe failed");
                    }
                });

    }
    /**
     * Removes the loading header and frees the loading flag; it does not reset the offset.
     */
    public void resetPagination() {
        chatAdapter.hideHeader();
        isLoadingMore = false;
    }
    public void setupItemListener()
    {
        // A long click on a sent message enters delete mode; plain clicks open reply details or a
        // full image view.
        chatAdapter.setOnChatItemSelectedListener(new ChatAdapter.OnChatItemSelected() {
            @Override
            public void onSentMessageLongClick(int chatId) {

                mode="delete";
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the delete item
                // replaces the admin chat item.
                invalidateOptionsMenu();
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle("Delete");
                    toolbar.setTitleTextColor(Color.WHITE);
                }
            }

            @Override
            public void onReceivedMessageClick(int chatId,ChatMsgDetailsWithChatId chatMsgDetailsWithChatId) {

                // A reply opens the details screen first. Only a message with no reply but a path
                // other than "", "null" or null opens the image dialog.
                String path=getPathByChatId(chatId);
                String replyId=chatMsgDetailsWithChatId.getReplyChatId();
                String replyMsg=chatMsgDetailsWithChatId.getReplyMessage();
                if(replyId!=null&&replyMsg!=null&&!replyId.equals("")&&!replyMsg.equals(""))
                {
                    openMessageDetails(chatMsgDetailsWithChatId);
                }
                else if(path!=null&&!path.equalsIgnoreCase("")&&!path.equalsIgnoreCase("null"))
                {

                    String rawUrl;
                    Log.e("rawUrl","--"+path);
                    // Leading ".." is removed: "../img/a.png" becomes "/img/a.png", giving
                    // serverRoot() + "chat/img/a.png". A path without it is appended as is after
                    // "chat".
                    if(path.startsWith("..")) {
                        rawUrl = path.substring(2);
                    }
                    else
                    {
                        rawUrl=path;
                    }
                    final String finalUrl =Constant.serverRoot() + "chat"+rawUrl;
                    Log.e("finalurl","--"+finalUrl);
                    showImageDialog(finalUrl,getMessageByChatId(chatId));
                }
            }

            @Override
            public void onSentMessageClick(int chatId,ChatMsgDetailsWithChatId chatMsgDetailsWithChatId) {
                // Same routing as for received messages: reply details first, then the image
                // dialog for a usable path.
                String path=getPathByChatId(chatId);
                String replyId=chatMsgDetailsWithChatId.getReplyChatId();
                String replyMsg=chatMsgDetailsWithChatId.getReplyMessage();
                if(replyId!=null&&replyMsg!=null&&!replyId.equals("")&&!replyMsg.equals(""))
                {
                    openMessageDetails(chatMsgDetailsWithChatId);
                }
                else if(path!=null&&!path.equalsIgnoreCase("")&&!path.equalsIgnoreCase("null"))
                {
                    String rawUrl;
                    Log.e("rawUrl","--"+path);
                    if(path.startsWith("..")) {
                         rawUrl = path.substring(2);
                    }
                    else
                    {
                         rawUrl=path;
                    }
                    final String finalUrl = Constant.serverRoot() + "chat"+rawUrl;
                    Log.e("finalurl","--"+finalUrl);
                    showImageDialog(finalUrl,getMessageByChatId(chatId));
                }
            }
            @Override
            public void onReceivedMessageLongClick(String chatId, ChatMsgDetailsWithChatId chatMsgDetailsWithChatId, Bitmap bitmap) {

            }
        });

    }
    /**
     * Back to "chatAdmin": clears the adapter's selection, redraws the rows, and restores the menu
     * and the "Doubts" title.
     */
    public void exitDeleteMode()
    {
        mode="chatAdmin";
        if(chatAdapter!=null) {
            chatAdapter.clearSelection();
            chatAdapter.notifyDataSetChanged();
        }
        invalidateOptionsMenu();
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setTitle("Doubts");
            toolbar.setTitleTextColor(Color.WHITE);

        }

    }
    /**
     * Attaches the adapter and a PaginationScroll that reads allLoaded and isLoadingMore before
     * asking for more items.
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
                return isLoadingMore;
            }

            @Override
            protected void loadMoreItems() {
                // The flag is set before the check so repeated scroll events do not start a second
                // request while one is pending.
                isLoadingMore = true;
                Log.e("load items","---");
                if (!isLastPage)
                    loadMoreMessages();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_menu_admin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

       // Admin chat opens AdminChatActivity. Delete sends the adapter's selected ids if there are
       // any, or asks the user to select some.
       int id = item.getItemId();
        switch(id)
        {

            case R.id.admin_chat:
            {

                Intent i = new Intent(ChatActivity.this,AdminChatActivity.class);
                startActivity(i);
                return true;
            }

            case R.id.action_delete:
            {
                if(chatAdapter!=null)
                {
                    if(chatAdapter.getSelectedChatIds()!=null&&chatAdapter.getSelectedChatIds().size()>0) {

                        deleteChats(joinWithComma(chatAdapter.getSelectedChatIds()),chatAdapter.getSelectedChatIds());
                    }
                    else
                    {
                        Toast.makeText(ChatActivity.this,"Please select your chat",Toast.LENGTH_SHORT).show();
                    }

                }
                return true;
            }
            default:return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Undoes each registration made in onResume, so pushes and connectivity changes are not
        // handled while paused.
        unsubscribeFromTopic("/topics/admin_chat");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        if (networkReceiver != null)
            ChatActivity.this.unregisterReceiver(networkReceiver);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem iAdminChat = menu.findItem(R.id.admin_chat);
        MenuItem iDelete = menu.findItem(R.id.action_delete);
        // Only "chatAdmin" shows the admin chat item; any other mode shows the delete item
        // instead.
        if (mode.equalsIgnoreCase("chatAdmin")) {
            iDelete.setVisible(false);
            iAdminChat.setVisible(true);
        }

        else {
           iDelete.setVisible(true);
            iAdminChat.setVisible(false);

        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Proceeds only if every result is granted for one, two or three requested
            // permissions; any denial shows "Permission Denied".
            if ((grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) ||
                    (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) ||
                    (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                proceedWithPendingAction();
            else
                Toast.makeText(ChatActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Resumes the action recorded before the permission request: 1 opens the image source dialog,
     * 2 opens DrawDoubts for a result.
     */
    public void proceedWithPendingAction()
    {
        if(pendingAction==1)
        {
            showImageSourceDialog();
        }
        else if(pendingAction==2){

            Intent i=new Intent(ChatActivity.this,DrawDoubts.class);
            i.putExtra("from","group");
            startActivityForResult(i,drawRequestCode);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeReceiver.setConnectivityListener(this);
        // Registered on each resume and unregistered on each pause, keeping the calls paired.
        registerReceiver(networkReceiver, connectivityFilter);
        subscribeToTopic("/topics/admin_chat");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("pushNotification"));

    }

    /**
     * Previews the chosen bitmap with a caption field. Send requires a non-empty caption, then
     * encodes the bitmap and sends both.
     */
    public void showSendImageDialog(Bitmap bitmap){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.chat_msg_send_dia, null);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
        final ImageView imageView=dialogView.findViewById(R.id.sel_iv);
        final EditText messageEditText = dialogView.findViewById(R.id.send_msg_et);
        final Button sendDiaBtn=dialogView.findViewById(R.id.send_msg_btn);
        imageView.setImageBitmap(bitmap);
        sendDiaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageEditText.getText().toString();
                if (!msg.equalsIgnoreCase("")) {
                    String base = encodeBitmapBase64(bitmap);
                    sendMessage(msg,base);
                    dialog.dismiss();
                } else {
                    Toast.makeText(ChatActivity.this, "Message not be empty", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
