/*
 * Exercises GVPClient's request layer against the local backend that ClientTestSupport.start
 * brings up before each test. Signing is checked by rebuilding the HMAC-SHA1 OAuth 1.0 signature
 * from the request's own query string. Paging is checked by joining pages, and by switching on
 * BackendServer errors after the first page arrives. Caching is checked by comparing a call
 * allowed to use the cache with one forced to the network. Further tests check pid compaction,
 * task hashing, and a signed-in round trip through user, catalogue and search requests; each reads
 * value or error after the Result's await.
 */
package com.melvero.mca.gvpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.melvero.mca.gvpclient.ClientTestSupport.Result;
import com.melvero.mca.gvpclient.ClientTestSupport.SessionResult;
import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.catalog.request.GenreRequest;
import com.melvero.mca.gvpclient.catalog.request.ServiceRequest;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.recsearch.AutocompleteRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.auth.UserPasswordLoginRequest;
import com.melvero.mca.gvpclient.request.itaas.VodCatalogListRequest;
import com.melvero.mca.gvpclient.request.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The request families, signing, paging and caching, through GVPClient against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Starts the client without signing in; only the last test signs in, for itself.
        app = ClientTestSupport.start();
    }

    @Test
    public void signedParametersAreSortedByNameAndCoveredBySignature() throws Exception {
        // "secret" is the value that keys the HMAC below, so the signature check depends on it.
        GvpConfiguration config = new GvpConfiguration(app, ClientTestSupport.backend.getApiUrl(), null, 28, null, null, "es-PE", null, "key", "secret");
        UserPasswordLoginRequest request = new UserPasswordLoginRequest(config, "demo@example.com", "Demo 1234*");
        String query = request.getQueryString();

        List<String> names = new ArrayList<>();
        List<String> unsigned = new ArrayList<>();
        String signature = null;
        // The name is taken as the text before the first '='. The signature is URL-decoded, while
        // every other pair is kept exactly as sent, still percent-encoded.
        for (String pair : query.split("&")) {
            String name = pair.substring(0, pair.indexOf('='));
            names.add(name);
            if (name.equals("oauth_signature")) {
                signature = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
            } else {
                unsigned.add(pair);
            }
        }
        List<String> sorted = new ArrayList<>(names);
        // Sorting with a null comparator uses natural String order, so the query must already list
        // names in ascending order.
        sorted.sort(null);
        assertEquals(sorted, names);
        assertTrue(names.containsAll(Arrays.asList("devicetype", "instanceid", "password", "username", "oauth_consumer_key",
                "oauth_nonce", "oauth_signature_method", "oauth_timestamp", "oauth_version")));
        assertTrue(unsigned.contains("password=Demo%201234%2A"));    // sensitive values keep their case

        // The base string joins POST, the encoded path and the encoded signed pairs with '&', in
        // query order and leaving out the signature itself.
        String base = "POST&" + URLEncoder.encode(request.getPath(), "ASCII") + "&" + URLEncoder.encode(String.join("&", unsigned), "UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        // The signing key is the consumer secret followed by '&'.
        mac.init(new SecretKeySpec("secret&".getBytes(), "HmacSHA1"));
        // The digest is Base64-encoded with NO_WRAP, so no line break can spoil the comparison
        // with the decoded oauth_signature.
        assertEquals(Base64.encodeToString(mac.doFinal(base.getBytes()), Base64.NO_WRAP), signature);
    }

    @Test
    public void paginatedListingIsReportedOnceAllPagesAreJoined() {
        Result<GVPPaginatedList<ItaasGenre>> genres = new Result<>();
        GVPClient.executePaginated(new GenreRequest(GVPClient.getConfiguration(), 2), -1, true, genres);
        GVPPaginatedList<ItaasGenre> all = genres.await().value;
        // The count, the list size and the page count are checked separately, so a join that drops
        // or repeats a page fails one of them.
        assertEquals(9, all.count);
        assertEquals(9, all.list.size());
        assertEquals(5, genres.pages);
        java.util.Set<String> pids = new java.util.HashSet<>();   // pages arrive in any order
        for (ItaasGenre genre : all.list) pids.add(genre.pid);
        // Membership, not order, is checked; a set size of 9 rules out duplicate items.
        assertTrue(pids.contains("GEN1") && pids.contains("GEN9") && pids.size() == 9);
    }

    @Test
    public void listingFailsWhenALaterPageFails() {
        NetworkRequestException[] failure = new NetworkRequestException[1];
        GVPClient.executePaginated(new GenreRequest(GVPClient.getConfiguration(), 2), -1, true,
                new GvpRequestListener<GVPPaginatedList<ItaasGenre>>() {
                    @Override
                    public void onPageSuccess(GVPPaginatedList<ItaasGenre> page) {
                        // Once the first page is in, every path fails with 500, so the whole
                        // listing ends in onFailure with that code rather than a partial list.
                        BackendServer.setError("*", 500); // the first page is in, the later ones fail
                    }

                    @Override
                    public void onFailure(NetworkRequestException exception) {
                        failure[0] = exception;
                    }
                });
        // The one-element array lets the anonymous listener hand back a value the test can poll.
        ClientTestSupport.await(() -> failure[0] != null);
        assertEquals(500, failure[0].getCode());
    }

    @Test
    public void cachedResponseIsServedWhileItIsFresh() {
        Result<List<ItaasVodCatalogItem>> first = new Result<>();
        // Called with 60000, the second identical call is answered from the cache; called with -1,
        // the third goes to the network.
        GVPClient.executeRequest(new VodCatalogListRequest(GVPClient.getConfiguration(), Arrays.asList("MOV101")), first, 60000);
        assertEquals(1, first.await().value.size());

        // Only the contents path fails, so a successful reply after this must come from the cache.
        BackendServer.setError("contents", 500);
        Result<List<ItaasVodCatalogItem>> cached = new Result<>();
        GVPClient.executeRequest(new VodCatalogListRequest(GVPClient.getConfiguration(), Arrays.asList("MOV101")), cached, 60000);
        assertEquals("The Long Harbor", cached.await().value.get(0).title);

        Result<List<ItaasVodCatalogItem>> network = new Result<>();
        GVPClient.executeRequest(new VodCatalogListRequest(GVPClient.getConfiguration(), Arrays.asList("MOV101")), network, -1);
        // The network-bound call reports the forced 500.
        assertEquals(500, network.await().error.getCode());
    }

    /** The task that marks a paged request's cache row, kept in a set, is found there again. */
    @Test
    public void cacheTaskKeepsOneHash() {
        // Set lookup needs hashCode to give the same value on each call for the same task.
        Task<?> task = new InsertPaginatedRequestTask("key", 0L, null);
        Set<Object> tasks = new HashSet<>();
        tasks.add(task);
        assertTrue(tasks.contains(task));
    }

    @Test
    public void servicePidsAreCompactedToTheirTypeIdWithOrWithoutASuffix() {
        GVPPaginatedList<ItaasService> services = new GVPPaginatedList<>();
        services.list = new ArrayList<>();
        for (String pid : new String[]{"CHA904_LiveTV", "CHA906"}) {
            ItaasService service = new ItaasService();
            service.pid = pid;
            services.list.add(service);
        }
        // Compaction drops the CHA prefix and any suffix after '_': CHA904_LiveTV gives 904, and
        // CHA906 gives 906.
        new ServiceRequest().processOffline(services);
        assertEquals(904, services.list.get(0).serviceTypeId);
        assertEquals(906, services.list.get(1).serviceTypeId);
    }

    @Test
    public void gvpServiceCatalogueAndSearchRequestsAnswer() {
        SessionResult signIn = new SessionResult();
        // Signs in here with the demo account, since setUp only started the client.
        GVPClient.signInAsUser(app, signIn, "demo@example.com", "Demo1234");
        GvpSession session = signIn.await().session;

        Result<User> user = new Result<>();
        GVPClient.executeRequestWithListener(new GetUserRequest(session), user);
        assertEquals("demo@example.com", user.await().value.email);

        Result<List<ItaasVodCatalogItem>> items = new Result<>();
        // Catalogue requests use the configuration held by the signed-in session.
        GVPClient.executeRequest(new VodCatalogListRequest(session.config, Arrays.asList("MOV101", "MOV102")), items, -1);
        ItaasVodCatalogItem movie = items.await().value.get(0);
        assertEquals(101, movie.getId());                 // compacted from the Pid
        assertFalse(movie.getTitle().isEmpty());

        Result<Autocomplete> hits = new Result<>();
        // The prefix "harb" is expected to match "The Long Harbor" as the first hit.
        GVPClient.executeRequest(new AutocompleteRequest(session.config, "harb", "autocomplete", 0), hits, -1);
        assertNull(hits.await().error);
        // The value is read without another wait, since the await above has already waited.
        assertEquals("The Long Harbor", hits.value.hits.get(0).hit);
    }
}
