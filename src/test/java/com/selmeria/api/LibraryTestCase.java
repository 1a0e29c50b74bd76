package com.selmeria.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.api.tenant.TenantAPIClient;
import com.selmeria.models.ephemeral.IdentityQuestionsRequest;
import com.selmeria.leasingpro.AppTestCase;

import java.util.function.BiConsumer;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Base of the library's tests: a caller of com.selmeria.api starts the engine with its own user
 * agent and builds its client against the stand-in server.
 */
public abstract class LibraryTestCase extends AppTestCase {

    protected static final String TENANT_APP = "Android Selmeria Rentals (1.0)", OAK = "120 Oak St, New York, NY 10001";

    /** A tenant app's client, signed in as a new tenant with this email (or not signed in for null). */
    protected TenantAPIClient tenant(String email) {
        String code = email == null ? null : server.addUser(email, "renting1", "TENANT", "Tina", "Tenant", "2125550111", true);
        APIEngine.getInstance().initVolley(RuntimeEnvironment.getApplication(), code, TENANT_APP, false);
        return new TenantAPIClient("localhost", "/api/v1");
    }

    /** An agent with one or more listings, as the pro app would have posted them; returns the agent's user id. */
    protected long agentWithListings(String email, String... addresses) {
        server.addUser(email, "listings1", "AGENT", "Ann", "Agent", "2125550100", true);
        for (int i = 0; i < addresses.length; i++) server.addListing(email, addresses[i], 2000 + 500 * i, 1 + i % 2);
        return server.listings().stream().filter(l -> l.at("/listing_agents/0/email").asText().equals(email)).findFirst()
                .get().get("agent_id").asLong();
    }

    /** What a tenant tells the credit check about herself. */
    protected static IdentityQuestionsRequest identity() {
        IdentityQuestionsRequest who = new IdentityQuestionsRequest();
        who.firstName = "Tina";
        who.lastName = "Tenant";
        who.dob = "1990-04-12";
        who.ssn = "123-45-6789";
        who.address = "120 Oak Street";
        return who;
    }

    /** Runs one call of the library and returns what its success listener got. */
    @SuppressWarnings("unchecked")
    protected static <T> T ok(BiConsumer<Response.Listener, Response.ErrorListener> call) {
        Object out = answer(call);
        assertFalse("failed: " + out, out instanceof SelmeriaError);
        return (T) out;
    }

    /** Runs one call of the library that must fail with this HTTP status; returns the server's error. */
    protected static SelmeriaError error(int status, BiConsumer<Response.Listener, Response.ErrorListener> call) {
        Object out = answer(call);
        assertTrue("answered: " + out, out instanceof SelmeriaError);
        assertEquals(status, ((SelmeriaError) out).getApiErrorCode().intValue());
        return (SelmeriaError) out;
    }

    private static Object answer(BiConsumer<Response.Listener, Response.ErrorListener> call) {
        Object[] out = new Object[1];
        call.accept(response -> out[0] = response == null ? "null" : response, e -> out[0] = SelmeriaError.from((VolleyError) e));
        waitFor(() -> out[0] != null);
        return out[0];
    }
}
