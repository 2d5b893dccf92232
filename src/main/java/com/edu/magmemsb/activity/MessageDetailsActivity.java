/*
 * Shows one chat message together with the message it replied to, using only string extras from
 * the starting intent. The replied-to block is filled only when repliedusername is non-blank, and
 * it shows an image only when the path starts with "..". That path is rebuilt under the server's
 * chat root, and tapping the image opens it in a zoomable dialog. The reply block is filled only
 * when uname is non-blank and the date parses in the expected format.
 */
package com.edu.magmemsb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageDetailsActivity extends AppCompatActivity {

    String userId,chatRoomId,date,userName,message,profile,path,replyChatId,replyMessage,repliedUserName,repliedPath;
    String chatId;
    TextView sourceNameTv,sourceMsgNameTv,sourceMsgTv,sourceTimeTv;
    ImageView sourceMsgIv;

    AlertDialog imageDialog;

    /**
     * Shows the dialog first, then looks up its views. Picasso loads the image into the zoomable
     * PhotoView in the background, showing a placeholder until it arrives, and the caption text
     * sits beside it.
     */
    public void showImageDialog(String path, String msg){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater inflater= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialog= inflater.inflate(R.layout.chat_imag_view_dia,null);
        builder.setView(dialog);
        imageDialog=builder.create();
        imageDialog.show();
        PhotoView im=dialog.findViewById(R.id.sel_iv);
        TextView send_tv = dialog.findViewById(R.id.send_msg_tv);

        Picasso.get().load(path).placeholder(R.drawable.ic_picture).into(im);
        send_tv.setText(msg);

    }
    TextView replyNameTv,replyMsgNameTv,replyMsgTv,replyTimeTv;
    ImageView replyMsgIv;

    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        sourceNameTv=findViewById(R.id.src_name_tv);
        sourceMsgNameTv=findViewById(R.id.src_msg_name_tv);
        sourceMsgTv=findViewById(R.id.src_msg_tv);
        sourceMsgIv=findViewById(R.id.src_msg_iv);
        sourceTimeTv=findViewById(R.id.src_time_tv);
        // Only the reply block shows a time, so the source time view is always hidden.
        sourceTimeTv.setVisibility(View.GONE);

        replyNameTv=findViewById(R.id.reply_name_tv);
        replyMsgNameTv=findViewById(R.id.reply_msg_name_tv);
        replyMsgTv=findViewById(R.id.reply_msg_tv);
        replyMsgIv=findViewById(R.id.reply_msg_iv);
        replyTimeTv=findViewById(R.id.reply_time_tv);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Message");
            toolbar.setTitleTextColor(Color.WHITE);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Any extra that was not supplied comes back as null.
        chatId=getIntent().getStringExtra("chatid");
        chatRoomId=getIntent().getStringExtra("chatroomid");
        userId=getIntent().getStringExtra("userid");
        date=getIntent().getStringExtra("date");
        userName=getIntent().getStringExtra("uname");
        message=getIntent().getStringExtra("message");
        profile=getIntent().getStringExtra("profile");
        path=getIntent().getStringExtra("path");

        replyChatId=getIntent().getStringExtra("replychatid");
        replyMessage=getIntent().getStringExtra("replymessage");
        repliedUserName=getIntent().getStringExtra("repliedusername");
        repliedPath=getIntent().getStringExtra("repliedpath");

        //source message
        if(repliedUserName!=null && repliedUserName.trim().length()>0){
            if(repliedUserName!=null && !repliedUserName.trim().equals("")){
                // The first character of the name serves as the avatar letter; a name starting
                // with K shows "K".
                String initial=repliedUserName.substring(0,1);
                sourceNameTv.setText(initial);
            }
            sourceMsgNameTv.setText(repliedUserName);
            sourceMsgTv.setText(replyMessage);

            if(repliedPath !=null && repliedPath.trim().length()>0){
                try{
                    if(repliedPath.startsWith("..")){
                        // substring(2) removes the leading two dots but keeps the slash, so
                        // "../img/a.jpg" becomes serverRoot() + "chat/img/a.jpg".
                        String imagePath = Constant.serverRoot() + "chat"+repliedPath.substring(2);
                        sourceMsgIv.setVisibility(View.VISIBLE);

                        // The listener captures imagePath and replyMessage, so the dialog shows
                        // this exact image and caption.
                        sourceMsgIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showImageDialog(imagePath, replyMessage);
                            }
                        });
                        Picasso.get().load(imagePath).placeholder(R.drawable.ic_picture).into(sourceMsgIv);
                    }else {
                        // For a non-blank path without the ".." prefix the image is hidden. For a
                        // blank path the view keeps its layout visibility.
                        sourceMsgIv.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    // Any failure while setting up the image is only logged, and the texts already
                    // set stay visible.
                    Log.e("image"," -- "+e.getMessage());
                }
            }
        }

        if(userName!=null && userName.trim().length()>0){
            // The date extra is read as month-day-year with a 12-hour clock and an AM/PM marker,
            // then shown as 24-hour time, so 02:30 PM becomes 14:30.
            SimpleDateFormat sdf=new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US);
            SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
            try {
                // On a ParseException none of the setText calls below run, so the whole reply
                // block stays empty.
                Date date1=sdf.parse(date);
                String time=timeFormat.format(date1);
                if(userName!=null && !userName.trim().equals("")){
                    String initial=userName.substring(0,1);
                    replyNameTv.setText(initial);
                }
                replyMsgNameTv.setText(userName);
                replyMsgTv.setText(message);
                replyTimeTv.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }
}
