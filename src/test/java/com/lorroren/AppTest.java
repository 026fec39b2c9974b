/*
 * Runs the app under Robolectric against an HttpServer on localhost:8080. The server waits on
 * gate, then answers each path with its entry in bodies, or the single byte '?', using the current
 * status. Helpers start the list and wait for its progress view to hide, open the profile through
 * the options menu, register fake viewer apps with the shadow package manager, and start the
 * player on video a with the parsed VIDEOS. startBackend gives each test a new server and image
 * loader. stopBackend opens the gate and stops the server so the next test can bind the port
 * again.
 */
package com.lorroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.lorroren.activity.YouTubePlayerActivity;
import com.lorroren.customview.ImageLoaderHolder;
import com.lorroren.fragment.BaseFragment;
import com.lorroren.fragment.ProfileFragment;
import com.lorroren.fragment.VideoListFragment;
import com.lorroren.model.VideoItem;
import com.lorroren.model.VideoListParser;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's features, each from its start, against a backend on this machine at url's port. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Holds four videos, with b listed twice and only a carrying a subtitle and an image. The list
     * screen is expected to show all four rows, while the player of a expects its playlist to hold
     * b and c once each.
     */
    private static final String VIDEOS = "[{'video_id':'a','title_name':'Morning Walk','sub_title':'One','image_url':'a.png'},"
            + "{'video_id':'b','title_name':'City'},{'video_id':'b','title_name':'City'},{'video_id':'c','title_name':'Evening Walk'}]";
    /**
     * Both pictures point at /c.png on this server, which profileItemShowsTheProfileWithItsImages
     * fills with a real PNG. The three link fields feed profileLinksOpenTheAppsElseTheWeb.
     */
    private static final String PROFILE = "[{'name':'Demo','description':'Films','email':'d@example.com','contact_number':'555',"
            + "'cover_pic':'http://localhost:8080/c.png','profile_pic':'http://localhost:8080/c.png',"
            + "'facebook_profile':'fb','instagram_profile':'ig','youtube_channel':'https://youtube.com/c/demo'}]";
    private static final String OFFLINE = "Cannot connect to Internet...Please check your connection!";

    private HttpServer server;
    /**
     * Maps each request path to its response body; paths with no entry are answered with one '?'
     * byte.
     */
    private final Map<String, byte[]> bodies = new HashMap<>();
    /**
     * Counts requests for paths ending in .json. They are counted before the gate, so held
     * requests count too. A count of 1 after two visits shows that the second was served from the
     * cache.
     */
    private final AtomicInteger jsonHits = new AtomicInteger();
    /**
     * Volatile because the server's handler threads read it while tests set it on the test thread.
     */
    private volatile int status = 200;
    /**
     * A count of zero lets every response through at once. A test that installs a latch of one
     * holds all responses until stopBackend counts it down or ten seconds pass.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);

    @Before
    public void startBackend() throws Exception {
        // As in a new process; an image request cut off by the last test's looper reset would
        // otherwise stay in flight.
        ReflectionHelpers.setStaticField(ImageLoaderHolder.class, "instance", null);
        // The app is expected to request its JSON at this fixed address. A backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            jsonHits.addAndGet(path.endsWith(".json") ? 1 : 0);
            try {
                // The result of await is ignored, so the response is still sent after the
                // ten-second timeout.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = bodies.getOrDefault(path, new byte[] {'?'});
            exchange.getResponseHeaders().add("Connection", "close");
            // Every body here is at least one byte, so a fixed positive length is sent. A length
            // of 0 would make HttpServer send a chunked body instead.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopBackend() {
        // Counting down first releases any handler still waiting on gate. Otherwise stop(0), which
        // does not wait for exchanges, would leave that handler blocked for up to ten seconds.
        gate.countDown();
        server.stop(0);
    }

    /** Idles the main looper, where Volley delivers, until done or five seconds have passed. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The i == 0 test makes the first pass run even when done is already true. Each pass
        // sleeps 50 ms of real time for Volley's network threads, then runs 50 ms of main-looper
        // time, so 100 passes cap the wait at about five seconds. It returns without failing, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && (i == 0 || !done.getAsBoolean()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static View progress(Activity activity) {
        return activity.findViewById(R.id.loadProgress);
    }

    private static MainActivity startList() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> progress(activity).getVisibility() == View.GONE);
        assertEquals(View.GONE, progress(activity).getVisibility());
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Positions count the rows now listed, so after a search position 0 is the first match.
     */
    private static String id(ListView list, int position) {
        return ((VideoItem) list.getItemAtPosition(position)).getVideoId();
    }

    /**
     * Calls the menu callbacks directly on a RoboMenu, since no real menu is shown. It then waits
     * for the profile's progress view to hide.
     */
    private static void openProfile(MainActivity activity) throws InterruptedException {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Profile", menu.getItem(0).getTitle());
        activity.onOptionsItemSelected(menu.getItem(0));
        waitFor(() -> progress(activity).getVisibility() == View.GONE);
    }

    /** Installs a package with an activity that views http and https links. */
    private static void install(String packageName) {
        ComponentName viewer = new ComponentName(packageName, packageName + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Starts the player on video a with all four parsed VIDEOS as its list. Without the YouTube
     * package installed, the player is expected to show its service dialog instead of playing.
     */
    private static YouTubePlayerActivity startPlayer(boolean withYouTube) {
        if (withYouTube) {
            install("com.google.android.youtube");
        }
        VideoListParser parser = new VideoListParser();
        parser.parseJson(VIDEOS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class)
                .putExtra("Video_Id", "a").putParcelableArrayListExtra("videos", parser.getVideos());
        return Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsTheListScreenWithProgressWhileLoading() {
        // Holds the list response so the progress view is still showing when it is checked;
        // stopBackend releases it.
        gate = new CountDownLatch(1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof VideoListFragment);
        assertEquals(View.VISIBLE, progress(activity).getVisibility());
    }

    @Test
    public void listShowsRowsAndASecondVisitWithinThreeMinutesComesFromTheCache() throws Exception {
        bodies.put("/videos.json", VIDEOS.getBytes());
        MainActivity activity = startList();
        assertEquals(4, list(activity).getCount());
        assertEquals("Morning Walk", text(activity, R.id.title));
        assertEquals("One", text(activity, R.id.sub_title));
        // A new activity loads the list again in the same test. jsonHits staying at 1 shows that
        // its rows came from the cache and not from the server.
        assertEquals(4, list(startList()).getCount());
        assertEquals(1, jsonHits.get());
    }

    @Test
    public void cacheEntryKeepsDateAndEtagWithThreeMinutesSoftAndADayHardExpiry() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Date", "Tue, 15 Dec 2026 10:00:00 GMT");
        headers.put("ETag", "v1");
        NetworkResponse response = new NetworkResponse(new byte[] {1}, headers);
        long now = System.currentTimeMillis();
        for (Cache.Entry entry : new Cache.Entry[] {VideoListFragment.toCacheEntry(response), ProfileFragment.toCacheEntry(response)}) {
            assertEquals(now + 180000, entry.softTtl, 1000);
            assertEquals(now + 86400000, entry.ttl, 1000);
            assertEquals(1797328800000L, entry.serverDate);
            assertEquals("v1", entry.etag);
            assertSame(response.data, entry.data);
            assertSame(headers, entry.responseHeaders);
        }
        // With no Date or ETag header, serverDate falls to 0 and etag to null.
        Cache.Entry bare = VideoListFragment.toCacheEntry(new NetworkResponse(new byte[] {1}, new HashMap<>()));
        assertEquals(0, bare.serverDate);
        assertNull(bare.etag);
    }

    /**
     * Sets the status every response will carry and starts a new list screen. On the profile path
     * it resets the toasts again so that only the profile's toast is read. A null result means no
     * toast was shown.
     */
    private String errorToast(int code, boolean onProfile) throws InterruptedException {
        status = code;
        ShadowToast.reset();
        MainActivity activity = startList();
        if (onProfile) {
            ShadowToast.reset();
            openProfile(activity);
            assertEquals(View.GONE, progress(activity).getVisibility());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachErrorKindToastsOnTheListAndTheProfile() throws Exception {
        // Expected on both screens: 401 gives the offline text, 500 the server text and 301 no
        // toast. Once the server is stopped, a refused connection gives the offline text even with
        // status 200.
        for (boolean onProfile : new boolean[] {false, true}) {
            assertEquals(OFFLINE, errorToast(401, onProfile));
            assertEquals("The server could not be found. Please try again after some time!!", errorToast(500, onProfile));
            assertNull(errorToast(301, onProfile));
        }
        server.stop(0);
        assertEquals(OFFLINE, errorToast(200, false));
        assertEquals(OFFLINE, errorToast(200, true));
    }

    @Test
    public void searchKeepsTheRowsWhoseTitleHoldsTheText() throws Exception {
        bodies.put("/videos.json", VIDEOS.getBytes());
        MainActivity activity = startList();
        EditText search = activity.findViewById(R.id.et_search);
        // Upper-case WALK is expected to keep a and c in their original order, so the search must
        // ignore case. Clearing the text brings back all four rows.
        search.setText("WALK");
        assertEquals("a c", id(list(activity), 0) + " " + id(list(activity), 1));
        assertEquals(2, list(activity).getCount());
        search.setText("");
        assertEquals(4, list(activity).getCount());
    }

    @Test
    public void rowClickOpensThePlayerWithTheIdAndTheWholeList() throws Exception {
        bodies.put("/videos.json", VIDEOS.getBytes());
        MainActivity activity = startList();
        // Clicks the fourth laid-out row, video c. The intent is expected to carry all four
        // videos, not only the ones shown.
        list(activity).getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c", intent.getStringExtra("Video_Id"));
        assertEquals(4, intent.getParcelableArrayListExtra("videos").size());
    }

    @Test
    public void playerPlaysTheIdAndListsEachOtherVideoOnce() {
        YouTubePlayerActivity activity = startPlayer(true);
        // Video a is playing, so the playlist is expected to hold b and c once each, in either
        // order, even though b appears twice in VIDEOS.
        assertEquals("Playing a", text(activity, R.id.youtube_view));
        assertEquals(2, list(activity).getCount());
        assertTrue((id(list(activity), 0) + id(list(activity), 1)).matches("bc|cb"));
    }

    @Test
    public void playlistClickOpensANewPlayerAndFinishesThisOne() {
        YouTubePlayerActivity activity = startPlayer(true);
        // Clicks the second playlist row. Its id and the same two-item list should go to a new
        // player, and this player should finish.
        list(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(id(list(activity), 1), intent.getStringExtra("Video_Id"));
        assertEquals(2, intent.getParcelableArrayListExtra("videos").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileFullscreenLeavesFullscreenAndKeepsTheScreen() {
        YouTubePlayerActivity activity = startPlayer(true);
        // A click on the player view is expected to enter fullscreen. The first back press only
        // leaves fullscreen, and the second finishes the activity.
        activity.findViewById(R.id.youtube_view).performClick();
        assertEquals("Playing a (fullscreen)", text(activity, R.id.youtube_view));
        activity.onBackPressed();
        assertEquals("Playing a", text(activity, R.id.youtube_view));
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingServiceShowsTheDialogAndItsResultInitializesAgain() {
        YouTubePlayerActivity activity = startPlayer(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button is expected to start an activity for a result with request code 1,
        // and idling the main looper runs what the click posted. Delivering RESULT_OK once the
        // YouTube package is installed should make the player initialize and play a.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, store.requestCode);
        install("com.google.android.youtube");
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, null);
        assertEquals("Playing a", text(activity, R.id.youtube_view));
    }

    @Test
    public void profileItemShowsTheProfileWithItsImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG served at /c.png gives the image loader a decodable bitmap for both the
        // cover and the profile picture.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        bodies.put("/c.png", png.toByteArray());
        bodies.put("/profile.json", PROFILE.getBytes());
        MainActivity activity = startList();
        openProfile(activity);
        assertEquals("Demo Films d@example.com 555", text(activity, R.id.name) + " " + text(activity, R.id.description)
                + " " + text(activity, R.id.email) + " " + text(activity, R.id.contact));
        ImageView cover = activity.findViewById(R.id.cover_pic);
        ImageView picture = activity.findViewById(R.id.profile_pic);
        // Images arrive through Volley on the main looper, so the test waits until both views have
        // drawables.
        waitFor(() -> cover.getDrawable() != null && picture.getDrawable() != null);
        assertNotNull(cover.getDrawable());
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void profileWithoutAnObjectHidesProgressAndItsLinksOpenNothing() throws Exception {
        // An empty array gives no profile object. Progress should still hide, and none of the
        // three links should start anything.
        bodies.put("/profile.json", "[]".getBytes());
        MainActivity activity = startList();
        openProfile(activity);
        assertEquals(View.GONE, progress(activity).getVisibility());
        for (int link : new int[] {R.id.youtube_channel, R.id.instagram_page, R.id.facebook_page}) {
            activity.findViewById(link).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * Returns the started intent's package and data; the package is null when the intent names no
     * app. A click that starts nothing makes this throw a NullPointerException.
     */
    private static String open(MainActivity activity, int link) {
        activity.findViewById(link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getPackage() + " " + intent.getData();
    }

    @Test
    public void profileLinksOpenTheAppsElseTheWeb() throws Exception {
        bodies.put("/profile.json", PROFILE.getBytes());
        MainActivity activity = startList();
        openProfile(activity);
        install("com.android.browser");
        // With checkActivities on, startActivity throws when no activity resolves the intent. The
        // three web links must therefore resolve to the browser registered just above.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("null https://youtube.com/c/demo", open(activity, R.id.youtube_channel));
        assertEquals("null http://instagram.com/_u/ig", open(activity, R.id.instagram_page));
        assertEquals("null https://facebook.com/fb", open(activity, R.id.facebook_page));

        install("com.google.android.youtube");
        install("com.instagram.android");
        install("com.facebook.katana");
        shadowOf(activity.getApplication()).checkActivities(false);
        assertEquals("com.google.android.youtube https://youtube.com/c/demo", open(activity, R.id.youtube_channel));
        assertEquals("com.instagram.android http://instagram.com/_u/ig", open(activity, R.id.instagram_page));
        assertEquals("null fb://facewebmodal/f?href=https://www.facebook.com/fb", open(activity, R.id.facebook_page));
    }

    @Test
    public void addFragmentAddsOnceAndTheNavigationIconGoesBack() throws Exception {
        MainActivity activity = startList();
        FragmentManager fragments = activity.getFragmentManager();
        // The list is already shown, so adding it again should leave one back-stack entry. Opening
        // the profile makes two, and adding the list again returns to one.
        BaseFragment.addFragment(activity, new VideoListFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragments.getBackStackEntryCount());
        openProfile(activity);
        assertEquals(2, fragments.getBackStackEntryCount());
        BaseFragment.addFragment(activity, new VideoListFragment());
        assertEquals(1, fragments.getBackStackEntryCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        openProfile(activity);
        // The toolbar's navigation icon is an ImageButton child, so clicking every ImageButton
        // presses it. Progress is forced visible first to check that going back hides it.
        ViewGroup toolbar = fragments.findFragmentById(R.id.container).getView().findViewById(R.id.toolbar);
        progress(activity).setVisibility(View.VISIBLE);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> fragments.getBackStackEntryCount() == 1);
        assertEquals(1, fragments.getBackStackEntryCount());
        assertEquals(View.GONE, progress(activity).getVisibility());
    }

    @Test
    public void parserMapsKeysInOrderAndInvalidJsonKeepsThePreviousList() throws Exception {
        // Items keep the JSON order and any duplicates. A body that is not JSON, or an array
        // holding a non-object, leaves the same list instance in place.
        VideoListParser parser = new VideoListParser();
        parser.parseJson(VIDEOS);
        ArrayList<VideoItem> videos = parser.getVideos();
        assertEquals("a b b c", videos.get(0).getVideoId() + " " + videos.get(1).getVideoId() + " "
                + videos.get(2).getVideoId() + " " + videos.get(3).getVideoId());
        assertEquals("a.png Morning Walk One", videos.get(0).getImageUrl() + " " + videos.get(0).getTitleName()
                + " " + videos.get(0).getSubTitle());
        parser.parseJson("not json");
        assertSame(videos, parser.getVideos());
        parser.parseJson("[1]");
        assertSame(videos, parser.getVideos());

        // A non-JSON body served to the app is expected to give an empty list rather than a crash.
        bodies.put("/videos.json", "not json".getBytes());
        assertEquals(0, list(startList()).getCount());
    }
}
