package com.selmeria.leasingpro.ui.listing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.ui.listing.photo.PhotoGridControllerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchShots extends EditorTestCase {
    @Test
    public void shots() throws Exception {
        ActivityController<EditListingControllerActivity> c = openEditor(new EditListingControllerActivityStrategy());
        EditListingControllerActivity e = c.get();
        System.out.println("SAVETEXT [" + ((android.widget.Button) view(e, R.id.save_listing_button)).getText() + "] [" + ((android.widget.Button) view(e, R.id.delete_button)).getText() + "]");
        this.<EditText>view(e, R.id.listing_rent_row).setText("1850");
        this.<EditText>view(e, R.id.listing_square_foot).setText("720");
        this.<Spinner>view(e, R.id.bedrooms).setSelection(2);
        view(e, R.id.allow_cats).performClick();
        frames();
        save(e.getWindow().getDecorView(), "editor");
        view(e, R.id.more_listing_actions_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        save(e.getWindow().getDecorView(), "editor_actions");
        view(e, R.id.primary_overlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Dialog d = openDialog(e, R.id.description_row, "description_dialog").getDialog();
        frames();
        save(d.getWindow().getDecorView(), "text_dialog");
        d.findViewById(R.id.cancel_button).performClick();
        frames();
        Dialog a = openDialog(e, R.id.amenities_row, "amenities_dialog").getDialog();
        frames();
        save(a.getWindow().getDecorView(), "amenity_dialog");
        a.findViewById(R.id.cancel_button).performClick();
        frames();
        view(e, R.id.lease_fee_info).performClick();
        frames();
        save(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "lease_fee_info");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        view(e, R.id.image_manage).performClick();
        PhotoGridControllerActivity g = Robolectric.buildActivity(PhotoGridControllerActivity.class, shadowOf(e).getNextStartedActivity()).setup().get();
        frames();
        save(g.getWindow().getDecorView(), "grid_empty");
        for (int colour : new int[]{android.graphics.Color.RED, android.graphics.Color.BLUE, android.graphics.Color.GREEN}) {
            android.content.IntentFilter f = new android.content.IntentFilter(android.content.Intent.ACTION_GET_CONTENT);
            f.addDataType("image/*");
            f.addCategory(android.content.Intent.CATEGORY_DEFAULT);
            android.content.ComponentName cn = new android.content.ComponentName("com.example.g", "com.example.g.Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
            shadowOf(g).clickMenuItem(R.id.menu_add_photo_from_gallery);
            android.content.Intent i = shadowOf(g).getNextStartedActivityForResult().intent;
            android.net.Uri u = android.net.Uri.parse("content://com.example.gallery/images/" + colour);
            java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D gr = b.createGraphics(); gr.setColor(new java.awt.Color(colour)); gr.fillRect(0, 0, 800, 600);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(); javax.imageio.ImageIO.write(b, "jpg", out);
            shadowOf(app.getContentResolver()).registerInputStream(u, new java.io.ByteArrayInputStream(out.toByteArray()));
            shadowOf(g).receiveResult(i, android.app.Activity.RESULT_OK, new android.content.Intent().setData(u));
            int n = ((android.widget.GridView) view(g, R.id.photo_grid)).getAdapter().getCount() + 1;
            waitFor(() -> ((android.widget.GridView) view(g, R.id.photo_grid)).getAdapter().getCount() == n && singleton(com.selmeria.leasingpro.model.WorkingListing.class).getMediaEntities().stream().allMatch(m -> m.getId() != null));
            frames();
        }
        frames(); frames();
        save(g.getWindow().getDecorView(), "grid_photos");
        shadowOf(g).clickMenuItem(R.id.menu_delete_photos);
        frames();
        android.widget.GridView gv = view(g, R.id.photo_grid);
        gv.performItemClick(gv.getChildAt(1), 1, gv.getItemIdAtPosition(1));
        frames();
        save(g.getWindow().getDecorView(), "grid_delete");
        g.onBackPressed();
        c.pause().stop().restart().start().resume();
        frames(); frames();
        view(e, R.id.listing_scroll).scrollTo(0, 0);
        frames();
        save(e.getWindow().getDecorView(), "editor_photos");
        save(e);
        frames(); frames();
        save(e.getWindow().getDecorView(), "editor_saved");
    }

    static void frames() {
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void save(View decor, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
