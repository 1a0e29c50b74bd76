/*
 * Signs a tenant up against a StubServer seeded with one agent and two listings, reads the feed
 * under a rent cap, then saves a rental application and shares it with the agent of the first
 * listing returned, printing each answer. Every library call goes through call, which gives the
 * request a success listener and an error listener that both fill one slot, and keeps idling the
 * main looper until that slot is set. An error answer is rethrown as SelmeriaError, so any failed
 * step ends the run with an exception.
 */
package com.selmeria.leasingpro;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.api.APIEngine;
import com.selmeria.api.SelmeriaError;
import com.selmeria.api.tenant.TenantAPIClient;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.ephemeral.FeedQuery;
import com.selmeria.models.ephemeral.FeedResult;
import com.selmeria.models.ephemeral.ZappApplicationRequest;
import com.selmeria.models.ephemeral.ZappShareResponse;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.models.persistent.ZappStatus;
import com.selmeria.models.persistent.zappapplication.ZappApplicationData;
import com.selmeria.util.CompletionUtil;

import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A tenant app using the com.selmeria.api library: it starts the engine with its own user agent,
 * builds TenantAPIClient against the stand-in server, signs up, runs a feed query and sends a rental
 * application to a listing's agent, printing what comes back.
 * Run: mvn test -Dtest=TenantExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class TenantExample {

    @Test
    public void run() throws InterruptedException {
        // an agent's listings, as the pro app would have posted them
        StubServer server = StubServer.start();
        server.addUser("ann@example.com", "listings1", "AGENT", "Ann", "Agent", "2125550100", true);
        server.addListing("ann@example.com", "120 Oak St, New York, NY 10001", 2400, 1);
        server.addListing("ann@example.com", "45 Maple Ave, New York, NY 10001", 3100, 2);

        // APIEngine is one shared instance, set up here before the client is built or any request
        // is sent.
        APIEngine.getInstance().initVolley(RuntimeEnvironment.getApplication(), null, "Android Selmeria Rentals (1.0)", false);
        TenantAPIClient client = new TenantAPIClient("localhost", "/api/v1");

        UserModel tina = new UserModel();
        tina.email = "tina@example.com";
        tina.password = "renting1";
        tina.firstName = "Tina";
        tina.lastName = "Tenant";
        // T is inferred from the assignment, and the cast inside call is unchecked, so a response
        // of another type fails here with ClassCastException.
        AuthCode code = call((ok, fail) -> client.account.create(tina, ok, fail));
        System.out.println("Signed up: " + code.username);

        FeedQuery query = new FeedQuery();
        // 3000 lies between the two seeded rents of 2400 and 3100.
        query.maxPrice = 3000;
        FeedResult feed = call((ok, fail) -> client.feed.getFeedData(query, ok, fail));
        feed.listings.forEach(l -> System.out.printf("Listing %d: %s, %s, %d bedroom(s), $%d a month, by %s%n",
                l.listingId, l.address, l.cityState, l.bedrooms, l.price, l.agentName));

        ZappApplicationRequest application = new ZappApplicationRequest();
        application.data = new ZappApplicationData();
        application.data.about.firstName = "Tina";
        application.data.about.lastName = "Tenant";
        application.data.about.email = "tina@example.com";
        application.data.about.phone = "2125550111";
        // Multiplying before dividing keeps integer division from rounding to 0: with, say, 4 of
        // 30 requirements met, 400 / 30 gives 13.
        application.completed = 100 * CompletionUtil.getNumSatisfiedRequirements(application.data)
                / CompletionUtil.getNumRequirements(application.data);
        ZappStatus status = call((ok, fail) -> client.zapp.postApplication(application, ok, fail));
        System.out.println("Rental application saved, " + status.percentComplete() + "% complete");
        // Shares with the feed's first listing, so an empty feed ends the run with
        // IndexOutOfBoundsException.
        ZappShareResponse shared = call((ok, fail) -> client.zapp.share(feed.listings.get(0).listingId, null, false, true, ok, fail));
        System.out.println("Sent to the agent of listing " + feed.listings.get(0).listingId + " as application " + shared.application.applicationId);
    }

    /** Runs one library call, idling the main looper (where Volley delivers) until it answers. */
    @SuppressWarnings("unchecked")
    static <T> T call(BiConsumer<Response.Listener, Response.ErrorListener> request) throws InterruptedException {
        // A one-element array, since the listener lambdas may only capture effectively final
        // locals.
        Object[] out = new Object[1];
        request.accept(response -> out[0] = response, error -> out[0] = error);
        // There is no time limit: the loop ends only once a listener has written the slot.
        while (out[0] == null) {
            // Running the looper's queued tasks delivers Volley's answers on this thread, and the
            // short sleep gives its network work time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (out[0] instanceof VolleyError) throw SelmeriaError.from((VolleyError) out[0]);
        return (T) out[0];
    }
}
