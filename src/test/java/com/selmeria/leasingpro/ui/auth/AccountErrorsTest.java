/*
 * Drives the sign-in, create-account and SMS-verification screens through their failure branches
 * under Robolectric. It checks each error text, toast and dialog, and which screen the app moves
 * to next. Each test builds an activity, types into LabeledEditText fields with the helpers shared
 * from AccountJobsTest, and clicks buttons. It then polls through waitFor until the expected
 * result appears, because server replies arrive asynchronously. The server field from AppTestCase
 * adds users, locks them and exposes the SMS codes it issued, so its state is set before the click
 * that depends on it.
 */
package com.selmeria.leasingpro.ui.auth;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.ui.HomeControllerActivity;
import com.selmeria.leasingpro.ui.folder.FolderControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selmeria.leasingpro.ui.auth.AccountJobsTest.frag;
import static com.selmeria.leasingpro.ui.auth.AccountJobsTest.next;
import static com.selmeria.leasingpro.ui.auth.AccountJobsTest.submitForm;
import static com.selmeria.leasingpro.ui.auth.AccountJobsTest.text;
import static com.selmeria.leasingpro.ui.auth.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error branches of jobs 1 to 3. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest extends AppTestCase {

    /**
     * Resolves a string resource through the Robolectric application, so expected texts come from
     * the app's resources rather than from literals.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Waits until the latest toast has exactly this text, then resets the toast shadow so a later
     * call cannot be satisfied by the same toast. The SMS test expects the same message twice in a
     * row and depends on this reset.
     */
    private static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void rejectedStoredCodeShowsSignInChoicesAgain() {
        // Stores an auth code the server does not know, so home takes the stored-code path and
        // gets a rejection. commit writes synchronously, so the value is there when the activity
        // is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.selmeria.leasingpro.auth_code", "revoked").commit();
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);

        // After the rejection, home must fall back to its sign-in choices and start no other
        // activity.
        toast(string(R.string.error_unknown));
        assertEquals(View.VISIBLE, home.findViewById(R.id.sign_in).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.signing_in).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signInErrors() {
        // An agent user serves the credential errors and a tenant user serves the not-pro branch.
        server.addUser("eve@example.com", "secret12", "AGENT", "Eve", "E", "5550103", true);
        server.addUser("ted@example.com", "secret12", "TENANT", "Ted", "T", "5550104", true);
        SignInControllerActivity signIn = Robolectric.setupActivity(SignInControllerActivity.class);
        View root = signIn.findViewById(android.R.id.content);
        TextView error = signIn.findViewById(R.id.errorText);
        View button = signIn.findViewById(R.id.sign_in_button);

        // Only the email is filled, so the click is refused locally with the required-fields
        // message.
        type(root, R.id.email, "eve@example.com");
        button.performClick();
        assertEquals("Email and password are required", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        type(root, R.id.password, "wrong123");
        button.performClick();
        // The loading block is checked right after the click and before waiting, because the
        // invalid-credentials reply hides it again.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.loading_indicator_block).getVisibility());
        waitFor(() -> string(R.string.error_invalid_credentials).equals(error.getText().toString()));
        assertEquals(View.GONE, signIn.findViewById(R.id.loading_indicator_block).getVisibility());

        // The lock is applied on the server after the earlier attempts, so the correct password
        // now brings up the locked-account dialog instead of signing in.
        server.lockUser("eve@example.com");
        type(root, R.id.password, "secret12");
        button.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView);
        assertTrue(message.getText().toString().contains("your account has been locked"));

        // The password field still holds the correct password. Changing only the email signs in
        // the tenant, who must be sent to account creation while the sign-in screen stays open.
        type(root, R.id.email, "ted@example.com");
        button.performClick();
        toast(string(R.string.error_not_pro));
        assertEquals(CreateAccountControllerActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!signIn.isFinishing());
    }

    @Test
    public void createAccountFormRulesAndExistingEmail() {
        CreateAccountControllerActivity create = Robolectric.setupActivity(CreateAccountControllerActivity.class);
        View form = frag(create, CreateAccountComponentFragment.class);
        TextView error = form.findViewById(R.id.error_text);
        // Each row holds a field id name, the value to type (null for none), and the error
        // expected after clicking create. Values accumulate across rows, so each row clears one
        // error and exposes the next. For example, password abc1234 with an empty confirmation
        // fails matching, confirmation abc123 still mismatches, and password abc123 then matches
        // but is only six characters long.
        String[][] steps = {
                {null, null, "First name is required"},
                {"first_name", "Dan", "Last name is required"},
                {"last_name", "Doe", "Company name is required"},
                {"company_name", "Doe Realty", "Phone is required"},
                {"phone", "5550105", "Email is required"},
                {"email", "dan@example", "Email is invalid"},
                {"email", "dan@example.com", "Passwords are required and must match"},
                {"password", "abc1234", "Passwords are required and must match"},
                {"password_confirm", "abc123", "Passwords are required and must match"},
                {"password", "abc123", "Password must be at least 7 characters and contain at least one number and one letter"},
                {"password", "abcdefg", "Passwords are required and must match"},
                {"password_confirm", "abcdefg", "Password must contain at least one number and one letter"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                // Field names are turned into view ids at run time with getIdentifier, which lets
                // the table stay plain strings.
                type(form, create.getResources().getIdentifier(step[0], "id", create.getPackageName()), step[1]);
            }
            form.findViewById(R.id.create_account_button).performClick();
            assertEquals(step[2], error.getText().toString());
        }
        // Every failure above is local validation, so the loading block never appears.
        assertEquals(View.GONE, create.findViewById(R.id.loading_indicator_block).getVisibility());

        // The user is added only now, so the valid submission collides with an existing email and
        // the app sends the user to sign-in with the email carried over.
        server.addUser("dan@example.com", "secret12", "AGENT", "Dan", "Doe", "5550105", true);
        submitForm(create, "dan@example.com");
        toast("An account with this email exists, please log in.");
        SignInControllerActivity signIn = next(create, SignInControllerActivity.class);
        assertEquals("dan@example.com", text(signIn.findViewById(android.R.id.content), R.id.email));
    }

    @Test
    public void wrongOrMissingSmsCodeAndResend() {
        CreateAccountControllerActivity create = Robolectric.setupActivity(CreateAccountControllerActivity.class);
        submitForm(create, "fay@example.com");
        // Submitting the phone screen unchanged leads on to the SMS code screen.
        frag(create, VerifyPhoneNumberComponentFragment.class).findViewById(R.id.submit_button).performClick();
        View sms = frag(create, VerifySMSComponentFragment.class);
        View verify = sms.findViewById(R.id.submit_button);
        String first = server.smsCode("fay@example.com");

        // The first click is made with an empty code field and must be rejected like a wrong code.
        verify.performClick();
        toast(string(R.string.error_bad_activation_code));

        // Appending a digit yields a code that cannot equal the issued one.
        type(sms, R.id.code, first + "0");
        verify.performClick();
        toast(string(R.string.error_bad_activation_code));

        // Resend makes the server issue a new code, which is read again. Entering that second code
        // must be accepted and open the folders.
        sms.findViewById(R.id.resend_button).performClick();
        toast("Verification code sent. You should receive a text shortly.");
        String second = server.smsCode("fay@example.com");
        type(sms, R.id.code, second);
        verify.performClick();
        next(create, FolderControllerActivity.class);
    }
}
