package com.selmeria.leasingpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application, then the
 * launcher activity, with the stand-in server running (AppTestCase); signs in as an agent the
 * server knows and opens a new listing, saving a picture of each screen it reaches under
 * target/screens/.
 * Run: mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestCase {

    @Test
    public void start() throws IOException {
        server.addUser("agent@example.com", "secret12", "AGENT", "Ann", "Agent", "2125550100", true);

        HomeControllerActivity home = Robolectric.buildActivity(HomeControllerActivity.class).setup().get();
        save(home, "1-home");

        home.findViewById(R.id.sign_in_button).performClick();
        Activity signIn = next(home);
        ((LabeledEditText) signIn.findViewById(R.id.email)).setText("agent@example.com");
        ((LabeledEditText) signIn.findViewById(R.id.password)).setText("secret12");
        save(signIn, "2-sign-in");

        signIn.findViewById(R.id.sign_in_button).performClick();
        Activity folders = next(signIn);
        // the folders start their download service; it runs while the main looper does
        long loaded = System.currentTimeMillis() + 2000;
        waitFor(() -> {
            runStartedServices();
            return System.currentTimeMillis() > loaded;
        });
        save(folders, "3-folders");

        shadowOf(folders).clickMenuItem(R.id.menu_add_listing);
        save(next(folders), "4-new-listing");
    }

    /** The activity the given one started, set up once Volley has answered. */
    private static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
            waitFor(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
