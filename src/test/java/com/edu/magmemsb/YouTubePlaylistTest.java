/*
 * Tests the two YouTube screens against the server's playlist data. YouTubePlaylist lists the
 * playlists, and a click opens YoutubeActivity with the chosen playlistId. YoutubeActivity lists
 * that playlist's videos and opens a clicked one through ACTION_VIEW. rowsOnceLoaded waits until
 * the list has an adapter and exactly the expected number of child rows, because the rows come
 * from an asynchronous request.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class YouTubePlaylistTest extends StandInTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView rowsOnceLoaded(RecyclerView list, int count) {
        // The adapter is checked first because a list without one has no rows to count yet.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    private static YoutubeActivity openVideos(String playlistId) {
        Intent intent = new Intent(app(), YoutubeActivity.class).putExtra("playlistId", playlistId);
        return Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
    }

    @Test
    public void playlistsShowTitleThumbnailAndCountAndOpenTheirVideos() {
        YouTubePlaylist activity = Robolectric.buildActivity(YouTubePlaylist.class).setup().get();
        // Two playlists are expected from the server.
        RecyclerView list = rowsOnceLoaded(activity.findViewById(R.id.playlist_rv), 2);

        // The second row holds the Reasoning Ability playlist. Its count shows both as the bare
        // number 2 and as the text 2 Videos.
        View reasoning = list.getChildAt(1);
        assertEquals("Reasoning Ability", text(reasoning, R.id.video_title));
        assertEquals("2", text(reasoning, R.id.item_count_tv));
        assertEquals("2 Videos", text(reasoning, R.id.video_desc));

        // A click passes the playlist's id on as the playlistId extra.
        reasoning.performClick();
        Intent next = nextStarted();
        assertEquals(YoutubeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PLreason01", next.getStringExtra("playlistId"));
    }

    @Test
    public void aPlaylistListsItsVideosAndAVideoOpensInAYouTubePlayer() {
        RecyclerView list = rowsOnceLoaded(openVideos("PLquant01").findViewById(R.id.video_rv), 3);
        assertEquals("Percentages in 10 minutes", text(list.getChildAt(0), R.id.video_title));

        // Clicking the second video opens its watch address, built from the video's id, through
        // ACTION_VIEW.
        list.getChildAt(1).performClick();
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=qa-ratio", play.getDataString());
    }

    @Test
    public void aPlaylistWithNoVideosSaysSo() {
        YoutubeActivity empty = openVideos("PLnone");
        // An empty playlist shows only a toast, and no adapter is ever set on the list.
        waitFor(() -> "No Videos Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) empty.findViewById(R.id.video_rv)).getAdapter());
    }
}
