// Stand-in for the exchange company's server, which can't be had: a plain HTTP server on
// 127.0.0.1 that answers the app's requests from its data file (data.json), keeping every change
// in memory for the run.
package companyserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CompanyServer {
    /** Answers one endpoint: the path's parts after the name, and the JSON body of a POST. */
    interface Endpoint {
        String answer(String[] path, JsonObject body) throws Refusal;
    }

    /** A refused request: the status and the text the app shows. */
    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Gson gson = new Gson();
    final JsonObject data;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<Integer, JsonObject> sessions = new HashMap<>();
    static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    private int lastSession;
    private final HttpServer http;

    public CompanyServer(int port, String dataFile) throws IOException {
        data = gson.fromJson(Files.readString(Paths.get(dataFile)), JsonObject.class);
        // The licence: the company grants none through this stand-in.
        endpoints.put("RequestLicense", (path, body) -> {
            throw new Refusal(403, "لم تتم الموافقة على طلب الترخيص، يرجى مراجعة الشركة");
        });
        endpoints.put("ActivateDevice", (path, body) -> {
            throw new Refusal(403, "رمز التفعيل غير صحيح");
        });
        endpoints.put("login", this::login);
        // The main screen: {deviceId}/{phone} name the client, as the licence does.
        endpoints.put("Logout_User", (path, body) -> {
            sessions.remove(Integer.valueOf(path[0]));
            return reply("تم تسجيل الخروج", new JsonArray());
        });
        endpoints.put("Get_Permission", (path, body) -> {
            JsonElement granted = client("Phone", path[1]).getAsJsonObject("Permissions").get(path[2] + "/" + path[3]);
            return granted == null ? "0" : granted.getAsString();
        });
        endpoints.put("GetCurrencyBalance", (path, body) -> {
            JsonObject balances = client("Phone", path[2]).getAsJsonObject("Balances");
            StringBuilder text = new StringBuilder();
            for (String id : path[0].split(","))
                text.append(text.length() > 0 ? "<br>\\n" : "").append(currency(id).get("Name").getAsString())
                        .append(" : ").append(balances.get(id).getAsLong());
            return text.toString();
        });
        endpoints.put("GetCurrenciesPrices", (path, body) -> {
            client("Phone", path[1]);
            JsonArray prices = new JsonArray();
            for (JsonElement currency : data.getAsJsonArray("Currencies"))
                if (currency.getAsJsonObject().has("Buy")) prices.add(currency);
            return reply("", prices);
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** A client whose field has the value (phone, user id), or a refusal. */
    JsonObject client(String field, String value) throws Refusal {
        for (JsonElement client : data.getAsJsonArray("Clients"))
            if (client.getAsJsonObject().get(field).getAsString().equals(value)) return client.getAsJsonObject();
        throw new Refusal(403, "Unknown client");
    }

    JsonObject currency(String id) throws Refusal {
        for (JsonElement currency : data.getAsJsonArray("Currencies"))
            if (currency.getAsJsonObject().get("Id").getAsString().equals(id)) return currency.getAsJsonObject();
        throw new Refusal(404, "Unknown currency");
    }

    /** A DataResponse: the message and the rows. */
    static String reply(String message, JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", message);
        reply.add("Data", rows);
        return reply.toString();
    }

    /** The password as the app sends it: AES-CBC keyed and seeded by the SHA-256 of the key. */
    static String encrypt(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks the user name and password and opens a session for the client. */
    String login(String[] path, JsonObject body) throws Refusal {
        JsonObject client = null;
        for (JsonElement each : data.getAsJsonArray("Clients")) {
            JsonObject candidate = each.getAsJsonObject();
            if (candidate.get("UserName").getAsString().equals(body.get("UserName").getAsString())
                    && encrypt(candidate.get("Password").getAsString()).equals(body.get("Password").getAsString()))
                client = candidate;
        }
        if (client == null) throw new Refusal(401, "Invalid UserName or Password");
        int sessionId = ++lastSession;
        sessions.put(sessionId, client);
        JsonObject session = new JsonObject();
        session.addProperty("IsAuthenticated", true);
        session.addProperty("SessionID", sessionId);
        session.addProperty("UserID", client.get("UserID").getAsString());
        session.addProperty("ClientName", client.get("ClientName").getAsString());
        session.addProperty("ClientCode", client.get("AccountNumber").getAsString());
        session.addProperty("MobileNumber", client.get("Phone").getAsString());
        session.addProperty("IsProgramActivated", true);
        session.addProperty("LastVersionAppSupported", 1);
        session.addProperty("AppURL", "https://www.example.com/app");
        JsonObject reply = new JsonObject();
        reply.add("Session", session);
        return reply.toString();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        try {
            Endpoint endpoint = endpoints.get(parts[0]);
            if (endpoint == null) throw new Refusal(404, "Unknown request " + parts[0]);
            String[] path = Arrays.copyOfRange(parts, 1, parts.length);
            reply = endpoint.answer(path, text.isEmpty() ? null : gson.fromJson(text, JsonObject.class));
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = refusal.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            reply = "Bad request: " + e;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs on the port the app asks (6668 unless given) with stubs/server/data.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6668;
        CompanyServer server = new CompanyServer(port, args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Company server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
