/*
 * Opens the folder list the way home does after sign-in, then checks listing rows, drawer folders
 * and badges, row actions, photo-upload progress, settings and sign-out against the test server.
 * Each test calls signIn to create a server user and store its auth code, then posts listings over
 * the server's REST API with the session token. open builds home, follows the Intent home starts
 * into FolderControllerActivity, and waits until the list shows the expected rows. Downloads and
 * status changes run in started services, so every wait goes through until, which runs those
 * services on each poll. closeFolders tears the activity down after each test.
 */
package com.selmeria.leasingpro.ui.folder;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.service.ListingDownloadManagerService;
import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.ui.listing.EditListingControllerActivity;
import com.selmeria.leasingpro.util.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The folders screen (jobs 5 to 7), opened as home opens it after sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp") // tall enough that the ListView lays out every row of the smaller folders
public class FoldersTest extends AppTestCase {

    /**
     * JSON fragment for a full address, spliced into post bodies. Rows show it as 12 Oak St, and
     * the share link adds the city to its slug.
     */
    static final String OAK = "\"listing_location\":{\"house\":\"12\",\"street\":\"Oak St\",\"city\":\"Boston\",\"state\":\"MA\",\"lat\":42.35,\"lng\":-71.06}";
    /**
     * A single photo entry. Listings repeat it to reach a given photo count.
     */
    static final String PHOTO = "{\"media_id\":1,\"media_type\":1,\"is_available\":true}";
    /**
     * ARGB text colors the rows are expected to use. Red marks the draft's missing address, price
     * and photos, orange marks a count of one photo, and black marks the three-photo listing.
     */
    static final int RED = 0xFFF44336, ORANGE = 0xFFFF9800, BLACK = 0xFF000000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session token from auth/session, sent on every later REST call made as the user.
     */
    private String token;
    /**
     * Kept so closeFolders can drive the activity through pause, stop and destroy.
     */
    private ActivityController<FolderControllerActivity> controller;
    private FolderControllerActivity folders;
    private ListView list;

    /** Closes the folders and lets their last downloads land, so nothing reaches the next test's database. */
    @After
    public void closeFolders() {
        // Tests that never open the folders leave controller null.
        if (controller != null) controller.pause().stop().destroy();
        // Services keep running for about 300 ms after teardown, so downloads still pending finish
        // within this test.
        long quiet = System.currentTimeMillis() + 300;
        waitFor(() -> {
            runStartedServices();
            return System.currentTimeMillis() > quiet;
        });
    }

    /** A user on the server whose auth code is stored as the app stores it after signing in. */
    private void signIn(boolean verified) throws IOException {
        // Passing false creates an unverified user, which triggers the dialog that
        // unverifiedDialogs counts.
        String code = server.addUser("ann@example.com", "secret77", "AGENT", "Ann", "Agent", "2125550100", verified);
        // The code is stored through the app's own preference helper, so home finds it just as it
        // would after a real sign-in.
        new SharedPreferencesUtil(app).setAuthCode(code);
        // The auth code is exchanged for a token, which later calls send in a different header.
        token = http("POST", "auth/session", "X-Selmeria-Auth-Code", code, null).get("token").asText();
    }

    /** Posts a listing as the signed-in user through the server's REST API; returns its id. */
    private long post(String json) throws IOException {
        // Callers pass the object body without braces, so fragments such as OAK can be
        // concatenated. The new listing_id is read from the reply.
        return http("POST", "listings", "X-Selmeria-Auth-Token", token, "{" + json + "}").get("listing_id").asLong();
    }

    /**
     * Each request goes over HttpURLConnection to localhost. A non-2xx reply makes getInputStream
     * throw an IOException, and the sign-out test relies on that.
     */
    private static JsonNode http(String method, String path, String header, String value, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty(header, value);
        c.setRequestProperty("Content-Type", "application/json");
        // Output is turned on only when there is a body. GET and DELETE calls send none.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new ObjectMapper().readTree(c.getInputStream());
    }

    /** Opens the folders as home does after sign-in, and runs the downloads they start. */
    private void open(int rows) {
        // setup runs home's lifecycle, which reads the stored auth code and starts the folders.
        HomeControllerActivity home = Robolectric.buildActivity(HomeControllerActivity.class).setup().get();
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(FolderControllerActivity.class.getName(), next[0].getComponent().getClassName());
        // The folders activity is built from the exact Intent home started, so it receives the
        // same extras as in the app.
        controller = Robolectric.buildActivity(FolderControllerActivity.class, next[0]).setup();
        folders = controller.get();
        list = (ListView) folders.findViewById(R.id.fragment_folder_list_view);
        shows(rows);
    }

    /** Runs the services the app starts (from its worker threads too) until the list holds n rows and shows them, or as many as fit. */
    private void shows(int n) {
        // The adapter must hold n rows, and either all n are laid out or the last laid-out child
        // reaches the list's bottom edge. For example, with 31 rows, 20 children whose last bottom
        // is at least the list height pass. For n of 0, an empty adapter is enough.
        until(() -> list.getAdapter().getCount() == n && (n == 0 || list.getChildCount() == n || list.getChildCount() > 0 && list.getChildCount() < n
                && list.getChildAt(list.getChildCount() - 1).getBottom() >= list.getHeight()));
    }

    private void drawer(int listId, int position) {
        ListView drawer = (ListView) folders.findViewById(listId);
        // The row view is built through the adapter, so the drawer does not need to be open or
        // laid out for the click.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Idling 10 ms lets the handlers the click posts run, such as the folder switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private String badge(int position) {
        ListView drawer = (ListView) folders.findViewById(R.id.left_drawer_list);
        // A fresh row view is built on each call, so it reflects the current counts rather than a
        // cached child.
        TextView badge = (TextView) drawer.getAdapter().getView(position, null, drawer).findViewById(R.id.item_badge);
        // A hidden badge reads as an empty string. The cap test expects that for the empty
        // archived folder.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The row whose address reads so. */
    private View row(String address) {
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.list_address).equals(address)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + address);
    }

    private static TextView view(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    private static String text(View root, int id) {
        return view(root, id).getText().toString();
    }

    /** The unverified-account dialogs shown so far. */
    private long unverifiedDialogs() {
        // Counts dialogs that are still showing and whose content view is a TextView with the
        // unverified-account message. Other alert dialogs are ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && app.getString(R.string.error_unverified_account).equals(String.valueOf(((TextView) shadowOf((AlertDialog) d).getView()).getText()))).count();
    }

    /** Runs the main looper and the services the app starts until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Services started with startService are not run by Robolectric by itself. Each poll
        // therefore runs them before testing the condition.
        waitFor(() -> {
            runStartedServices();
            return condition.getAsBoolean();
        });
    }

    private static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myListingsAreDownloadedAndShownWithFolderBadges() throws IOException {
        signIn(true);
        // Status 1, 2 and 3 give one listing per folder, shown as ACTIVE, DRAFT and ARCHIVED.
        // Three photos meet the minimum.
        post("\"price\":2500,\"bedrooms\":2,\"bathrooms\":1,\"listing_status\":1," + OAK + ",\"media\":[" + PHOTO + "," + PHOTO + "," + PHOTO + "]");
        // No price, address or photos, so the draft shows $0 and (No address set) in red. Zero
        // bedrooms reads as Studio.
        post("\"bedrooms\":0,\"bathrooms\":1,\"listing_status\":2");
        // An address with only a street shows as Elm St. One photo is below the three-photo
        // minimum.
        post("\"price\":1900,\"bedrooms\":1,\"bathrooms\":2,\"listing_status\":3,\"listing_location\":{\"street\":\"Elm St\"},\"media\":[" + PHOTO + "]");
        open(3);

        View active = row("12 Oak St"), draft = row("(No address set)"), archived = row("Elm St");
        assertEquals("$2,500 2 bed 1 bath 3 photos ACTIVE archive", String.join(" ", text(active, R.id.list_price), text(active, R.id.list_beds),
                text(active, R.id.list_bathrooms), text(active, R.id.list_photos), text(active, R.id.list_status), text(active, R.id.listing_state)));
        // Both dates read 0m because the listing was posted moments earlier.
        assertEquals("0m 0m", text(active, R.id.list_listed_on) + " " + text(active, R.id.list_updated_on));
        assertEquals(BLACK, view(active, R.id.list_photos).getCurrentTextColor());
        assertEquals(View.VISIBLE, active.findViewById(R.id.listing_share).getVisibility());
        assertEquals("$0 Studio 0 photos (add at least 3) DRAFT activate", String.join(" ", text(draft, R.id.list_price), text(draft, R.id.list_beds),
                text(draft, R.id.list_photos), text(draft, R.id.list_status), text(draft, R.id.listing_state)));
        assertEquals(RED, view(draft, R.id.list_address).getCurrentTextColor());
        assertEquals(RED, view(draft, R.id.list_price).getCurrentTextColor());
        assertEquals(RED, view(draft, R.id.list_photos).getCurrentTextColor());
        assertEquals(View.GONE, draft.findViewById(R.id.listing_share).getVisibility());
        assertEquals("1 photo (add at least 3)", text(archived, R.id.list_photos));
        assertEquals(ORANGE, view(archived, R.id.list_photos).getCurrentTextColor());
        assertEquals("activate", text(archived, R.id.listing_state));

        // Badges in drawer order are all, active, draft and archived, one listing each plus three
        // in all.
        assertEquals("3 1 1 1", String.join(" ", badge(0), badge(1), badge(2), badge(3)));
        assertEquals("All listings", folders.getActionBar().getTitle());
        // No dialog is left showing for a verified user.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerFoldersShowOnlyTheirStatus() throws IOException {
        signIn(true);
        post("\"listing_status\":1," + OAK);
        post("\"listing_status\":2");
        open(2);

        // Drawer position 2 is the draft folder and position 3 the archived folder, as the titles
        // and empty text asserted below confirm.
        drawer(R.id.left_drawer_list, 2);
        shows(1);
        assertEquals("Draft listings", folders.getActionBar().getTitle());
        assertEquals("DRAFT", text(list.getChildAt(0), R.id.list_status));

        drawer(R.id.left_drawer_list, 3);
        shows(0);
        assertEquals(View.VISIBLE, folders.findViewById(R.id.no_listing_view).getVisibility());
        assertEquals("No Archived Listings", text(folders.getWindow().getDecorView(), R.id.folder_empty_text));
        folders.findViewById(R.id.new_listing).performClick();
        Intent create = shadowOf(folders).getNextStartedActivity();
        assertEquals(EditListingControllerActivity.class.getName(), create.getComponent().getClassName());
        // Creating from the empty folder starts the editor without a listingId extra.
        assertFalse(create.hasExtra("listingId"));

        // Position 1 is the active folder, which holds only the Oak listing.
        drawer(R.id.left_drawer_list, 1);
        shows(1);
        assertEquals("12 Oak St", text(list.getChildAt(0), R.id.list_address));
    }

    @Test
    public void badgesFoldPendingIntoActiveAndCapAt30() throws IOException {
        signIn(true);
        // 29 active listings plus one with status 9 fold into 30 active, and all holds 31. Both 30
        // and 31 show 30+, draft shows 1, and the hidden archived badge leaves a trailing empty
        // string after the join.
        for (int i = 0; i < 29; i++) post("\"listing_status\":1");
        post("\"listing_status\":9");
        post("\"listing_status\":2");
        // 31 rows do not all fit on screen, so shows accepts a list filled to its bottom.
        open(31);
        assertEquals("30+ 30+ 1 ", String.join(" ", badge(0), badge(1), badge(2), badge(3)));
    }

    @Test
    public void openingARowOrAddingStartsTheEditor() throws IOException {
        signIn(true);
        long id = post("\"listing_status\":1," + OAK);
        open(1);

        row("12 Oak St").performClick();
        Intent edit = shadowOf(folders).getNextStartedActivity();
        assertEquals(EditListingControllerActivity.class.getName(), edit.getComponent().getClassName());
        // The row's listingId extra is the server id that post returned.
        assertEquals(id, edit.getLongExtra("listingId", -1));
        row("12 Oak St").findViewById(R.id.listing_edit).performClick();
        assertEquals(id, shadowOf(folders).getNextStartedActivity().getLongExtra("listingId", -1));

        // The menu's add item starts the editor with no id, just like the empty-folder button.
        assertTrue(shadowOf(folders).clickMenuItem(R.id.menu_add_listing));
        Intent create = shadowOf(folders).getNextStartedActivity();
        assertEquals(EditListingControllerActivity.class.getName(), create.getComponent().getClassName());
        assertFalse(create.hasExtra("listingId"));
    }

    @Test
    public void deleteAsksThenRemovesTheListingHereAndOnTheServer() throws IOException {
        signIn(true);
        post("\"listing_status\":1," + OAK);
        open(1);

        row("12 Oak St").findViewById(R.id.listing_trash).performClick();
        // The confirmation dialog is titled with the row's address.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("12 Oak St", shadowOf(dialog).getTitle());
        assertEquals("Are you sure you want to delete this listing?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Listing deleted");
        // The deletion must show both in the local list and on the server.
        shows(0);
        assertTrue(server.listings().isEmpty());
    }

    @Test
    public void archiveSendsTheNewStatusAndRefreshesTheRow() throws IOException {
        signIn(true);
        post("\"price\":2500,\"listing_status\":1," + OAK + ",\"media\":[" + PHOTO + "]");
        open(1);

        // On an active row the state button archives the listing. The row text changes only after
        // the service work finishes, hence the wait.
        row("12 Oak St").findViewById(R.id.listing_state).performClick();
        toast("Listing archived");
        until(() -> "ARCHIVED".equals(text(row("12 Oak St"), R.id.list_status)));
        assertEquals("activate", text(row("12 Oak St"), R.id.listing_state));
        // The server now stores status 3, the archived status.
        assertEquals(3, server.listings().get(0).get("listing_status").asInt());
    }

    @Test
    public void activateSendsTheNewStatusOfACompleteListingOnly() throws IOException {
        signIn(true);
        post("\"price\":2500,\"listing_status\":2," + OAK + ",\"media\":[" + PHOTO + "]");
        post("\"price\":1900,\"listing_status\":2,\"listing_location\":{\"street\":\"Elm St\"},\"media\":[" + PHOTO + "]");
        open(2);

        // Elm St has no full address, so activation is refused with a toast. Oak has a price, a
        // photo and an address, so it is activated.
        row("Elm St").findViewById(R.id.listing_state).performClick();
        toast("This listing cannot be activated - please make sure you have at least one photo, a price and an address");
        row("12 Oak St").findViewById(R.id.listing_state).performClick();
        toast("Listing activated");
        until(() -> "ACTIVE".equals(text(row("12 Oak St"), R.id.list_status)));
        assertEquals(View.VISIBLE, row("12 Oak St").findViewById(R.id.listing_share).getVisibility());
        assertEquals("DRAFT", text(row("Elm St"), R.id.list_status));
        // On the server, only the first listing changed to status 1; the second is still 2.
        assertEquals("1 2", server.listings().get(0).get("listing_status") + " " + server.listings().get(1).get("listing_status"));
    }

    @Test
    public void anUnverifiedUserIsAskedToVerifyAndCannotActivate() throws IOException {
        signIn(false);
        post("\"price\":2500,\"listing_status\":2," + OAK + ",\"media\":[" + PHOTO + "]");
        open(1);
        // Opening the folders as an unverified user shows the dialog once.
        assertEquals(1, unverifiedDialogs());

        row("12 Oak St").findViewById(R.id.listing_state).performClick();
        // Trying to activate shows the dialog again, starts no service, and leaves the server
        // status at 2.
        until(() -> unverifiedDialogs() == 2);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(2, server.listings().get(0).get("listing_status").asInt());
    }

    @Test
    public void shareOffersTheListingLink() throws IOException {
        signIn(true);
        long id = post("\"price\":2500,\"listing_status\":2," + OAK + ",\"media\":[" + PHOTO + "]");
        open(1);
        // The listing is activated first, because the share button is shown only on active rows.
        row("12 Oak St").findViewById(R.id.listing_state).performClick();
        until(() -> "ACTIVE".equals(text(row("12 Oak St"), R.id.list_status)));

        row("12 Oak St").findViewById(R.id.listing_share).performClick();
        Intent chooser = shadowOf(folders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is built from the server id followed by a slug of house, street and city.
        assertEquals("Check out this listing on Selmeria: https://localhost/listings/" + id + "-12-oak-st-boston", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerCountsPhotoUploadsThenTheRowShowsThem() throws IOException {
        signIn(true);
        long id = post("\"price\":2500,\"listing_status\":2," + OAK);
        open(1);
        // the editor downloads the listing and adds two photos from the camera before the agent comes back
        app.startService(new Intent(app, ListingDownloadManagerService.class).putExtra("listingId", id));
        ListingDAO dao = singleton(ListingDAO.class);
        until(() -> dao.getByApiId(id) != null);
        ListingEntity listing = dao.getByApiId(id);
        for (int i = 0; i < 2; i++) {
            File photo = new File(app.getExternalFilesDir(null), "photo" + i + ".jpg");
            Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) i});
            // The same file path is passed for every path argument of each media entry.
            listing.addMediaEntry(new MediaEntity(photo.getPath(), photo.getPath(), photo.getPath(), photo.getPath()));
        }
        // The listing is saved with its two new media entries before the state button is clicked.
        dao.save(listing);

        List<String> banner = new ArrayList<>();
        TextView progress = (TextView) folders.findViewById(R.id.upload_progress);
        // Records each banner text together with the progress block's visibility at that moment.
        // VISIBLE is 0, so "UPLOADING PHOTOS 2 / 2 0" means the final count was shown while the
        // block was visible.
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                banner.add(s + " " + folders.findViewById(R.id.upload_progress_block).getVisibility());
            }
            public void afterTextChanged(Editable s) { }
        });
        // The state click here is what leads to the two local photos being uploaded.
        row("12 Oak St").findViewById(R.id.listing_state).performClick();
        until(() -> "2 photos (add at least 3)".equals(text(row("12 Oak St"), R.id.list_photos)));
        assertTrue(banner.toString(), banner.contains("UPLOADING PHOTOS 2 / 2 0"));
        // Idling one second lets the banner's delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, folders.findViewById(R.id.upload_progress_block).getVisibility());
        assertEquals(2, server.listings().get(0).get("media").size());
    }

    @Test
    public void settingsShowTheUserAndSignOutClearsEverything() throws IOException {
        signIn(true);
        post("\"listing_status\":1," + OAK);
        open(1);

        // Position 0 of the bottom drawer list opens settings. The settings view loads later, so
        // the user block is awaited.
        drawer(R.id.left_drawer_bottom_list, 0);
        View screen = folders.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.user_block) != null && screen.findViewById(R.id.user_block).getVisibility() == View.VISIBLE);
        assertEquals("Settings", folders.getActionBar().getTitle());
        assertEquals("Selmeria Pro 1.0 (1)", text(screen, R.id.app_version));
        assertEquals("Ann Agent ann@example.com 2125550100", String.join(" ", text(screen, R.id.user_name), text(screen, R.id.user_email), text(screen, R.id.user_phone)));
        assertTrue(text(screen, R.id.contact_copy).startsWith("Questions or ideas?"));

        screen.findViewById(R.id.fragment_settings_sign_out).performClick();
        Intent[] home = {null};
        waitFor(() -> (home[0] = shadowOf(folders).getNextStartedActivity()) != null);
        assertEquals(HomeControllerActivity.class.getName(), home[0].getComponent().getClassName());
        // Sign-out returns home with NEW_TASK and CLEAR_TOP as its only flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home[0].getFlags());
        assertNull(new SharedPreferencesUtil(app).getAuthCode());
        // The old token no longer works on the server. The error reply surfaces as an IOException
        // from http.
        assertThrows(IOException.class, () -> http("GET", "users/0", "X-Selmeria-Auth-Token", token, null));
        // The local listing table is also emptied, checked through the content provider.
        try (Cursor rows = app.getContentResolver().query(ListingProvider.MIN_LISTINGS_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void actionsOnListingsGoneFromTheServerReportErrors() throws IOException {
        signIn(true);
        long oak = post("\"listing_status\":1," + OAK);
        long elm = post("\"listing_status\":1,\"listing_location\":{\"street\":\"Elm St\"}");
        open(2);
        // Both listings are deleted on the server after the download, so the app still shows them.
        for (long id : new long[] {oak, elm}) http("DELETE", "listings/" + id, "X-Selmeria-Auth-Token", token, null);

        row("12 Oak St").findViewById(R.id.listing_state).performClick();
        // Archiving a listing gone from the server reports a fetch error. Deleting one reports the
        // generic error, and the Elm St row stays in the list.
        toast("Error getting listing.");
        row("Elm St").findViewById(R.id.listing_trash).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast(app.getString(R.string.error_unknown));
        shows(1);
    }
}
