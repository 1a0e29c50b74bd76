/*
 * Opens the home screen with no auth code stored and checks it offers sign-in rather than progress
 * and logs a "Home" screen view through the app's Tracker singleton. It then checks that tapping
 * sign-in starts SignInControllerActivity.
 */
package com.selmeria.leasingpro.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.Tracker;
import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.ui.auth.SignInControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    @Test
    public void startWithoutSignInShowsChoicesAndOpensSignIn() {
        HomeControllerActivity home = Robolectric.setupActivity(HomeControllerActivity.class);

        assertEquals(View.VISIBLE, home.findViewById(R.id.sign_in).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.signing_in).getVisibility());
        // In Google Analytics hits, "&cd" is the screen-name parameter.
        assertTrue(singleton(Tracker.class).getHits().stream().anyMatch(h -> "Home".equals(h.get("&cd"))));

        home.findViewById(R.id.sign_in_button).performClick();
        // Robolectric records the started intent without launching the activity, so only its
        // target class is checked.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInControllerActivity.class.getName(), next.getComponent().getClassName());
    }
}
