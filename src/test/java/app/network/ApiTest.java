/*
 * Sends each of the app's Retrofit calls to a local SchoolServer and checks the JSON replies. All
 * replies carry a status flag and a data field. The first two tests use the shared server. The
 * third uses a server of its own, because it changes server state with votes, messages and seen
 * marks, and then reads the changes back through later requests or through the server's recorded
 * log.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.ApiFactory;
import app.database.ApiUrls;
import app.model.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import okhttp3.ResponseBody;
import schoolserver.SchoolServer;

/** The app's Retrofit client against the school server stand-in, with two accounts. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private SchoolServer server;
    private ApiClient api;

    @Before
    public void setUp() {
        // Before ApiUrls is first loaded, so that its base is the stand-in.
        server = SchoolServer.shared();
        api = ApiFactory.getInstance().createClient();
    }

    /**
     * Runs the call synchronously and parses the whole response body as one JSON object.
     */
    private static JSONObject reply(Call<ResponseBody> call) throws Exception {
        return new JSONObject(call.execute().body().string());
    }

    /**
     * The login reply's data is a JSON array sent as a string, so it is parsed a second time. A
     * wrong password for an existing user gives status false.
     */
    @Test
    public void logInChecksThePasswordOfEachAccount() throws Exception {
        assertEquals(server.baseUrl() + "API/Login.php", ApiUrls.loginUrl);
        JSONObject ahmad = reply(api.logIn(ApiUrls.loginUrl, "ahmad", "ahmad123"));
        assertTrue(ahmad.getBoolean("status"));
        assertEquals(server.guid("ahmad"), new JSONArray(ahmad.getString("data")).getJSONObject(0).getString("GUID"));
        JSONObject sara = reply(api.logIn(ApiUrls.loginUrl, "sara", "sara123"));
        assertEquals("0", new JSONArray(sara.getString("data")).getJSONObject(0).getString("Gender"));
        assertFalse(reply(api.logIn(ApiUrls.loginUrl, "sara", "ahmad123")).getBoolean("status"));
    }

    /**
     * The same type "8" returns different rows for each account guid.
     */
    @Test
    public void listsAreFilteredByAccountAndType() throws Exception {
        JSONArray ahmad = reply(api.request(ApiUrls.getRequestUrl, server.guid("ahmad"), "8")).getJSONArray("data");
        JSONArray sara = reply(api.request(ApiUrls.getRequestUrl, server.guid("sara"), "8")).getJSONArray("data");
        assertEquals("82", ahmad.getJSONObject(1).getString("ID"));
        // getString would throw on a missing key, so IMG is present and reads as the text null.
        assertEquals("null", ahmad.getJSONObject(2).getString("IMG"));
        assertEquals("84", sara.getJSONObject(0).getString("ID"));
        // Unknown type: status false, the screens fall back to their local tables.
        assertFalse(reply(api.request(ApiUrls.getRequestUrl, server.guid("ahmad"), "13")).getBoolean("status"));
        // An account with no rows gets an empty list, but the news for all.
        JSONObject none = reply(api.request(ApiUrls.getRequestUrl, server.guid("omar"), "1"));
        assertTrue(none.getBoolean("status"));
        assertEquals(0, none.getJSONArray("data").length());
        // Type "6" returns two rows even for an account that gets nothing for type "1".
        assertEquals(2, reply(api.request(ApiUrls.getRequestUrl, server.guid("omar"), "6")).getJSONArray("data").length());
        // The PDF link the messages screen passes on is relative to the server base.
        String pdf = api.downloadFile(ApiUrls.privateMsgPath + "report.pdf").execute().body().string();
        // "%PDF-" is the standard PDF file header, which shows that a file was streamed and not an
        // error page.
        assertTrue(pdf.startsWith("%PDF-"));
    }

    /**
     * Each server call below uses absolute URLs built from this server's base, not ApiUrls.
     */
    @Test
    public void whatTheAppSendsShowsInLaterReplies() throws Exception {
        // A server of its own, so that these votes and messages don't reach the screens' tests.
        SchoolServer server = new SchoolServer(0, java.nio.file.Paths.get("stubs/school-server/school.txt"));
        String base = server.baseUrl() + "API/";
        String sara = server.guid("sara");
        // This vote is sent with a last argument of "2". The next call, with "3" and answer "0",
        // returns the answers the account has given. Ahmad, who has not voted, gets an empty list.
        reply(api.submitAnswer(base + "Voting.php", sara, "92", "104", "2"));
        JSONArray given = reply(api.submitAnswer(base + "Voting.php", sara, "92", "0", "3")).getJSONArray("data");
        assertEquals("104", given.getJSONObject(0).getString("Answer_ID"));
        assertEquals(0, reply(api.submitAnswer(base + "Voting.php", server.guid("ahmad"), "92", "0", "3"))
                .getJSONArray("data").length());

        reply(api.sendMessage(base + "Chat.php", sara, "Is the bus on time?"));
        JSONArray chat = reply(api.request(base + "GetRequest.php", sara, "12")).getJSONArray("data");
        // The message just sent must be the last row of the type "12" chat list, with the sender's
        // guid as ChatFrom.
        JSONObject last = chat.getJSONObject(chat.length() - 1);
        assertEquals("Is the bus on time?", last.getString("ChatText"));
        assertEquals(sara, last.getString("ChatFrom"));

        reply(api.markSeen(base + "Seen.php", sara, "73", "5"));
        reply(api.setRegId(base + "SetRegID.php", sara, "token-1"));
        // These calls return nothing checked in their replies. The server records them as
        // pipe-joined fields.
        assertTrue(server.recorded("seen").contains(sara + "|73|5"));
        assertTrue(server.recorded("token").contains(sara + "|token-1"));
        server.stop();
    }
}
