/*
 * Drives the API library against the server kept by LibraryTestCase. It covers pro calls the app
 * itself never makes, the Retrofit alerts service, CompletionUtil's counting, and how
 * JacksonMapper writes requests and reads sparse or unusual responses. Requests run through the
 * base's ok and error helpers, which return the success value or the error object; error is also
 * given a status code. The last two tests cover requests the client refuses or answers at once,
 * and server errors that name the offending field.
 */
package com.selmeria.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmeria.api.pro.ProAPIClient;
import com.selmeria.api.retrofit.AlertsApi;
import com.selmeria.api.tenant.TenantAPIClient;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.MediaType;
import com.selmeria.enums.PetType;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.ephemeral.FeedQuery;
import com.selmeria.models.ephemeral.FeedResult;
import com.selmeria.models.ephemeral.IdentityQuestionsResponse;
import com.selmeria.models.ephemeral.IdentityVerificationAnswerRequest;
import com.selmeria.models.ephemeral.ListingIdResponse;
import com.selmeria.models.ephemeral.MediaIdResponse;
import com.selmeria.models.ephemeral.MessageRequest;
import com.selmeria.models.ephemeral.PutNoticeRequest;
import com.selmeria.models.ephemeral.StatusResponse;
import com.selmeria.models.ephemeral.SubscriptionRequest;
import com.selmeria.models.ephemeral.ZappShareRequest;
import com.selmeria.models.persistent.CreditIdentity;
import com.selmeria.models.persistent.InviteTenantNoticeModel;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MediaModel;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.models.persistent.ZappStatus;
import com.selmeria.models.persistent.zappapplication.AbsOccupation;
import com.selmeria.models.persistent.zappapplication.BankAccount;
import com.selmeria.models.persistent.zappapplication.DriverLicense;
import com.selmeria.models.persistent.zappapplication.ZappApplicationAbout;
import com.selmeria.models.persistent.zappapplication.ZappApplicationData;
import com.selmeria.util.CompletionUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The pro facets the app does not call, AlertsApi, CompletionUtil, and the serializer,
 * deserializer and error-path rules the tenant facets rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest extends LibraryTestCase {

    /**
     * User agent the pro tests pass to initVolley, in the same place TenantExample passes the
     * tenant app's.
     */
    static final String PRO_APP = "Android Selmeria Pro (1.0)";

    @Test
    public void proFacetsChangePasswordAndReadIdentities() {
        long ann = agentWithListings("ann@example.com", OAK);
        // Re-initialises the engine with Bob's account as returned by addUser; every pro call
        // below then acts as Bob, while Ann's id is only looked up.
        APIEngine.getInstance().initVolley(RuntimeEnvironment.getApplication(),
                server.addUser("bob@example.com", "listings2", "AGENT", "Bob", "Broker", "2125550102", true), PRO_APP, false);
        ProAPIClient pro = new ProAPIClient("localhost", "/api/v1");
        StatusResponse changed = ok((s, f) -> pro.users.changePassword("listings2", "better22", "better22", s, f));
        assertTrue(changed.success);
        // The old password no longer matches after the change, so a second change from it is
        // refused with 403.
        error(403, (s, f) -> pro.users.changePassword("listings2", "other333", "other333", s, f));
        // Signing in with the new password shows the change took effect.
        AuthCode signedIn = ok((s, f) -> pro.auth.loginWithCreds("bob@example.com", "better22", s, f));
        assertEquals("bob@example.com", signedIn.username);

        UserModel bob = ok((s, f) -> pro.users.getCurrentUser(s, f));
        CreditIdentity one = ok((s, f) -> pro.identity.getById(ann, s, f));
        assertEquals("ann@example.com", one.email);
        // The assertion relies on identities coming back in the order of the ids asked for: Ann
        // first, Bob second.
        List<CreditIdentity> both = ok((s, f) -> pro.identity.getIdentities(List.of(ann, bob.userId), s, f));
        assertEquals("Bob", both.get(1).firstName);
    }

    /** Listing media through the pro client: uploaded, replaced and deleted; cancelAll drops every queued request of the facet. */
    @Test
    public void listingMediaIsReplacedAndDeletedAndCancelAllDropsTheFacetsRequests() throws IOException {
        APIEngine.getInstance().initVolley(RuntimeEnvironment.getApplication(),
                server.addUser("ann@example.com", "listings1", "AGENT", "Ann", "Agent", "2125550100", true), PRO_APP, false);
        ProAPIClient pro = new ProAPIClient("localhost", "/api/v1");
        // An empty ListingModel is enough to create a listing, and its new id is used for every
        // media call.
        ListingIdResponse created = ok((s, f) -> pro.listings.createListing(new ListingModel(), s, f));
        long listing = created.listingId;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2});
        MediaModel added = ok((s, f) -> pro.listingMedia.createListingMedia(listing, photo, "a:one", MediaType.IMAGE, s, f));

        // The same file is rewritten with new bytes, so the update sends new content under the
        // existing media id.
        Files.write(photo.toPath(), new byte[] {3, 4, 5});
        added.originUrl = "a:two";
        MediaModel updated = ok((s, f) -> pro.listingMedia.updateListingMedia(listing, added.mediaId, photo, added, s, f));
        assertEquals(added.mediaId, updated.mediaId);
        // JSON pointer into the stored listing: the origin_url of its first media entry.
        assertEquals("a:two", server.listings().get(0).at("/media/0/origin_url").asText());
        assertArrayEquals(new byte[] {3, 4, 5}, server.media(added.mediaId));

        MediaIdResponse deleted = ok((s, f) -> pro.listingMedia.deleteListingMedia(listing, added.mediaId, s, f));
        assertEquals(added.mediaId, deleted.mediaId);
        assertEquals(0, server.listings().get(0).get("media").size());
        assertNull(server.media(added.mediaId));
        // Deleting a second time finds nothing and is answered 404.
        error(404, (s, f) -> pro.listingMedia.deleteListingMedia(listing, added.mediaId, s, f));

        List<Object> answered = new ArrayList<>();
        // Both listeners of each request add to the same list, so any answer, success or error,
        // would show up.
        pro.listings.getListingCountsByStatus(answered::add, answered::add);
        pro.listings.createListing(new ListingModel(), answered::add, answered::add);
        // Called on the test thread right after queuing, before the main looper can deliver either
        // answer.
        pro.listings.cancelAll();
        // 500 ms of waiting gives any request that escaped cancelAll time to answer before the
        // list is checked for emptiness.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(List.of(), answered);
    }

    @Test
    public void alertsApiInitBuildsAServiceThatFetchesAlerts() {
        agentWithListings("ann@example.com", OAK);
        AlertsApi alerts = new AlertsApi();
        // init is given the same host and path as the Volley clients.
        alerts.init("localhost", "/api/v1");
        FeedQuery query = new FeedQuery();
        query.maxHours = 24;
        FeedResult[] out = new FeedResult[1];
        alerts.getService().getAlerts(query, new Callback<FeedResult>() {
            @Override public void success(FeedResult result, Response response) {
                out[0] = result;
            }

            @Override public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> out[0] != null);
        // The cast unboxes the price so the long overload of assertEquals compares numbers, not
        // boxed objects of different types.
        assertEquals(2000, (long) out[0].listings.get(0).price);
        assertEquals(ListingStatus.ACTIVE, out[0].listings.get(0).listingStatus);
    }

    @Test
    public void completionCountsWhatTheAnswersRequire() {
        ZappApplicationData data = new ZappApplicationData();
        assertEquals(30, CompletionUtil.getNumRequirements(data));
        assertEquals(0, CompletionUtil.getNumSatisfiedRequirements(data));
        assertEquals(5, CompletionUtil.getNumRequirements(data, ZappApplicationAbout.ABOUT_GROUP));
        // a student gives a salary and an income source (an empty one is not an answer), no employer
        data.finance.currOccupation.status = AbsOccupation.STUDENT;
        // Zero counts as a given salary, so of the two requirements only the income source is
        // missing.
        data.finance.currOccupation.salary = 0L;
        data.finance.currOccupation.incomeSource = "";
        assertEquals(2, CompletionUtil.getNumRequirements(data, AbsOccupation.OCCUPATION_GROUP));
        assertEquals(1, CompletionUtil.getNumSatisfiedRequirements(data, AbsOccupation.OCCUPATION_GROUP));
        // blank bank account rows are dropped; without bank accounts none is required
        data.finance.setBankAccounts(List.of(new BankAccount()));
        assertEquals(0, CompletionUtil.getNumSatisfiedRequirements(data, BankAccount.BANK_ACCOUNTS_GROUP));
        data.finance.hasBankAccounts = false;
        assertEquals(0, CompletionUtil.getNumRequirements(data, BankAccount.BANK_ACCOUNTS_GROUP));
        // A DriverLicense passed on its own is rejected rather than counted.
        assertThrows(IllegalArgumentException.class, () -> CompletionUtil.getNumRequirements(new DriverLicense()));
    }

    @Test
    public void serializersWriteTheServersShapes() {
        // Recipient keys that were not given are left out instead of being written as null, and
        // names are snake_case.
        assertEquals("{\"recipient\":{\"user_id\":7,\"listing_id\":5},\"report\":{}}", JacksonMapper.toString(new ZappShareRequest(7L, 5L, true, false)));
        assertEquals("{\"recipient\":{\"email\":\"al@example.com\",\"name\":\"Al\"},\"application\":{},\"report\":{\"report_id\":9}}",
                JacksonMapper.toString(new ZappShareRequest("al@example.com", "Al", null, 9L, true)));
        // actions stays a string holding JSON, and the enum value is written in its lowercase
        // form.
        assertEquals("{\"notice_id\":3,\"actions\":\"{}\",\"notify_pro\":\"decline_credit_share\"}",
                JacksonMapper.toString(new PutNoticeRequest(3L, "{}", PutNoticeRequest.NotifyProValues.DECLINE_CREDIT_SHARE)));
    }

    @Test
    public void deserializersReadWhatIsThereAndDefaultTheRest() throws IOException {
        ObjectMapper mapper = JacksonMapper.getMapper();
        // Missing fields leave the status helpers working: {} reads as no credit, no application
        // and 0 percent.
        ZappStatus none = mapper.readValue("{}", ZappStatus.class);
        assertFalse(none.hasCredit() || none.hasApp());
        assertEquals(0, none.percentComplete());
        // creditShared stays null when the notice has no actions, so "not answered" differs from a
        // decline, which reads false below.
        InviteTenantNoticeModel bare = mapper.readValue("{\"notice_id\":4}", InviteTenantNoticeModel.class);
        assertNull(bare.creditShared);
        assertFalse(bare.dismissed || bare.creditRequested);
        // actions and data are JSON held in strings and are parsed again: credit_shared false
        // gives creditShared false, and "Credit Report" in requested gives creditRequested true.
        InviteTenantNoticeModel declined = mapper.readValue("{\"actions\":\"{\\\"credit_shared\\\":false}\","
                + "\"data\":\"{\\\"requested\\\":[\\\"Credit Report\\\"]}\"}", InviteTenantNoticeModel.class);
        assertFalse(declined.creditShared);
        assertTrue(declined.creditRequested);
        // The unknown status code 42 is kept with its number instead of failing, and counts as not
        // active; pet code 1 maps to CAT.
        MinListingModel odd = mapper.readValue("{\"listing_status\":42,\"pets\":[1]}", MinListingModel.class);
        assertEquals(42, odd.listingStatus.getValue());
        assertFalse(odd.isActive());
        assertEquals(PetType.CAT, odd.pets.get(0));
        // A listing with only its id reads without error, leaving the other fields null.
        ListingModel unplaced = mapper.readValue("{\"listing_id\":5}", ListingModel.class);
        assertEquals(5L, (long) unplaced.listingId);
        assertNull(unplaced.city);
    }

    @Test
    public void clientAnswersEmptyOrInvalidQueriesWithoutSending() {
        TenantAPIClient client = tenant(null);
        // An empty SubscriptionRequest throws IllegalArgumentException at the call itself, not
        // through an error listener, which is null here.
        assertThrows(IllegalArgumentException.class, () -> client.subscription.subscribe(new SubscriptionRequest(), r -> { }, null));
        List<?>[] none = new List<?>[1];
        // An empty id array is answered at once with an empty list: the listener has already run
        // by the next line, with no waiting.
        client.minListings.getAll(new long[0], r -> none[0] = r, null);
        assertTrue(none[0].isEmpty());
    }

    @Test
    public void serverErrorsReachTheErrorListener() {
        agentWithListings("ann@example.com", OAK);
        TenantAPIClient client = tenant("tina@example.com");
        MessageRequest anonymous = new MessageRequest();
        anonymous.message = "Hello";
        // A message with no email set is refused with 451, and the error names the field "email".
        assertEquals("email", error(451, (s, f) -> client.message.sendMessage(anonymous, s, f)).getField());

        IdentityQuestionsResponse questions = ok((s, f) -> client.credit.initiateCreditIdentityVerification(identity(), s, f));
        // The auth session from the questions is sent back with the answers 4 and 4, which the
        // server refuses with 403, naming the field "answers".
        IdentityVerificationAnswerRequest guess = new IdentityVerificationAnswerRequest(questions.authSession, "credit77", new Integer[] {4, 4});
        assertEquals("answers", error(403, (s, f) -> client.credit.answerIdentityQuestions(guess, s, f)).getField());
        // Creating a credit report at this point is answered 401.
        error(401, (s, f) -> client.credit.createCreditReport("tok_visa", "tina@example.com", s, f));
    }
}
