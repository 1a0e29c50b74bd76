/*
 * Runs the account flows end to end from HomeControllerActivity: resuming with a stored auth code,
 * signing in, creating an account with phone and SMS verification, and following the tenant-app
 * link. Its static helpers are shared with AccountErrorsTest. type and text write and read
 * LabeledEditText fields, frag waits for a fragment in frag_container, submitForm fills the create
 * form validly, and next waits for a started Intent and builds the activity it names. Assertions
 * on the Session singleton then check what each flow stored.
 */
package com.selmeria.leasingpro.ui.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;

import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.ui.folder.FolderControllerActivity;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 4, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestCase {

    /** The activity the given one started (waiting for Volley), built from that Intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the Intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the Intent, so it is captured on the same poll that sees
        // it as non-null.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // For FolderControllerActivity, only the class of the started Intent is checked and null
        // is returned. Every other type is built and set up from that Intent.
        return type == FolderControllerActivity.class ? null : Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static void type(View root, int id, String text) {
        ((LabeledEditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((LabeledEditText) root.findViewById(id)).getText();
    }

    static View frag(FragmentActivity a, Class<?> type) {
        // The container is polled until it holds an instance of the wanted fragment class, and
        // that fragment's view is returned for findViewById lookups.
        waitFor(() -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.frag_container)));
        return a.getSupportFragmentManager().findFragmentById(R.id.frag_container).getView();
    }

    /** Fills the create-account form validly (role Landlord) and submits it. */
    static void submitForm(CreateAccountControllerActivity create, String email) {
        // All values pass the form rules that AccountErrorsTest exercises. secret12 is eight
        // characters long, has letters and digits, and both password fields match.
        View form = frag(create, CreateAccountComponentFragment.class);
        type(form, R.id.first_name, "Cleo");
        type(form, R.id.last_name, "Lord");
        type(form, R.id.company_name, "Lord Homes");
        ((Spinner) form.findViewById(R.id.company_role)).setSelection(1);
        type(form, R.id.phone, "5550102");
        type(form, R.id.email, email);
        type(form, R.id.password, "secret12");
        type(form, R.id.password_confirm, "secret12");
        form.findViewById(R.id.create_account_button).performClick();
    }

    @Test
    public void startWithStoredCodeFetchesUserAndOpensFolders() {
        // addUser returns the user's auth code, which is stored under the preference key home
        // reads at start.
        String code = server.addUser("ann@example.com", "secret12", "AGENT", "Ann", "Agent", "5550100", true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.selmeria.leasingpro.auth_code", code).commit();
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);
        // The signing-in indicator shows at once, before the server replies.
        assertEquals(View.VISIBLE, home.findViewById(R.id.signing_in).getVisibility());

        next(home, FolderControllerActivity.class);
        // Home must finish itself once the folders open.
        assertTrue(home.isFinishing());
        assertEquals("ann@example.com", singleton(Session.class).getUser().email);
    }

    @Test
    public void signInOpensFolders() {
        server.addUser("bob@example.com", "secret12", "AGENT", "Bob", "Agent", "5550101", true);
        ShadowAccountManager accounts = shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()));
        // The first registered account is not of type com.google, so the email prefill has to look
        // past it.
        accounts.addAccount(new Account("Bob's phone", "com.example"));
        accounts.addAccount(new Account("bob@example.com", "com.google"));
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);
        home.findViewById(R.id.sign_in_button).performClick();
        SignInControllerActivity signIn = next(home, SignInControllerActivity.class);
        View root = signIn.findViewById(android.R.id.content);
        assertEquals("bob@example.com", text(root, R.id.email)); // the device's first email account
        type(root, R.id.password, "secret12");
        signIn.findViewById(R.id.sign_in_button).performClick();

        next(signIn, FolderControllerActivity.class);
        assertTrue(signIn.isFinishing());
        Session session = singleton(Session.class);
        assertEquals("Bob", session.getUser().firstName);
        // Sign-in must leave an auth code in the session.
        assertTrue(session.hasAuthCode());
    }

    @Test
    public void createAccountVerifyPhoneAndArriveSignedIn() {
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);
        home.findViewById(R.id.create_account_button).performClick();
        CreateAccountControllerActivity create = next(home, CreateAccountControllerActivity.class);
        submitForm(create, "cleo@example.com");

        View phone = frag(create, VerifyPhoneNumberComponentFragment.class);
        // The phone screen is prefilled with the number typed in the form. Changing it checks that
        // the edited number, not the form's, ends up on the user.
        assertEquals("5550102", text(phone, R.id.phone));
        type(phone, R.id.phone, "5550199");
        phone.findViewById(R.id.submit_button).performClick();

        View sms = frag(create, VerifySMSComponentFragment.class);
        // The server exposes the code it sent, and the test types it as the user would.
        type(sms, R.id.code, server.smsCode("cleo@example.com"));
        sms.findViewById(R.id.submit_button).performClick();

        next(create, FolderControllerActivity.class);
        assertTrue(create.isFinishing());
        Session session = singleton(Session.class);
        assertTrue(session.isUserFullyVerified());
        assertEquals(Integer.valueOf(2), session.getUser().roles); // LANDLORD
        assertEquals("5550199", session.getUser().phone);
        assertEquals("Lord Homes", session.getUser().agentProfile.brokerageName);
        assertTrue(!session.requiresActivation());
    }

    @Test
    public void tenantLinkOpensTenantAppOrItsStorePage() {
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);
        home.findViewById(R.id.to_tenant).performClick();
        // With no tenant app installed, the link opens its store page through a market URI.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selmeria.rentals", store.getDataString());

        ComponentName tenant = new ComponentName("com.selmeria.rentals", "com.selmeria.rentals.Main");
        // Registering an activity with a MAIN/LAUNCHER filter makes the package resolvable as
        // installed, so the second click opens that activity instead of the store.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(tenant);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(tenant, launcher);
        home.findViewById(R.id.to_tenant).performClick();
        assertEquals(tenant, shadowOf(home).getNextStartedActivity().getComponent());
    }
}
