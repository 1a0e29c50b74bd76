package com.selmeria.leasingpro.ui.listing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.util.SharedPreferencesUtil;

import org.androidtransfuse.intentFactory.IntentFactory;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signed-in agent; the editor opened as the folders screen opens it. */
abstract class EditorTestCase extends AppTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Android creates the manifest's providers as the process starts; Robolectric only on first use. */
    @Before
    public void signIn() {
        Robolectric.setupContentProvider(ListingProvider.class, app.getString(R.string.provider_authority));
        String code = server.addUser("agent@example.com", "secret12", "AGENT", "Ann", "Agent", "2125550100", true);
        new SharedPreferencesUtil(app).setAuthCode(code);
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);
        waitFor(() -> home.isFinishing());
    }

    protected EditListingControllerActivity openEditor(EditListingControllerActivityStrategy strategy) {
        Intent intent = new IntentFactory(app).buildIntent(strategy);
        EditListingControllerActivity editor = Robolectric.buildActivity(EditListingControllerActivity.class, intent).setup().get();
        waitFor(() -> true);
        return editor;
    }

    protected static <T extends View> T view(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps Save, runs the listing upload until the screen says SAVED, then the photo upload it starts. */
    protected void save(Activity editor) {
        view(editor, R.id.save_listing_button).performClick();
        waitFor(() -> true);
        runServices();
        waitFor(() -> "SAVED".equals(text(editor, R.id.save_status)));
        runServices();
    }

    /** Clicks a view, then returns the dialog fragment it showed under the tag. */
    protected static DialogFragment openDialog(FragmentActivity a, int row, String tag) {
        view(a, row).performClick();
        waitFor(() -> true);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_edit_listing)
                .getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(d.getDialog().isShowing());
        return d;
    }

    /** Runs each started service as Android does: its intent parcelled across, handled on a worker thread. */
    protected void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).peekNextStartedService()) != null) {
            shadowOf(app).getNextStartedService();
            Parcel p = Parcel.obtain();
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            app.startService(Intent.CREATOR.createFromParcel(p));
            p.recycle();
            runStartedServices();
        }
    }
}
