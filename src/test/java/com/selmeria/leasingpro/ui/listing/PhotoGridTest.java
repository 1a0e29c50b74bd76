/*
 * Robolectric tests cover the photo grid that the listing editor opens. Photos taken with a camera
 * or picked from a gallery are stored as resized copies, reordered by dragging, deleted by
 * selection, saved to the server and restored after the grid is destroyed. The editor's controller
 * sits in a field shared by openGrid and closeGrid, which mimic the editor going to the background
 * while the grid runs and coming back afterwards. Camera and gallery are faked by registering
 * matching apps with the package manager and answering their result intents. A stub content
 * provider records the file path the camera is told to write to. Uploaded photos are checked by
 * decoding the bytes the test server kept and sampling one pixel.
 */
package com.selmeria.leasingpro.ui.listing;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.fasterxml.jackson.databind.JsonNode;
import com.selmeria.enums.MediaModelSizes;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.ui.listing.photo.PhotoGridControllerActivity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest extends EditorTestCase {

    /**
     * Each test assigns this first, and openGrid and closeGrid read it, so it must hold the
     * current editor.
     */
    private ActivityController<EditListingControllerActivity> editor;

    @Test
    public void photosFromCameraAndGalleryAreResizedOrderedAndUploaded() throws Exception {
        editor = openEditor(new EditListingControllerActivityStrategy());
        PhotoGridControllerActivity grid = openGrid().get();
        GridView photos = view(grid, R.id.photo_grid);
        // The camera shot is added first and the gallery photo second, so before any reordering
        // the red photo is at position 0.
        shoot(grid, Activity.RESULT_OK, Color.RED);
        waitFor(() -> photos.getAdapter().getCount() == 1);
        pick(grid, Color.BLUE);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        // Each stored photo must have a medium, a small and a tiny copy, each under twice that
        // size's nominal width and height.
        for (MediaEntity m : singleton(WorkingListing.class).getMediaEntities()) {
            for (MediaModelSizes size : List.of(MediaModelSizes.MEDIUM, MediaModelSizes.SMALL, MediaModelSizes.TINY)) {
                Bitmap b = BitmapFactory.decodeFile(m.url(size)); // a resized copy
                assertTrue(b.getWidth() < 2 * size.width && b.getHeight() < 2 * size.height);
            }
        }

        // long-press the camera photo and drag it after the gallery one
        waitFor(() -> shown(photos, 2));
        // The long-press listener starts the drag on child 0, and the move and up events land at
        // the centre of child 1.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(0), 0, photos.getItemIdAtPosition(0));
        touch(photos, MotionEvent.ACTION_MOVE, photos.getChildAt(1));
        touch(photos, MotionEvent.ACTION_UP, photos.getChildAt(1));
        // The done item ends the rearranging, after which the working listing is expected to be
        // dirty.
        assertTrue(shadowOf(grid).clickMenuItem(R.id.menu_delete_done));
        waitFor(() -> singleton(WorkingListing.class).isDirty());
        closeGrid(grid);
        waitFor(() -> "2 Photos".equals(text(editor.get(), R.id.listing_image_count)));

        // After saving, the server's media array follows the new order: blue at 0 and red at 1.
        save(editor.get());
        waitFor(() -> server.listings().get(0).get("media").size() == 2);
        JsonNode media = server.listings().get(0).get("media");
        assertEquals(Color.BLUE, colour(media.get(0)));
        assertEquals(Color.RED, colour(media.get(1)));
        // The origin URL has the form a:<listing id>-<32 hex digits>.
        assertTrue(media.get(0).get("origin_url").asText().matches("a:" + server.listings().get(0).get("listing_id") + "-[0-9a-f]{32}"));

        // mark the camera photo and unmark it, mark the gallery photo, delete it, save: the listing keeps the camera photo
        grid = openGrid().get();
        GridView left = view(grid, R.id.photo_grid);
        waitFor(() -> shown(left, 2));
        // This menu item switches the grid into selection mode.
        assertTrue(shadowOf(grid).clickMenuItem(R.id.menu_delete_photos));
        waitFor(() -> true);
        // After the move, the gallery photo is at position 0 and the camera photo at 1. The two
        // clicks on child 1 therefore mark and then unmark the camera photo, and the click on
        // child 0 marks the gallery photo.
        left.performItemClick(left.getChildAt(1), 1, left.getItemIdAtPosition(1));
        left.performItemClick(left.getChildAt(1), 1, left.getItemIdAtPosition(1));
        left.performItemClick(left.getChildAt(0), 0, left.getItemIdAtPosition(0));
        assertTrue(shadowOf(grid).clickMenuItem(R.id.menu_delete_done));
        // The confirmation counts only the photos still marked, which is one here.
        assertEquals("Are you sure you want to delete 1 photo?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(left, 1));
        closeGrid(grid);
        // startsWith accepts the count whatever text follows it.
        waitFor(() -> text(editor.get(), R.id.listing_image_count).startsWith("1 Photo"));
        save(editor.get());
        media = server.listings().get(0).get("media");
        assertEquals(1, media.size());
        assertEquals(Color.RED, colour(media.get(0)));

        // the saved listing opens again with its photo
        editor.pause().stop().destroy();
        // Reopening by the server's id makes the editor download the listing, photos included, in
        // a started service.
        editor = openEditor(new EditListingControllerActivityStrategy().setListingId(server.listings().get(0).get("listing_id").asLong()));
        runStartedServices();
        waitFor(() -> shown(view(editor.get(), R.id.listing_images), 1));
        assertEquals("SAVED", text(editor.get(), R.id.save_status));
    }

    /** A cancelled camera leaves nothing behind; photos picked together are all added. */
    @Test
    public void galleryPicksAfterACancelledCameraAddThePickedPhotos() throws Exception {
        editor = openEditor(new EditListingControllerActivityStrategy());
        PhotoGridControllerActivity grid = openGrid().get();
        GridView photos = view(grid, R.id.photo_grid);
        // A cancelled shot writes no file and returns no data; the wait for exactly four photos
        // below shows that it added nothing.
        shoot(grid, Activity.RESULT_CANCELED, Color.RED);
        // Four picks come back as clip data, which is the multi-select path.
        pick(grid, Color.BLUE, Color.GREEN, Color.BLUE, Color.GREEN);
        waitFor(() -> shown(photos, 4));
        for (MediaEntity m : singleton(WorkingListing.class).getMediaEntities()) {
            // Blue and green carry almost no red, so a pixel whose red exceeds 100 would mean a
            // red photo got into the listing.
            int p = BitmapFactory.decodeFile(m.getFull()).getPixel(10, 10);
            assertTrue(Color.red(p) < 100);
        }
    }

    /** Android may destroy the grid while the camera runs; it comes back from its parcelled state. */
    @Test
    public void gridRestoredFromItsSavedStateKeepsTheListingsChoices() {
        // The editor state set here, cats and one amenity, must survive the grid's destruction.
        editor = openEditor(new EditListingControllerActivityStrategy());
        view(editor.get(), R.id.allow_cats).performClick();
        String amenity = name(tickFirst(editor.get(), R.id.amenities_row, "amenities_dialog"));

        ActivityController<PhotoGridControllerActivity> grid = openGrid();
        Intent open = grid.getIntent();
        Bundle state = new Bundle();
        // Saving the state and destroying the grid stand for Android reclaiming it while the
        // camera app is in front.
        grid.saveInstanceState(state).pause().stop().destroy();
        // Writing the bundle to a Parcel and reading it back from position 0 forces a real parcel
        // round trip, so state that only survives in memory is lost, as it would be on a device.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        // A new grid built from the same intent and the read-back state is closed straight away,
        // which returns to the editor.
        closeGrid(Robolectric.buildActivity(PhotoGridControllerActivity.class, open).setup(parcel.readBundle(getClass().getClassLoader())).get());

        assertTrue(this.<CompoundButton>view(editor.get(), R.id.allow_cats).isChecked());
        assertEquals(amenity, text(editor.get(), R.id.listing_amenities));
        // The draft button is expected to stay hidden after coming back.
        assertEquals(View.GONE, view(editor.get(), R.id.draft_button).getVisibility());
        // the dialog shows it ticked, so tapping it again takes it off
        assertFalse(((CompoundButton) tickFirst(editor.get(), R.id.amenities_row, "amenities_dialog").findViewById(R.id.checkbox)).isChecked());
    }

    /**
     * Taps the manage-photos button and builds the grid from the intent the editor started. The
     * editor is paused and stopped first, as the platform does when the grid covers it.
     */
    private ActivityController<PhotoGridControllerActivity> openGrid() {
        view(editor.get(), R.id.image_manage).performClick();
        Intent open = shadowOf(editor.get()).getNextStartedActivity();
        editor.pause().stop();
        ActivityController<PhotoGridControllerActivity> grid = Robolectric.buildActivity(PhotoGridControllerActivity.class, open).setup();
        waitFor(() -> true);
        return grid;
    }

    /**
     * Backs out of the grid and brings the editor through restart, start and resume, the order
     * Android uses for an activity returning from stopped.
     */
    private void closeGrid(PhotoGridControllerActivity grid) {
        grid.onBackPressed();
        editor.restart().start().resume();
        waitFor(() -> true);
    }

    /** Camera: the app names the file; the camera writes a photo there, unless cancelled. */
    private void shoot(PhotoGridControllerActivity grid, int result, int colour) throws IOException {
        // A camera app must be registered, or the capture intent resolves to nothing.
        offer(new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE), "camera");
        // The provider must sit under the media store's authority so the app's call reaches it and
        // the file path is recorded before the camera result arrives.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        assertTrue(shadowOf(grid).clickMenuItem(R.id.menu_add_photo));
        ShadowActivity.IntentForResult shot = shadowOf(grid).getNextStartedActivityForResult();
        // Only a successful shot writes a 1600×1200 JPEG to the recorded path.
        if (result == Activity.RESULT_OK) {
            try (FileOutputStream out = new FileOutputStream(MediaStoreProvider.scanned)) {
                out.write(jpeg(1600, 1200, colour));
            }
        }
        // The camera result carries no data, so the app must read the file it named.
        shadowOf(grid).receiveResult(shot.intent, result, null);
    }

    /** Gallery: one picked photo comes as a content URI, several as clip data. */
    private void pick(PhotoGridControllerActivity grid, int... colours) throws Exception {
        // Only image content is offered by the fake gallery.
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        offer(filter, "gallery");
        assertTrue(shadowOf(grid).clickMenuItem(R.id.menu_add_photo_from_gallery));
        ShadowActivity.IntentForResult picking = shadowOf(grid).getNextStartedActivityForResult();
        Intent result = new Intent();
        for (int i = 0; i < colours.length; i++) {
            Uri picked = Uri.parse("content://com.example.gallery/images/" + i);
            // Each URI is backed by an 800×600 JPEG stream in the fake content resolver.
            shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(800, 600, colours[i])));
            // A single pick is sent as the intent's data. With several picks, the first creates
            // the clip data and the rest are added to it, so a single pick never uses clip data.
            if (colours.length == 1) {
                result.setData(picked);
            } else if (i == 0) {
                result.setClipData(ClipData.newRawUri("", picked));
            } else {
                result.getClipData().addItem(new ClipData.Item(picked));
            }
        }
        shadowOf(grid).receiveResult(picking.intent, Activity.RESULT_OK, result);
    }

    /** An app on the device that answers the intent. */
    private void offer(IntentFilter filter, String name) {
        // The component only needs to exist so the package manager can resolve the intent to it.
        ComponentName c = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        // Implicit activity intents only match filters that carry the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** The device's media store as the framework uses it here: it scans the file a camera intent names into a content URI. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider instance, and shoot reads
         * the path from here.
         */
        static String scanned;

        /**
         * Records the argument as the file path and answers with a fixed content URI under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The remaining operations do nothing, because the tests only need call.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Lets the looper draw frames; true once the grid shows that many photos. */
    private static boolean shown(ViewGroup grid, int count) {
        // Advancing the main looper by 5 ms lets layout and drawing run, so each call inside
        // waitFor moves time forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        return grid.getChildCount() == count;
    }

    private static void touch(View grid, int action, View at) {
        // The event lands at the centre of the target child in the grid's coordinates, since
        // getLeft and getTop are relative to the parent. recycle returns the event to the pool.
        MotionEvent e = MotionEvent.obtain(0, 0, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Whether an uploaded photo, as the server keeps it, is the red or the blue one. */
    private int colour(JsonNode media) throws IOException {
        // Fetches the bytes the server stored for this media id and samples the centre pixel.
        // Comparing blue against red, rather than matching exact values, tolerates JPEG colour
        // shifts.
        BufferedImage b = ImageIO.read(new ByteArrayInputStream(server.media(media.get("media_id").asInt())));
        int p = b.getRGB(b.getWidth() / 2, b.getHeight() / 2);
        return Color.blue(p) > Color.red(p) ? Color.BLUE : Color.RED;
    }

    /** A photo of one colour, as a JPEG file's bytes. */
    private static byte[] jpeg(int w, int h, int colour) throws IOException {
        // java.awt.Color(int) reads only the RGB bits, so an Android colour int that carries alpha
        // works unchanged.
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = b.createGraphics();
        g.setColor(new java.awt.Color(colour));
        g.fillRect(0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(b, "jpg", out);
        return out.toByteArray();
    }
}
