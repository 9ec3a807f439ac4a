/*
 * Stand-in for the school's server (API/*.php and Uploads/) that the FollowApp client talks to.
 * It is not part of the app: it lets runs and tests use the app against a local server.
 *
 * Run:   java stubs/school-server/schoolserver/SchoolServer.java [port] [data file]
 *        (default port 8080, data file stubs/school-server/school.txt), then start the app or the
 *        tests with -Dfollowapp.server=http://127.0.0.1:<port>/
 * Tests: SchoolServer.shared() starts one on a free loopback port and sets followapp.server.
 *
 * Only the JDK's com.sun.net.httpserver is used. Every API reply is {"status": bool, "data": [...]}
 * with the field names the app's parsers read. The school (accounts, lists, chat) comes from the
 * data file; what the app sends (votes, chat messages, seen marks, push tokens) is recorded and
 * shows in later replies.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class SchoolServer {
    private static SchoolServer shared;

    private final HttpServer server;
    /** username -> {password, FullName, GUID, Gender} */
    private final Map<String, String[]> accounts = new LinkedHashMap<>();
    /** rows of the data file: type, username or "*", fields in file order */
    private final List<Row> rows = new ArrayList<>();
    /** kind ("login", "vote", "chat", "seen", "token", "signout") -> what was sent, fields joined by '|' */
    private final Map<String, List<String>> recorded = new HashMap<>();
    /** GUID -> push token */
    private final Map<String, String> tokens = new HashMap<>();

    private static class Row {
        String type;
        String owner;
        Map<String, String> fields = new LinkedHashMap<>();
    }

    public SchoolServer(int port, Path dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** One server per JVM on loopback (port: property schoolserver.port, else a free one); sets followapp.server. */
    public static synchronized SchoolServer shared() {
        if (shared == null) {
            try {
                shared = new SchoolServer(Integer.getInteger("schoolserver.port", 0), dataFile(null));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("followapp.server", shared.baseUrl());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer s = new SchoolServer(port, dataFile(args.length > 1 ? args[1] : null));
        System.out.println("School server stand-in at " + s.baseUrl()
                + "  (start the app with -Dfollowapp.server=" + s.baseUrl() + ")");
    }

    private static Path dataFile(String given) {
        if (given != null) {
            return Paths.get(given);
        }
        String prop = System.getProperty("schoolserver.data");
        if (prop != null) {
            return Paths.get(prop);
        }
        Path p = Paths.get("stubs", "school-server", "school.txt");
        return Files.exists(p) ? p : Paths.get("school.txt");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        synchronized (SchoolServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** What the app sent for one kind, oldest first, e.g. recorded("vote") -> ["GUID|91|101|2"]. */
    public synchronized List<String> recorded(String kind) {
        return new ArrayList<>(recorded.getOrDefault(kind, new ArrayList<>()));
    }

    /** The GUID of a data-file account, for tests. */
    public String guid(String username) {
        return accounts.get(username)[2];
    }

    private void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            if (f[0].equals("account")) {
                accounts.put(f[1], new String[]{f[2], f[3], f[4], f[5]});
            } else if (f[0].equals("row")) {
                Row row = new Row();
                row.type = f[1];
                row.owner = f[2];
                for (int i = 3; i < f.length; i++) {
                    int eq = f[i].indexOf('=');
                    row.fields.put(f[i].substring(0, eq), f[i].substring(eq + 1));
                }
                rows.add(row);
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Uploads/")) {
                serveFile(ex, path.substring("/Uploads/".length()));
                return;
            }
            Map<String, String> form = form(ex);
            String reply;
            switch (path) {
                case "/API/Login.php": reply = login(form); break;
                case "/API/GetRequest.php": reply = getRequest(form); break;
                case "/API/Seen.php": reply = seen(form); break;
                case "/API/Voting.php": reply = voting(form); break;
                case "/API/Chat.php": reply = chat(form); break;
                case "/API/SetRegID.php": reply = setRegId(form); break;
                default:
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Form fields of a POST body and of the query string alike. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- API ----

    private synchronized String login(Map<String, String> form) {
        String[] account = accounts.get(form.get("username"));
        record("login", form.get("username"));
        if (account == null || !account[0].equals(form.get("password"))) {
            return reply(false, "[]");
        }
        return reply(true, "[{\"FullName\":" + q(account[1]) + ",\"GUID\":" + q(account[2])
                + ",\"Gender\":" + q(account[3]) + "}]");
    }

    private synchronized String getRequest(Map<String, String> form) {
        String user = username(form.get("userId"));
        String type = form.get("type");
        if (user == null || type == null || !type.matches("[1-9]|1[0-2]")) {
            return reply(false, "[]");
        }
        StringBuilder data = new StringBuilder("[");
        for (Row row : rows) {
            if (row.type.equals(type) && (row.owner.equals("*") || row.owner.equals(user))) {
                data.append(data.length() > 1 ? "," : "").append(object(row.fields, form.get("userId")));
            }
        }
        return reply(true, data.append("]").toString());
    }

    private synchronized String seen(Map<String, String> form) {
        if (username(form.get("userId")) == null) {
            return reply(false, "[]");
        }
        record("seen", form.get("userId"), form.get("itemId"), form.get("type"));
        return reply(true, "[]");
    }

    /** type 1 and 2: a vote for answerId; type 3: the answers this user gave to questionId. */
    private synchronized String voting(Map<String, String> form) {
        String userId = form.get("userId");
        String type = form.get("type");
        if (username(userId) == null || type == null) {
            return reply(false, "[]");
        }
        if (type.equals("1") || type.equals("2")) {
            record("vote", userId, questionOf(form.get("answerId")), form.get("answerId"), type);
            return reply(true, "[]");
        }
        if (!type.equals("3")) {
            return reply(false, "[]");
        }
        StringBuilder data = new StringBuilder("[");
        List<String> given = new ArrayList<>();
        for (String vote : recorded("vote")) {
            String[] v = vote.split("\\|", -1);
            if (v[0].equals(userId) && v[1].equals(form.get("questionId")) && !given.contains(v[2])) {
                given.add(v[2]);
                data.append(data.length() > 1 ? "," : "").append("{\"Answer_ID\":").append(q(v[2])).append("}");
            }
        }
        return reply(true, data.append("]").toString());
    }

    /** A message joins the account's chat history; the message "0" is the app's sign-out request. */
    private synchronized String chat(Map<String, String> form) {
        String userId = form.get("userId");
        String user = username(userId);
        String message = form.get("message");
        if (user == null || message == null) {
            return reply(false, "[]");
        }
        if (message.equals("0")) {
            record("signout", userId);
            tokens.remove(userId);
            return reply(true, "[]");
        }
        record("chat", userId, message);
        Row row = new Row();
        row.type = "12";
        row.owner = user;
        row.fields.put("ChatText", message);
        row.fields.put("ChatSend", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.fields.put("ChatFrom", "me");
        rows.add(row);
        return reply(true, "[]");
    }

    private synchronized String setRegId(Map<String, String> form) {
        String userId = form.get("userId");
        if (username(userId) == null || form.get("token") == null) {
            return reply(false, "[]");
        }
        tokens.put(userId, form.get("token"));
        record("token", userId, form.get("token"));
        return reply(true, "[]");
    }

    private String username(String guid) {
        for (Map.Entry<String, String[]> e : accounts.entrySet()) {
            if (e.getValue()[2].equals(guid)) {
                return e.getKey();
            }
        }
        return null;
    }

    private String questionOf(String answerId) {
        for (Row row : rows) {
            if (row.type.equals("10") && row.fields.get("ID").equals(answerId)) {
                return row.fields.get("Questions_ID");
            }
        }
        return "";
    }

    private void record(String kind, String... values) {
        recorded.computeIfAbsent(kind, k -> new ArrayList<>()).add(String.join("|", values));
    }

    private static String reply(boolean status, String data) {
        return "{\"status\":" + status + ",\"data\":" + data + "}";
    }

    private static String object(Map<String, String> fields, String guid) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String v = e.getValue();
            if (e.getKey().equals("ChatFrom") && v.equals("me")) {
                v = guid;
            }
            sb.append(sb.length() > 1 ? "," : "").append(q(e.getKey())).append(':')
                    .append(v.equals("null") ? "null" : q(v));
        }
        return sb.append("}").toString();
    }

    private static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    // ---- Uploads ----

    private static final Map<String, String> FOLDER_TYPES = Map.of("News", "6", "Advice", "5", "Note", "7", "Private_MSG", "8");

    /** A file named in an IMG field of its folder's list: *.pdf as a PDF, anything else as a PNG. */
    private void serveFile(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        String type = slash < 0 ? null : FOLDER_TYPES.get(rest.substring(0, slash));
        String name = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1), "UTF-8");
        boolean known = false;
        synchronized (this) {
            for (Row row : rows) {
                known |= row.type.equals(type) && name.equals(row.fields.get("IMG"));
            }
        }
        if (!known) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".pdf")) {
            send(ex, 200, "application/pdf", pdf(name));
        } else {
            send(ex, 200, "image/png", png(160, 120));
        }
    }

    /** A blank white RGB PNG. */
    static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + width * 3];
            java.util.Arrays.fill(line, (byte) 0xFF);
            line[0] = 0;
            for (int y = 0; y < height; y++) {
                z.write(line);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put(new byte[]{8, 2, 0, 0, 0}).array();
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A valid one-page PDF showing the file name. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
