package com.selmeria.leasingpro.ui.listing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.util.SharedPreferencesUtil;

import org.androidtransfuse.intentFactory.IntentFactory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An agent signed in as the app does it (stored auth code, home fetches the user); the editor opened as the folders open it. */
abstract class EditorTestCase extends AppTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestName test = new TestName();

    @Before
    public void signIn() {
        String code = server.addUser("agent@example.com", "secret12", "AGENT", "Ann", "Agent", "2125550100",
                !test.getMethodName().contains("Unverified"));
        new SharedPreferencesUtil(app).setAuthCode(code);
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);
        waitFor(home::isFinishing);
    }

    protected ActivityController<EditListingControllerActivity> openEditor(EditListingControllerActivityStrategy strategy) {
        Intent intent = new IntentFactory(app).buildIntent(strategy);
        ActivityController<EditListingControllerActivity> editor = Robolectric.buildActivity(EditListingControllerActivity.class, intent);
        // the folders screen stays below the editor, so Back finishes it
        shadowOf(editor.get()).setIsTaskRoot(false);
        editor.setup();
        waitFor(() -> true);
        return editor;
    }

    @SuppressWarnings("unchecked")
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
        runStartedServices();
        waitFor(() -> "SAVED".equals(text(editor, R.id.save_status)));
        runStartedServices();
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
        waitFor(() -> true);
    }

    /** Taps the first amenity's name in the dialog the row opens, then Done; returns that row. */
    protected static View tickFirst(FragmentActivity a, int row, String tag) {
        DialogFragment d = openDialog(a, row, tag);
        View first = ((ListView) d.getDialog().findViewById(R.id.amenities_list)).getChildAt(0);
        first.findViewById(R.id.text).performClick();
        d.getDialog().findViewById(R.id.done_button).performClick();
        waitFor(() -> true);
        return first;
    }

    /** An amenity row's name. */
    protected static String name(View row) {
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    /** Taps a row, then returns the dialog fragment it showed under the tag. */
    protected static DialogFragment openDialog(FragmentActivity a, int row, String tag) {
        view(a, row).performClick();
        waitFor(() -> true);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_edit_listing)
                .getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(d.getDialog().isShowing());
        return d;
    }
}
