/*
 * Drives each TenantAPIClient facet the way a tenant app would, one scenario per test, against
 * StubServer under Robolectric. Each test seeds the server through the base class helpers, builds
 * a client with tenant(email), and sends every call through ok or error. Those helpers spin the
 * main looper until Volley delivers, then assert success or the expected HTTP status. Sign-in
 * codes live in APIAuthenticator statics and the server keeps its data, and the base class clears
 * both after each test. Within a test, steps depend on their order: a report can be shared only
 * after it is bought, and an application only after it is posted.
 */
package com.selmeria.api.tenant;

import com.selmeria.api.APIAuthenticator;
import com.selmeria.api.LibraryTestCase;
import com.selmeria.enums.ShareRequestAction;
import com.selmeria.enums.UserRole;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.ephemeral.CreateCreditReportResponse;
import com.selmeria.models.ephemeral.FeedQuery;
import com.selmeria.models.ephemeral.FeedResult;
import com.selmeria.models.ephemeral.IdentityQuestionsResponse;
import com.selmeria.models.ephemeral.IdentityVerificationAnswerRequest;
import com.selmeria.models.ephemeral.MapQuery;
import com.selmeria.models.ephemeral.MapResult;
import com.selmeria.models.ephemeral.MessageRequest;
import com.selmeria.models.ephemeral.MessageResponse;
import com.selmeria.models.ephemeral.SimilarListingsQuery;
import com.selmeria.models.ephemeral.StatusResponse;
import com.selmeria.models.ephemeral.SubscriptionRequest;
import com.selmeria.models.ephemeral.SubscriptionResponse;
import com.selmeria.models.ephemeral.ViewCreditReportResponse;
import com.selmeria.models.ephemeral.ZappApplicationRequest;
import com.selmeria.models.ephemeral.ZappApplicationResponse;
import com.selmeria.models.ephemeral.ZappShareResponse;
import com.selmeria.models.persistent.BuildingModel;
import com.selmeria.models.persistent.CreditAppShare;
import com.selmeria.models.persistent.CreditReportShare;
import com.selmeria.models.persistent.InviteTenantNoticeModel;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.models.persistent.NeighborhoodModel;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.models.persistent.ZappStatus;
import com.selmeria.models.persistent.zappapplication.ZappApplicationData;
import com.selmeria.util.CompletionUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each facet of TenantAPIClient used as a tenant app uses it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TenantClientTest extends LibraryTestCase {

    /**
     * A non-New York address: it is the city the feed test checks, and on the map it forms a
     * second neighborhood and a cluster of its own.
     */
    static final String CHICAGO = "9 Pine St, Chicago, IL 60601";

    /**
     * Listing ids in the order server.listings() yields them; the tests index this array expecting
     * that order to follow the order the addresses were given to agentWithListings.
     */
    long[] ids() {
        return server.listings().stream().mapToLong(l -> l.get("listing_id").asLong()).toArray();
    }

    @Test
    public void createsAnAccountThenSignsIn() {
        // tenant(null) adds no user and hands initVolley a null code, so the account creation
        // below is what first gives this client a code.
        TenantAPIClient client = tenant(null);
        UserModel user = new UserModel();
        user.email = "tina@example.com";
        user.password = "renting1";
        user.firstName = "Tina";
        user.lastName = "Tenant";
        // create answers with an AuthCode; the assertion checks the library also stored that code
        // in APIAuthenticator, which the following getCurrentUser call runs under.
        AuthCode code = ok((s, f) -> client.account.create(user, s, f));
        assertEquals(code.code, APIAuthenticator.getAuthCode());
        UserModel me = ok((s, f) -> client.users.getCurrentUser(s, f));
        assertEquals("Tina Tenant", me.longName);
        // roles is a number compared as an int with TENANT's value: the account is a tenant
        // although the request set no role.
        assertEquals(UserRole.TENANT.getValue(), (int) me.roles);

        // Only the token is cleared here; the assertion after the login checks the code it returns
        // is the one APIAuthenticator now holds.
        APIAuthenticator.setAuthToken(null);
        AuthCode again = ok((s, f) -> client.auth.loginWithCreds("tina@example.com", "renting1", s, f));
        assertEquals(again.code, APIAuthenticator.getAuthCode());
    }

    @Test
    public void feedFindsMatchingListings() {
        // prices 2000, 2500, 3000, 3500; bedrooms 1, 2, 1, 2
        agentWithListings("ann@example.com", OAK, "45 Maple Ave, New York, NY 10001", CHICAGO, "300 Elm St, Boston, MA 02108");
        // Tracing the prices and bedrooms above: only 2000 (Oak) and 3000 (Chicago) have one
        // bedroom, and both are below 3200. "-price" sorts descending, hence [3000, 2000].
        FeedQuery query = new FeedQuery();
        query.bedrooms = new Integer[] {1};
        query.maxPrice = 3200;
        query.sorts = "-price";
        FeedResult feed = ok((s, f) -> tenant(null).feed.getFeedData(query, s, f));
        assertEquals(List.of(3000L, 2000L), feed.listings.stream().map(l -> l.price).collect(Collectors.toList()));
        // Index 0 is the 3000 listing, which is the Chicago address, so this also checks the city
        // and the agent's long name that the feed joins into each listing.
        assertEquals("Chicago", feed.listings.get(0).city);
        assertEquals("Ann Agent", feed.listings.get(0).agentName);
    }

    @Test
    public void mapClustersListingsWhoseMarkersOverlap() {
        agentWithListings("ann@example.com", "100 Oak St, New York, NY 10001", "110 Oak St, New York, NY 10001", CHICAGO);
        TenantAPIClient client = tenant(null);
        MapQuery query = new MapQuery();
        // At zoom 15 the markers of 100 and 110 Oak St overlap and merge into one cluster of 2,
        // while Chicago stays alone, giving counts [2, 1]. withNeighborhoods also asks for the
        // neighborhoods.
        query.zoom = 15f;
        query.withNeighborhoods = true;
        MapResult map = ok((s, f) -> client.map.getMapData(query, s, f));
        assertEquals(List.of(2, 1), map.clusters.stream().map(c -> c.count).collect(Collectors.toList()));
        assertEquals(List.of(ids()[0], ids()[1]), map.clusters.get(0).listingIds);
        assertEquals(List.of("New York", "Chicago"), map.neighborhoods.stream().map(n -> n.name).collect(Collectors.toList()));
        // Clustering does not thin the listings: all 3 come back next to the clusters.
        assertEquals(3, map.listings.size());

        // The same query object is reused with only the zoom raised; at 21 nothing overlaps, so
        // each of the 3 listings is its own cluster.
        query.zoom = 21f;
        MapResult closer = ok((s, f) -> client.map.getMapData(query, s, f));
        assertEquals(3, closer.clusters.size());
    }

    @Test
    public void minListingsByIdsAndSimilarOnes() {
        agentWithListings("ann@example.com", OAK, "130 Oak St, New York, NY 10001", CHICAGO);
        TenantAPIClient client = tenant(null);
        long[] ids = ids();
        // Ids are requested as [third, first] and come back in that order, so getAll keeps the
        // caller's order rather than the server's.
        List<MinListingModel> some = ok((s, f) -> client.minListings.getAll(new long[] {ids[2], ids[0]}, s, f));
        assertEquals(List.of(ids[2], ids[0]), some.stream().map(l -> l.listingId).collect(Collectors.toList()));

        // some.get(1) is the 120 Oak St listing (ids[0]); its coordinates centre the similar
        // search.
        MinListingModel target = some.get(1);
        // The query excludes ids[0] itself and allows 1 or 2 bedrooms. The expected result is only
        // ids[1], the other Oak St unit; Chicago, ids[2], is left out.
        SimilarListingsQuery query = new SimilarListingsQuery(target.lat, target.lng, SimilarListingsQuery.transformExcludedIds(List.of(ids[0])),
                null, new Integer[] {1, 2}, 2200);
        query.hasImages = false;
        List<MinListingModel> similar = ok((s, f) -> client.minListings.getSimilar(query, s, f));
        assertEquals(List.of(ids[1]), similar.stream().map(l -> l.listingId).collect(Collectors.toList()));
    }

    @Test
    public void messageReachesTheActiveListings() {
        agentWithListings("ann@example.com", OAK);
        MessageRequest message = new MessageRequest();
        // 999 is an id no listing has, so the response splits the ids: the real listing under
        // succeeded, 999 under failed, sent counts 1, and the response as a whole reports not
        // successful.
        message.listingIds = List.of(ids()[0], 999L);
        message.name = "Tina";
        message.email = "tina@example.com";
        message.message = "Is it still available?";
        MessageResponse sent = ok((s, f) -> tenant(null).message.sendMessage(message, s, f));
        assertEquals(List.of(ids()[0]), List.of(sent.succeeded));
        assertEquals(List.of(999L), List.of(sent.failed));
        assertEquals(1, (int) sent.sent);
        assertFalse(sent.isSuccessful());
    }

    @Test
    public void noticesListShareChoiceAndDismiss() {
        // The agent's user id is kept to match against the share's agentId further down.
        long agent = agentWithListings("ann@example.com", OAK);
        // With an email, tenant adds Tina to the server and initialises Volley with her code, so
        // this client is signed in as her.
        TenantAPIClient client = tenant("tina@example.com");
        // The invite asks for "Application", which is why the notice below has
        // applicationRequested true and creditRequested false.
        server.inviteTenant("ann@example.com", "tina@example.com", "Application");
        ZappApplicationRequest app = new ZappApplicationRequest();
        app.data = new ZappApplicationData();
        // An empty application is posted first, so the SHARE action below has an application to
        // share.
        ok((s, f) -> client.zapp.postApplication(app, s, f));

        List<InviteTenantNoticeModel> notices = ok((s, f) -> client.inviteTenantNotices.getInviteTenantNotices(s, f));
        InviteTenantNoticeModel notice = notices.get(0);
        assertEquals("Ann Agent", notice.agentName);
        assertTrue(notice.applicationRequested);
        assertFalse(notice.creditRequested);
        // applicationShared stays null until the tenant answers the request either way.
        assertNull(notice.applicationShared);
        // modifyShareApplication answers with the updated notice, not just a status.
        InviteTenantNoticeModel shared = ok((s, f) -> client.inviteTenantNotices.modifyShareApplication(notice, ShareRequestAction.SHARE, s, f));
        assertTrue(shared.applicationShared);
        List<CreditAppShare> shares = ok((s, f) -> client.zapp.getApplicationShares(s, f));
        assertEquals(agent, (long) shares.get(0).agentId);

        // After dismissing, the plain list is empty, while the overload called with true still
        // returns the one notice, so dismissed notices are kept on the server.
        ok((s, f) -> client.inviteTenantNotices.dismiss(notice.noticeId, s, f));
        assertEquals(0, ((List<?>) ok((s, f) -> client.inviteTenantNotices.getInviteTenantNotices(s, f))).size());
        assertEquals(1, ((List<?>) ok((s, f) -> client.inviteTenantNotices.getInviteTenantNotices(true, s, f))).size());
    }

    @Test
    public void subscribesToNeighborhoodsAndUnsubscribesTheDevice() {
        agentWithListings("ann@example.com", OAK);
        TenantAPIClient client = tenant(null);
        // The listing is fetched only for its neighborhood id; the request pairs that
        // neighborhood, which has a listing, with 5, which has none.
        ListingModel listing = ok((s, f) -> client.listings.getById(ids()[0], s, f));
        SubscriptionRequest request = new SubscriptionRequest();
        request.hoodIds = List.of(listing.neighborhood.neighborhoodId, 5L);
        request.frequency = 1;
        request.device = "gcm:token/1";
        SubscriptionResponse subscribed = ok((s, f) -> client.subscription.subscribe(request, s, f));
        // The unknown neighborhood yields a warning, not a failure: the subscription is still made
        // and gets an id.
        assertEquals(List.of("No listings in neighborhood 5 yet"), subscribed.warnings);

        // Deleting by the same device token returns the same subscription; a second delete finds
        // nothing, and the server answers 404.
        SubscriptionResponse deleted = ok((s, f) -> client.subscription.deleteByGcmToken("gcm:token/1", s, f));
        assertEquals(subscribed.subscriptionId, deleted.subscriptionId);
        error(404, (s, f) -> client.subscription.deleteByGcmToken("gcm:token/1", s, f));
    }

    @Test
    public void creditCheckBuysAReportAndSharesIt() {
        long agent = agentWithListings("ann@example.com", OAK);
        TenantAPIClient client = tenant("tina@example.com");
        IdentityQuestionsResponse questions = ok((s, f) -> client.credit.initiateCreditIdentityVerification(identity(), s, f));
        assertFalse(questions.password);
        // Each answer is an index into its question's choices, found by text so the test does not
        // depend on choice order: the street from identity()'s address and the year from its dob.
        Integer[] answers = {questions.questions.get(0).choices.indexOf("Oak St"), questions.questions.get(1).choices.indexOf("1990")};
        // credit77 is the password set while verifying; after logout it signs the credit session
        // back in.
        StatusResponse verified = ok((s, f) -> client.credit.answerIdentityQuestions(
                new IdentityVerificationAnswerRequest(questions.authSession, "credit77", answers), s, f));
        assertTrue(verified.success);

        CreateCreditReportResponse bought = ok((s, f) -> client.credit.createCreditReport("tok_visa", "tina@example.com", s, f));
        assertTrue(bought.paymentSuccess);
        // The report text begins with the name and address sent in identity().
        assertTrue(bought.report.report.startsWith("Tina Tenant, 120 Oak Street: credit score "));
        long reportId = bought.report.reportId;
        // Logging out of the credit session alone makes the report's HTML answer 401 while the
        // tenant is still signed in; auth with the password restores access.
        ok((s, f) -> client.credit.logout(s, f));
        error(401, (s, f) -> client.zapp.getCreditReportHtml(reportId, s, f));
        ok((s, f) -> client.credit.auth("credit77", s, f));
        ViewCreditReportResponse html = ok((s, f) -> client.zapp.getCreditReportHtml(reportId, s, f));
        // The HTML view wraps the same plain report text that came with the purchase.
        assertEquals("<html><body><h1>Credit report</h1><p>" + bought.report.report + "</p></body></html>", html.report);
        ZappStatus status = ok((s, f) -> client.zapp.getZapp(s, f));
        // After the purchase, the tenant's status points at the bought report.
        assertEquals(reportId, (long) status.creditReportId);

        ZappShareResponse shared = ok((s, f) -> client.zapp.shareCredit(agent, reportId, s, f));
        assertEquals(reportId, (long) shared.report.reportId);
        List<CreditReportShare> shares = ok((s, f) -> client.zapp.getCreditShares(s, f));
        assertEquals("ann@example.com", shares.get(0).agentEmail);
        // A share is removed by its own id from getCreditShares, and the list is then empty.
        ok((s, f) -> client.zapp.unshareCreditReport(shares.get(0).getId(), s, f));
        assertTrue(((List<?>) ok((s, f) -> client.zapp.getCreditShares(s, f))).isEmpty());
    }

    @Test
    public void rentalApplicationIsSentSharedAndWithdrawn() {
        agentWithListings("ann@example.com", OAK);
        TenantAPIClient client = tenant("tina@example.com");
        ZappApplicationRequest app = new ZappApplicationRequest();
        app.data = new ZappApplicationData();
        app.data.about.firstName = "Tina";
        app.data.about.lastName = "Tenant";
        app.data.about.email = "tina@example.com";
        // Multiplying by 100 before dividing keeps integer division from truncating the ratio to
        // 0; the server echoes this value as percentComplete, 10.
        app.completed = 100 * CompletionUtil.getNumSatisfiedRequirements(app.data) / CompletionUtil.getNumRequirements(app.data);
        ZappStatus status = ok((s, f) -> client.zapp.postApplication(app, s, f));
        assertEquals(10, status.percentComplete());
        // No credit report was bought in this test.
        assertFalse(status.hasCredit());

        ZappShareResponse shared = ok((s, f) -> client.zapp.share(ids()[0], null, false, true, s, f));
        List<CreditAppShare> shares = ok((s, f) -> client.zapp.getApplicationShares(s, f));
        // The share is listed under the id of the shared application, with the email of the
        // listing's agent.
        assertEquals(shared.application.applicationId, shares.get(0).getId());
        assertEquals("ann@example.com", shares.get(0).agentEmail);
        UserModel me = ok((s, f) -> client.users.getCurrentUser(s, f));
        // Fetching the application by the tenant's own user id returns what was posted.
        ZappApplicationResponse sent = ok((s, f) -> client.zapp.getApplicationJson(me.userId, s, f));
        assertEquals("Tina", sent.data.about.firstName);

        // Withdrawing by application id answers success and empties the share list.
        StatusResponse withdrawn = ok((s, f) -> client.zapp.unshareApplication(shared.application.applicationId, s, f));
        assertTrue(withdrawn.success);
        assertTrue(((List<?>) ok((s, f) -> client.zapp.getApplicationShares(s, f))).isEmpty());
    }

    @Test
    public void buildingListingAndNeighborhoodById() {
        // The address is repeated, so the first two listings (prices 2000 and 2500) are units of
        // one building; this yields a unit count of 2 and a maximum price of 2500.
        agentWithListings("ann@example.com", OAK, OAK, CHICAGO);
        TenantAPIClient client = tenant(null);
        ListingModel listing = ok((s, f) -> client.listings.getById(ids()[0], s, f));
        assertEquals(2000, (int) listing.price);
        assertEquals("120 Oak St", listing.address);
        // The helper posts no baths or size, so they come back as 0, 0 and 0.0.
        assertEquals("0 0 0.0", listing.bathrooms + " " + listing.halfBathrooms + " " + listing.squareFeet);
        assertEquals(listing.lat, listing.trueLat);
        assertEquals("Ann Agent", listing.listingAgents.get(0).longName);

        // units.get(0) is the first Oak St unit, whose building holds both Oak St listings.
        List<MinListingModel> units = ok((s, f) -> client.minListings.getAll(ids(), s, f));
        BuildingModel building = ok((s, f) -> client.buildings.getById(units.get(0).buildingId, s, f));
        assertEquals(2, (int) building.getUnitCount());
        assertEquals(2500, (int) building.getMaxPrice());
        assertEquals("ann@example.com", building.getAgentModel().email);
        NeighborhoodModel hood = ok((s, f) -> client.neighborhoods.getById(listing.neighborhood.neighborhoodId, s, f));
        assertEquals("New York, NY", hood.cityStateName);
        // The neighborhood's centre matches the listing's latitude to within 1e-9.
        assertEquals(listing.lat, hood.lat, 1e-9);
    }
}
