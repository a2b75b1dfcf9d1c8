/*
 * Runs Robolectric UI tests for MainActivity. Before each test, a local BIN server starts on a
 * free port, binlist.url is pointed at it, and the activity is built, in that order. Each test
 * types into bintxt, runs the main looper through waitFor until adapter rows or a toast appear,
 * and then checks the results. rows() turns each row into a "title: value" string so a whole reply
 * can be compared as one list. The server stops after every test.
 */
package com.elsatra.binlookup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import binserver.BinServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = BinServer.start(0);
        // Set before buildActivity so the URL is already present when the activity starts; the
        // server treats the path after this slash as the BIN.
        System.setProperty("binlist.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void launcherOpensMainActivityWithBinFieldAndEmptyList() {
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("", activity.bintxt.getText().toString());
        assertEquals(0, activity.recycler.getAdapter().getItemCount());
    }

    @Test
    public void interstitialIsShownThirtySecondsAfterStartUnlessClosed() {
        // The activity from start stays open while this second one is destroyed at once; exactly
        // one log entry at thirty seconds means only the open activity shows an interstitial.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Idling 29 seconds and then one more pins the delay at exactly 30: no entry at 29, one at
        // 30.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals("Interstitial shown: ca-app-pub-0000000000000000/0000000000",
                ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void typedBinListsTheReplyAndALaterReplyReplacesIt() throws Exception {
        activity.bintxt.setText("457173");
        // The reply arrives later, so the looper is run until the adapter holds rows.
        waitFor(() -> !rows().isEmpty());
        assertEquals(Arrays.asList("Scheme: visa", "Type: debit", "Brand: Visa Classic", "Prepaid: No",
                "Bank Name: Example Bank", "Bank City: Hjørring", "Bank Phone: +4589893300",
                "Bank Url: www.example.com", "Country: Denmark"), rows());

        activity.bintxt.setText("510000");
        // This waits for the first row to change, not for rows to exist, because the old rows stay
        // until the new reply replaces them.
        waitFor(() -> rows().get(0).equals("Scheme: mastercard"));
        // Only three rows are expected, so fields that a reply lacks produce no row.
        assertEquals(Arrays.asList("Scheme: mastercard", "Brand: World", "Country: Canada"), rows());
    }

    @Test
    public void underSixCharactersNothingIsSent() throws Exception {
        activity.bintxt.setText("45717");
        // The condition is never true, so the loop runs all 100 rounds and gives any request time
        // to arrive before the check that nothing did.
        waitFor(() -> false);
        assertTrue(rows().isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unknownBinToastsAndKeepsTheList() throws Exception {
        activity.bintxt.setText("457173");
        waitFor(() -> !rows().isEmpty());
        List<String> before = rows();

        // The test expects the server to match no prefix for this BIN, so it answers 404.
        activity.bintxt.setText("999999");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid BIN/IIN, Please try another one.", ShadowToast.getTextOfLatestToast());
        // The rows from the earlier lookup must survive the failed one.
        assertEquals(before, rows());
    }

    @Test
    public void unreachableServerToastsNoConnection() throws Exception {
        // The port is closed before typing, so the request cannot connect.
        server.stop(0);
        activity.bintxt.setText("457173");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Internet Connection... Please check your internet connection and try again later.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOrLongPressCopiesTheRow() throws Exception {
        activity.bintxt.setText("457173");
        waitFor(() -> !rows().isEmpty());
        // Gives the RecyclerView a size so it creates child views; without a layout, getChildAt
        // finds no rows.
        activity.recycler.layout(0, 0, 1000, 2000);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Children follow the adapter order checked above: child 0 is Scheme, child 1 is Type.
        activity.recycler.getChildAt(0).performClick();
        assertClip(clipboard.getPrimaryClip(), "Scheme", "visa");

        activity.recycler.getChildAt(1).performLongClick();
        assertClip(clipboard.getPrimaryClip(), "Type", "debit");
    }

    private void assertClip(ClipData clip, String title, String value) {
        // The clip's label carries the row title and its first item carries the value.
        assertEquals(title, clip.getDescription().getLabel());
        assertEquals(value, clip.getItemAt(0).getText());
        assertEquals("Copied To Clipboard", ShadowToast.getTextOfLatestToast());
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (Response row : ((DetailsListAdapter) activity.recycler.getAdapter()).values)
            rows.add(row.title + ": " + row.value);
        return rows;
    }

    /** Runs the main looper until done, or for five seconds. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms before idling, so background replies can post to the looper. A
        // timeout returns without failing, which leaves the caller's assertions to report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }
}
