/*
 * Shows a list of chat messages, choosing a sent or received row by comparing each message's user
 * id with the current user's id, plus an optional loading header row at position 0. Binding shows
 * a date label only when a message falls on a different day from the one before it. It loads
 * attached and quoted-reply images through Picasso from URLs built on Constant.serverRoot() plus
 * "chat". Sent rows support a selection mode whose chat ids live in selectedChatIds and feed
 * deleteSelectedMessages. The messages list is the caller's own reference, and each mutator here
 * pairs its change with a notify call.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.R;
import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

   public  final String type="chat";
    Context context;
    String currentUserId;
    /**
     * Chat ids are held as strings. Every add is guarded by contains, so an id appears at most
     * once.
     */
    ArrayList<String> selectedChatIds;

    /**
     * While true, position 0 is rendered as the header whatever message object sits there.
     */
    private boolean showingHeader = false;

    /**
     * Set by a long click on a sent row. While it is set, clicks on sent rows toggle selection
     * instead of reaching the listener. Only deleteSelectedMessages and exitSelectionMode clear
     * it.
     */
    boolean selectionMode = false;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int SENT = 1;
    private static final int RECEIVED = 2;
    private static final int HEADER=3;

    ArrayList<ChatMsgDetailsWithChatId> messages;
    ChatAdapter.OnChatItemSelected itemSelectedListener;

    public ChatAdapter(Context context, ArrayList<ChatMsgDetailsWithChatId> messages, String currentUserId)
    {
        selectedChatIds = new ArrayList<>();
        this.context=context;
        this.currentUserId=currentUserId;
        this.messages=messages;
    }



    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Scans linearly and compares case-insensitively, returning the first match or null. chatid
     * must be non-null because equalsIgnoreCase is called on it.
     */
    public ChatMsgDetailsWithChatId getMessageByChatId(String chatid)
    {
        for (int i=0;i<messages.size();i++)
        {
            if (chatid.equalsIgnoreCase(messages.get(i).getChatid()))
            {
                return messages.get(i);
            }
        }
        return null;
    }

    public void setOnChatItemSelectedListener(ChatAdapter.OnChatItemSelected listener)
    {
        this.itemSelectedListener = listener;
    }

    /**
     * The message goes to the end of the list, and only that new last index is notified.
     */
    public void addMessage(ChatMsgDetailsWithChatId message)
    {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Messages are appended and notified one at a time, keeping the order of chatMessages.
     */
    public void addMessages(ArrayList<ChatMsgDetailsWithChatId> chatMessages)
    {
        for (ChatMsgDetailsWithChatId message : chatMessages)
        {
            addMessage(message);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 counts as the header only while showingHeader is set. Otherwise it is
        // classified like any other message.
        if(position==0 && showingHeader){
            return HEADER;
        }

        ChatMsgDetailsWithChatId chatMsg = messages.get(position);
        // A message with a null user id falls through to RECEIVED. onBindViewHolder later hides
        // such rows.
        if (chatMsg.getUserId() != null && chatMsg.getUserId().equals(currentUserId))
            return SENT;
        else
            return RECEIVED;
    }

    /**
     * The loop has no break, so this returns the index of the last match rather than the first, or
     * -1 when nothing matches.
     */
    public int indexOfChatId(String chatId)
    {
        int index = -1;
        for (int i=0;i<messages.size();i++)
        {
            if (chatId.equalsIgnoreCase(messages.get(i).getChatid()))
            {
                index = i;
            }
        }
        return index;
    }

    /**
     * The header layout is wrapped in a ReceivedMessageHolder. onBindViewHolder never binds a
     * HEADER row, so its view lookups are never used.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType==SENT)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sent_message_row, parent, false);
            return new ChatAdapter.SentMessageHolder(view);
        }else if(viewType==RECEIVED)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.received_message_row, parent, false);
            return new ChatAdapter.ReceivedMessageHolder(view);
        }else
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progress, parent, false);
            return new ChatAdapter.ReceivedMessageHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {



            if(getItemViewType(position)==HEADER){
                // header row, nothing to bind
            }else{


                String userId = messages.get(position).getUserId();
                // Visibility is set back to VISIBLE because recycled holders may have been hidden
                // by an earlier message with a null user id.
                if (userId != null){
                    holder.itemView.setVisibility(View.VISIBLE);


                    // Stored dates use month-first "MM-dd-yyyy hh:mm a" in Locale.US. They are
                    // reformatted to a day-only "dd-MM-yyyy" string so that two messages on the
                    // same day compare equal whatever their times.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US);
                    try {

                        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        // The first row has no predecessor, so it always shows its date label.
                        if(position==0){

                            Date date1 = sdf.parse(messages.get(position).getDate());

                            String date_1 = dateFormatter.format(date1);
                            switch (holder.getItemViewType()) {
                                case SENT:
                                    ((SentMessageHolder) holder).dateText.setText("" + date_1);
                                    ((SentMessageHolder) holder).dateText.setVisibility(View.VISIBLE);
                                    break;

                                case RECEIVED:
                                    ((ReceivedMessageHolder) holder).dateText.setText("" + date_1);
                                    ((ReceivedMessageHolder) holder).dateText.setVisibility(View.VISIBLE);

                                    break;
                            }


                        }else
                        {
                            Date date1 = sdf.parse(messages.get(position).getDate());
                            // When the header is showing, position 1 is compared with the
                            // placeholder's fixed date string. The previous entry is compared even
                            // if its own row is hidden.
                            Date date2 = sdf.parse(messages.get(position-1).getDate());

                            String date_1 = dateFormatter.format(date1);
                            String date_2 = dateFormatter.format(date2);
                            switch (holder.getItemViewType()) {
                                case SENT:
                                    if(date_1.equals(date_2)){
                                        ((SentMessageHolder) holder).dateText.setVisibility(View.GONE);
                                    }else {

                                        ((SentMessageHolder) holder).dateText.setVisibility(View.VISIBLE);
                                        ((SentMessageHolder) holder).dateText.setText("" + date_1);
                                    }

                                    break;

                                case RECEIVED:
                                    if(date_1.equals(date_2)){
                                        ((ReceivedMessageHolder) holder).dateText.setVisibility(View.GONE);
                                    }else {
                                        ((ReceivedMessageHolder) holder).dateText.setVisibility(View.VISIBLE);
                                        ((ReceivedMessageHolder) holder).dateText.setText("" + date_1);
                                    }

                                    break;
                            }

                        }

                    } catch (ParseException e) {
                        // If either date fails to parse, the label's text and visibility are left
                        // unchanged from the holder's previous use.
                        e.printStackTrace();
                    }

                    // bind() runs before the attachment code below because bind() hides
                    // messageImage. Reversing the order would hide an image that had just been
                    // shown.
                    switch (holder.getItemViewType()) {
                        case SENT:
                            ((SentMessageHolder)holder).bind(messages.get(position));
                            break;
                        case RECEIVED:
                            ((ReceivedMessageHolder)holder).bind(messages.get(position));
                            break;
                    }
                    String path = messages.get(position).getPath();
                    // A null path cancels any pending Picasso load and hides the image, so a
                    // recycled view cannot later receive an earlier message's picture. An empty
                    // path matches neither branch, and the image stays hidden by bind().
                    if (path != null)
                    {
                        if (!path.equalsIgnoreCase("") && userId != null)
                        {

                            String rawUrl = path;
                            String forUrl=rawUrl;
                            // A leading ".." is stripped before appending, so "../uploads/a.jpg"
                            // becomes serverRoot() + "chat/uploads/a.jpg". Paths without it are
                            // appended as they are.
                            if(rawUrl.startsWith("..")){
                                forUrl=rawUrl.substring(2);
                            }
                            Log.e("rawUrl","--"+rawUrl);
                            Log.e("forUrl","--"+forUrl);
                            String URL = Constant.serverRoot() + "chat" + forUrl;
                            Log.e("finalurl","--"+URL);



                            switch (holder.getItemViewType()) {
                                case SENT:

                                    ((ChatAdapter.SentMessageHolder)holder).messageImage.setVisibility(View.VISIBLE);
                                    // The placeholder drawable shows until the download finishes,
                                    // and Picasso ties the request to this ImageView.
                                    Picasso.get().load(URL)
                                            .placeholder(R.drawable.ic_picture)
                                            .into(((SentMessageHolder) holder).messageImage);
                                    break;
                                case RECEIVED:
                                    ((ChatAdapter.ReceivedMessageHolder) holder).messageImage.setVisibility(View.VISIBLE);
                                    Picasso.get().load(URL)
                                            .placeholder(R.drawable.ic_picture)
                                            .into(((ReceivedMessageHolder) holder).messageImage);

                                    break;
                            }

                        }

                    }  else
                    {
                        switch (holder.getItemViewType()) {
                            case SENT:
                                Picasso.get().cancelRequest(((SentMessageHolder)holder).messageImage);
                                ((ChatAdapter.SentMessageHolder)holder).messageImage.setVisibility(View.GONE);
                                break;
                            case RECEIVED:
                                Picasso.get().cancelRequest(((ChatAdapter.ReceivedMessageHolder) holder).messageImage);
                                ((ChatAdapter.ReceivedMessageHolder) holder).messageImage.setVisibility(View.GONE);
                                break;
                        }

                    }



                }else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }

    }

    /**
     * Same effect as addMessage: the message is inserted at the end and that index is notified.
     */
    public void appendMessage(ChatMsgDetailsWithChatId message){
        messages.add(messages.size(),message);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Each message is inserted at index 0 in turn, so the batch ends up reversed: a, b, c appear
     * at the top as c, b, a.
     */
    public void prependMessages(ArrayList<ChatMsgDetailsWithChatId> chatMessages){
        for(ChatMsgDetailsWithChatId message :chatMessages){
            addMessageAtTop(message);
        }
    }

    /**
     * Inserting at 0 shifts every existing position up by one. If the header is showing, it moves
     * to position 1 while position 0 is still drawn as the header.
     */
    private void addMessageAtTop(ChatMsgDetailsWithChatId message){
        messages.add(0,message);
        notifyItemInserted(0);
    }
    /**
     * The header occupies a real slot in messages through a placeholder object, so getItemCount
     * includes it and positions stay aligned with list indexes.
     */
    public void showHeader(){
        showingHeader=true;
        addMessageAtTop(new ChatMsgDetailsWithChatId("1", "1", "1", "06-24-2019 10:36 AM", "Admin", "message", "", "", "", "", "", ""));
    }

    /**
     * Indexes straight into the list, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public  ChatMsgDetailsWithChatId getMessage(int position ){
        return messages.get(position);

    }



    /**
     * Only the ids are cleared. selectionMode stays as it was, and nothing is notified, so
     * highlighted rows keep their background until they are rebound.
     */
    public void clearSelection()
    {
        selectedChatIds.clear();
    }


    /**
     * Caches the views of a sent_message_row so binding does not repeat findViewById.
     */
    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText,sentTimeText,  dateText;
        LinearLayout messageLayout, replyContainer;
        ImageView messageImage, replyImage;
        TextView replyNameText, replyMessageText;
        LinearLayout messageContainer;


        SentMessageHolder(View itemView)
        {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.send_msg_tv);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.sent_msg_lay);
            dateText = (TextView)  itemView.findViewById(R.id.date_mention_tv);
            timeText = (TextView) itemView.findViewById(R.id.message_time_tv);
            sentTimeText = (TextView) itemView.findViewById(R.id.send_msg_time_tv);
            messageImage = (ImageView) itemView.findViewById(R.id.send_msg_iv);
            messageContainer= (LinearLayout)itemView.findViewById(R.id.message_lay);
            replyContainer = (LinearLayout)itemView.findViewById(R.id.sender_reply_lay);
            replyNameText = (TextView)itemView.findViewById(R.id.reply_to_name_tv);
            replyMessageText = (TextView)itemView.findViewById(R.id.reply_to_msg_tv);
            replyImage = (ImageView) itemView.findViewById(R.id.reply_msg_iv);
        }

        /**
         * The attached image is hidden first, and onBindViewHolder shows it again when the message
         * has a path. The time label is the stored date reformatted to 24-hour "HH:mm".
         */
        public void bind(final ChatMsgDetailsWithChatId message) {
            messageImage.setVisibility(View.GONE);

            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US);
            // No locale is passed, so this formatter uses the device's default locale, unlike the
            // parser above.
            SimpleDateFormat timeform = new SimpleDateFormat("HH:mm");

            try {
                String strDate = timeform.format(sdf.parse(message.getDate()));
                // These setText calls sit inside the try, so a date that fails to parse leaves
                // both the message text and the time unset.
                messageText.setText("" + message.getMessage());
                sentTimeText.setText(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String replyChatId = message.getReplyChatId();
            String replyMessage = message.getReplyMessage();
            String replyName = message.getRepliedUserName();
            String replyPath = message.getRepliedPath();


            // The quoted-reply block appears only when both the reply chat id and the reply
            // message are non-null and not blank.
            if (replyChatId  == null || replyMessage == null || replyChatId.trim().length() <= 0 || replyMessage.trim().length() <= 0)
            {
                replyContainer.setVisibility(View.GONE);
            } else {
                replyContainer.setVisibility(View.VISIBLE);
                replyMessageText.setText("" + replyMessage);
                replyNameText.setText("" + replyName);
                // The reply image is hidden first. It is shown only for a path longer than two
                // characters that starts with "..", which is stripped the same way as in
                // onBindViewHolder.
                replyImage.setVisibility(View.GONE);
                try
                {

                    if (replyPath != null && replyPath.trim().length() > 2) {

                        if(replyPath.startsWith("..")){
                            String forUrl=replyPath.substring(2);
                            String URL = Constant.serverRoot() + "chat" + forUrl;
                            replyImage.setVisibility(View.VISIBLE);
                            Picasso.get().load(URL)
                                    .placeholder(R.drawable.ic_picture)
                                    .into(replyImage);
                        }else {
                            replyImage.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e)
                {
                    Log.e("image"," -- "+e.getMessage());
                }


            }

            // The chat id travels on the view's tag. Both listeners read it back with
            // Integer.parseInt, so a non-numeric chat id throws NumberFormatException on click.
            messageLayout.setTag(""+message.getChatid());
            messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long click enters selection mode, adds the id once, and rebinds every row
                    // so the highlight updates before the listener is told. The listener must
                    // already be set through setOnChatItemSelectedListener.
                    int chatId = Integer.parseInt(view.getTag().toString());
                    selectionMode = true;
                    if (!selectedChatIds.contains(""+ chatId)) {
                        selectedChatIds.add(""+ chatId);
                    }
                    notifyDataSetChanged();
                    itemSelectedListener.onSentMessageLongClick(chatId);

                    return true;
                }
            });

            messageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int chatId = Integer.parseInt(v.getTag().toString());
                    // In selection mode a click toggles the id in or out of the selection.
                    // Otherwise the click goes to the listener together with the bound message.
                    if (selectionMode)
                    {
                        if (!selectedChatIds.contains(""+ chatId)) {
                            selectedChatIds.add(""+ chatId);
                        }else
                        {
                            selectedChatIds.remove(""+ chatId);
                        }
                        notifyDataSetChanged();
                    }else
                    {
                        itemSelectedListener.onSentMessageClick(chatId, message);
                    }

                }
            });



            // Resource 0 clears the background, so a recycled row that was highlighted for another
            // message does not stay grey.
            if (selectedChatIds.contains(""+message.getChatid()))
                messageLayout.setBackgroundColor(Color.parseColor("#E0E0E0"));
            else
                messageLayout.setBackgroundResource(0);


        }

    }
    /**
     * This returns the live list, and changes made through it bypass the adapter's notify calls.
     */
    public ArrayList<ChatMsgDetailsWithChatId> getMessages()
    {
        return messages;
    }

    /**
     * This returns the live selection list, which deleteSelectedMessages and clearSelection also
     * empty.
     */
    public ArrayList<String> getSelectedChatIds()
    {
        return selectedChatIds;
    }

    /**
     * Every selected id must still be in messages, since a -1 index from indexOfChatId would make
     * remove throw. Only the final removal gets notifyItemRemoved, and notifyDataSetChanged at the
     * end refreshes everything else. Selection is then emptied and selection mode switched off.
     */
    public void deleteSelectedMessages()
    {
        for (int i=0;i<selectedChatIds.size();i++)
        {
            int index = indexOfChatId(selectedChatIds.get(i));

            messages.remove(index);
            if (i == selectedChatIds.size()-1) // last one
                notifyItemRemoved(index);
        }
        selectedChatIds.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }


    /**
     * Caches the views of a received_message_row, including the sender name and initial labels.
     */
    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText, nameText, dateText,senderNameText,senderInitialText;
        LinearLayout messageLayout,messageContainer, replyContainer;
        ImageView messageImage, replyImage;
        TextView replyNameText, replyMessageText;



        ReceivedMessageHolder(View itemView) {
            super(itemView);


            messageText = (TextView) itemView.findViewById(R.id.receieve_msg_tv);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.receieve_msg_lay);
            dateText = (TextView)  itemView.findViewById(R.id.date_mention_tv);
            timeText = (TextView) itemView.findViewById(R.id.message_time_tv);
            messageImage = (ImageView) itemView.findViewById(R.id.receieve_msg_iv);
            senderNameText = (TextView)itemView.findViewById(R.id.receieve_msg_name);
            senderInitialText = (TextView)itemView.findViewById(R.id.receieve_name_tv);
            messageContainer= (LinearLayout)itemView.findViewById(R.id.message_lay);


            replyContainer = (LinearLayout)itemView.findViewById(R.id.receiver_reply_lay);
            replyNameText = (TextView)itemView.findViewById(R.id.reply_to_name_tv);
            replyMessageText = (TextView)itemView.findViewById(R.id.reply_to_msg_tv);
            replyImage = (ImageView) itemView.findViewById(R.id.reply_msg_iv);


        }

        /**
         * As in the sent holder, the date is parsed from the month-first format and shown as
         * "HH:mm". On a parse failure, the text, time, name and initial are all left unset.
         */
        public void bind(final ChatMsgDetailsWithChatId  message) {

            messageImage.setVisibility(View.GONE);



            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US);
            SimpleDateFormat timeform = new SimpleDateFormat("HH:mm");

           try {
               String strDate = timeform.format(sdf.parse(message.getDate()));
               messageText.setText("" + message.getMessage());
               timeText.setText("" + strDate);
               senderNameText.setText(message.getuName());

               String name= message.getuName();
               // The initial is the name's first character. A null or blank name leaves the
               // initial label with whatever text the recycled view held.
               if(name!=null && !name.trim().equals("")){
                   String initial=name.substring(0,1);
                   senderInitialText.setText(initial);
               }
           } catch (ParseException e) {
               e.printStackTrace();
           }

            String replyChatId = message.getReplyChatId();
            String replyMessage = message.getReplyMessage();
            String replyName = message.getRepliedUserName();
            String replyPath = message.getRepliedPath();


            // The same rule as for sent rows applies: the reply block needs both a non-blank reply
            // chat id and a non-blank reply message.
            if (replyChatId  == null || replyMessage == null || replyChatId.trim().length() <= 0 || replyMessage.trim().length() <= 0)
            {
                replyContainer.setVisibility(View.GONE);
            } else {
                replyContainer.setVisibility(View.VISIBLE);
                replyMessageText.setText("" + replyMessage);
                replyNameText.setText("" + replyName);
                replyImage.setVisibility(View.GONE);
                try
                {
                    if(replyPath != null && replyPath.trim().length() > 2) {

                        if(replyPath.startsWith("..")){
                            String forUrl=replyPath.substring(2);

                            String URL = Constant.serverRoot() + "chat" + forUrl;
                            replyImage.setVisibility(View.VISIBLE);
                            Picasso.get().load(URL)
                                    .placeholder(R.drawable.ic_picture)
                                    .into(replyImage);
                        }else {
                            replyImage.setVisibility(View.GONE);
                        }

                    }
                }catch (Exception e)
                {
                    Log.e("image"," -- "+e.getMessage());
                }

            }

            // The tag carries the chat id for the click listener, which parses it as an int.
            messageLayout.setTag(""+ message.getChatid());

            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int chatId = Integer.parseInt(view.getTag().toString());
                    itemSelectedListener.onReceivedMessageClick(chatId, message);
                }
            });


         // A long click looks the message up again by its chat id. It passes the id as a String,
         // together with the bitmap currently drawn in messageImage when the message has a
         // non-blank path, and null otherwise.
         messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                String chatId=message.getChatid();
                ChatMsgDetailsWithChatId chatMsg = getMessageByChatId(""+ chatId);
                String path = chatMsg.getPath();
                Bitmap imageBitmap = null;
                if (path != null && !path.trim().equals(""))
                {

                    BitmapDrawable drawable = (BitmapDrawable) messageImage.getDrawable();
                    imageBitmap = drawable.getBitmap();
                }

                itemSelectedListener.onReceivedMessageLongClick(chatId, chatMsg, imageBitmap);

                return true;
            }
        });
        }

    }

    /**
     * Callbacks for row clicks. Sent and received clicks and sent long clicks carry the chat id as
     * an int, while a received long click passes it as a String along with an optional bitmap.
     */
    public interface OnChatItemSelected
    {
        void onSentMessageClick(int chatId, ChatMsgDetailsWithChatId msg);

        void onSentMessageLongClick(int chatId);

        void onReceivedMessageClick(int chatId, ChatMsgDetailsWithChatId chatMessage);

        void onReceivedMessageLongClick(String chatId, ChatMsgDetailsWithChatId chatMsg, Bitmap bitmap);
    }

    /**
     * Only the flag is cleared. Selected ids and row highlights remain until the selection is
     * cleared and the rows are rebound.
     */
    public void exitSelectionMode()
    {
        selectionMode = false;
    }

    /**
     * The entry at index 0 is removed, and it is the header placeholder only if nothing has been
     * prepended since showHeader. The list must be non-empty, because getMessage(0) throws rather
     * than returning null on an empty list.
     */
    public void hideHeader() {
        showingHeader=false;
        if(getMessage(0)!=null){
            messages.remove(0);
            notifyItemRemoved(0);
        }
    }
}
