package com.selmeria.leasingpro;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the manifest's Application, then the
 * launcher activity, with the stand-in server running; signs in as an agent the server knows and
 * opens a new listing, saving a picture of each screen it reaches under target/screens/.
 * Run: mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws IOException {
        StubServer.start().addUser("agent@example.com", "secret12", "AGENT", "Ann", "Agent", "2125550100", true);
        Robolectric.setupContentProvider(ListingProvider.class, RuntimeEnvironment.getApplication().getString(R.string.provider_authority));

        HomeControllerActivity home = Robolectric.buildActivity(HomeControllerActivity.class).setup().get();
        save(home, "1-home");

        home.findViewById(R.id.sign_in_button).performClick();
        Activity signIn = next(home);
        ((LabeledEditText) signIn.findViewById(R.id.email)).setText("agent@example.com");
        ((LabeledEditText) signIn.findViewById(R.id.password)).setText("secret12");
        save(signIn, "2-sign-in");

        signIn.findViewById(R.id.sign_in_button).performClick();
        Activity folders = next(signIn);
        idle(2000);
        save(folders, "3-folders");

        shadowOf(folders).clickMenuItem(R.id.menu_add_listing);
        save(next(folders), "4-new-listing");
    }

    /** The activity the given one started, once started; the main looper runs while Volley answers. */
    private static Activity next(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle(10);
        }
        try {
            Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle(500);
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while, and each service the app starts on a worker thread, as Android would. */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (work != null) {
                try {
                    Class<? extends Service> type = Class.forName(work.getComponent().getClassName()).asSubclass(Service.class);
                    Service service = Robolectric.buildService(type, work).create().get();
                    new Thread(() -> {
                        try {
                            type.getMethod("onHandleIntent", Intent.class).invoke(service, work);
                        } catch (ReflectiveOperationException e) {
                            throw new AssertionError(e);
                        }
                    }).start();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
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
