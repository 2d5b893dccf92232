package com.edu.magmemsb.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.StandInTest;
import com.edu.magmemsb.adapter.ChatAdapter;
import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the chat screens' tests share: the phone's media store, the rows shown, the server asked directly. */
public abstract class ChatTest extends StandInTest {

    /**
     * Runs before each test so resolver calls on the "media" authority reach FakeMediaStore.
     */
    @Before
    public void mediaStore() {
        // the phone's media store
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** The chat ids in the list, oldest first ("1" for the loading header). */
    protected static List<String> ids(RecyclerView list) {
        // Keeps the adapter's own order. Any adapter other than a ChatAdapter fails the cast.
        List<String> ids = new ArrayList<>();
        for (ChatMsgDetailsWithChatId m : ((ChatAdapter) list.getAdapter()).getMessages()) {
            ids.add(m.getChatid());
        }
        return ids;
    }

    /**
     * Throws when the adapter holds no messages.
     */
    protected static ChatMsgDetailsWithChatId last(RecyclerView list) {
        List<ChatMsgDetailsWithChatId> messages = ((ChatAdapter) list.getAdapter()).getMessages();
        return messages.get(messages.size() - 1);
    }

    /** The shown texts of a view and its children. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown row holding text, after the list has laid it out. */
    protected static View row(RecyclerView list, String text) {
        List<ChatMsgDetailsWithChatId> messages = ((ChatAdapter) list.getAdapter()).getMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (text.equals(messages.get(i).getMessage())) {
                // Scrolling alone binds nothing. The measure and layout at a fixed 480 by 800 make
                // the list bind this row so its holder can be found. Only the first message with
                // this text is used.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails the test when no message has exactly this text.
        throw new AssertionError("no row " + text);
    }

    /** Asks the stand-in server directly, as another client would. */
    protected String post(String path, String json) {
        try {
            // The body comes back whatever the HTTP status. Only transport failures throw.
            return new OkHttpClient().newCall(new Request.Builder().url(server.root() + path)
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
