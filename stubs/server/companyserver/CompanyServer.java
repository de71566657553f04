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
import java.time.LocalDate;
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
    private int lastSession, lastEntry;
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
        // Transfers: each is booked on the balances and kept in "Transfers".
        endpoints.put("SendTransfer", (path, body) -> {
            JsonObject client = client("Phone", body.get("PhoneNumber").getAsString());
            String currencyId = body.get("CurrencyId").getAsString(), currencyName = currency(currencyId).get("Name").getAsString();
            long amount = amount(body), commission = amount / 100;
            JsonArray transfers = data.getAsJsonArray("Transfers");
            String number = String.valueOf(6000 + transfers.size());
            book(client, currencyId, -(amount + commission), "حوالة صادرة رقم " + number);
            JsonObject transfer = new JsonObject();
            transfer.addProperty("TransferNumber", number);
            transfer.addProperty("TransferSender", client.get("ClientName").getAsString());
            transfer.addProperty("TransferReciver", body.get("ReceiverName").getAsString());
            transfer.addProperty("TransferTarget", body.get("TargetName").getAsString());
            transfer.addProperty("TransferAmount", amount);
            transfer.addProperty("TransferCurrency", currencyName);
            transfer.addProperty("TransferDate", LocalDate.now().toString());
            transfer.addProperty("TransferNote", body.get("Notes").getAsString());
            transfer.addProperty("CurrencyId", currencyId);
            transfer.addProperty("SenderPhone", client.get("Phone").getAsString());
            transfers.add(transfer);
            JsonObject receipt = new JsonObject();
            receipt.addProperty("PublicNumber", number);
            receipt.addProperty("ReceiptNumber", transfers.size());
            receipt.addProperty("Amount", amount);
            receipt.addProperty("CurrencyName", currencyName);
            receipt.addProperty("CenterCommission", commission);
            receipt.addProperty("CommissionCurrencyName", currencyName);
            receipt.addProperty("Notes", body.get("Notes").getAsString());
            receipt.addProperty("SenderName", client.get("ClientName").getAsString());
            receipt.addProperty("ReceiverName", body.get("ReceiverName").getAsString());
            receipt.addProperty("SourceName", "المركز الرئيسي");
            receipt.addProperty("TargetName", body.get("TargetName").getAsString());
            receipt.addProperty("TheCurrentDate", LocalDate.now().toString());
            return reply("تم إرسال الحوالة رقم " + number, rows(receipt));
        });
        endpoints.put("TransferToAccount", (path, body) -> {
            JsonObject client = client("Phone", body.get("PhoneNumber").getAsString());
            JsonObject target = client("AccountNumber", body.get("AccountNumber").getAsString());
            String currencyId = body.get("CurrencyId").getAsString();
            long amount = amount(body);
            book(client, currencyId, -amount, "تحويل إلى الحساب " + target.get("AccountNumber").getAsString());
            book(target, currencyId, amount, "تحويل من الحساب " + client.get("AccountNumber").getAsString());
            JsonObject receipt = new JsonObject();
            receipt.addProperty("EntryID", ++lastEntry);
            receipt.addProperty("Amount", amount);
            receipt.addProperty("CurrncyName", currency(currencyId).get("Name").getAsString());
            receipt.addProperty("Notes", body.get("Notes").getAsString());
            receipt.addProperty("AccountName", target.get("ClientName").getAsString());
            receipt.addProperty("ExchangerAccountName", client.get("ClientName").getAsString());
            receipt.addProperty("DateAsString", LocalDate.now().toString());
            return reply("تم التحويل", rows(receipt));
        });
        endpoints.put("ReceiveTransfer", (path, body) -> {
            JsonObject client = client("Phone", body.get("PhoneNumber").getAsString());
            for (JsonElement each : data.getAsJsonArray("Transfers")) {
                JsonObject transfer = each.getAsJsonObject();
                if (!transfer.get("TransferNumber").getAsString().equals(body.get("TransferNumber").getAsString())) continue;
                if (transfer.has("PaidTo")) throw new Refusal(409, "الحوالة مصروفة مسبقاً");
                book(client, transfer.get("CurrencyId").getAsString(), transfer.get("TransferAmount").getAsLong(),
                        "حوالة واردة رقم " + transfer.get("TransferNumber").getAsString());
                transfer.addProperty("PaidTo", client.get("Phone").getAsString());
                return reply("تم صرف الحوالة رقم " + transfer.get("TransferNumber").getAsString() + ": "
                        + transfer.get("TransferAmount").getAsString() + " " + transfer.get("TransferCurrency").getAsString(), new JsonArray());
            }
            throw new Refusal(404, "رقم الحوالة غير موجود");
        });
        endpoints.put("SentTransfers", (path, body) -> reply("", transfers("SenderPhone", client("Phone", path[1]))));
        endpoints.put("ReceivedTransfers", (path, body) -> reply("", transfers("PaidTo", client("Phone", path[1]))));
        // The account screens.
        endpoints.put("AccountSheet", (path, body) -> {
            JsonObject client = client("Phone", path[2]);
            JsonObject entries = client.has("Entries") ? client.getAsJsonObject("Entries") : new JsonObject();
            return reply(client.getAsJsonObject("Balances").get(path[0]).getAsString() + " " + currency(path[0]).get("Name").getAsString(),
                    entries.has(path[0]) ? entries.getAsJsonArray(path[0]) : new JsonArray());
        });
        endpoints.put("MobileTopUp", (path, body) -> {
            JsonObject client = client("Phone", body.get("PhoneNumber").getAsString());
            long amount = amount(body);
            String number = body.get("MobileNumber").getAsString();
            book(client, "1", -amount, "شحن رصيد للرقم " + number);
            return reply("تم شحن " + amount + " ريال يمني للرقم " + number, new JsonArray());
        });
        endpoints.put("Packages", (path, body) -> {
            client("Phone", path[1]);
            return reply("", data.getAsJsonArray("Packages"));
        });
        endpoints.put("SalesRequests", (path, body) -> reply("", client("Phone", path[1]).getAsJsonArray("SalesRequests")));
        endpoints.put("AccountInfo", (path, body) -> {
            JsonObject client = client("Phone", path[1]), row = new JsonObject();
            for (String key : new String[]{"ClientName", "AccountNumber", "Phone"}) row.add(key, client.get(key));
            return reply("", rows(row));
        });
        endpoints.put("Currencies", (path, body) -> {
            client("Phone", path[1]);
            JsonArray rows = new JsonArray();
            for (JsonElement currency : data.getAsJsonArray("Currencies")) {
                JsonObject row = new JsonObject();
                row.add("Id", currency.getAsJsonObject().get("Id"));
                row.add("Name", currency.getAsJsonObject().get("Name"));
                rows.add(row);
            }
            return reply("تم تحديث البيانات", rows);
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** A client whose field has the value (phone, user id), or a refusal. */
    JsonObject client(String field, String value) throws Refusal {
        for (JsonElement client : data.getAsJsonArray("Clients"))
            if (client.getAsJsonObject().get(field).getAsString().equals(value)) return client.getAsJsonObject();
        throw new Refusal(404, "لا يوجد عميل بهذا الرقم");
    }

    /** Adds the amount (taken where negative) to the client's balance and statement in the currency. */
    void book(JsonObject client, String currencyId, long amount, String description) throws Refusal {
        JsonObject balances = client.getAsJsonObject("Balances");
        long balance = balances.get(currencyId).getAsLong() + amount;
        if (balance < 0) throw new Refusal(409, "الرصيد غير كاف");
        balances.addProperty(currencyId, balance);
        if (!client.has("Entries")) client.add("Entries", new JsonObject());
        JsonObject entries = client.getAsJsonObject("Entries");
        if (!entries.has(currencyId)) entries.add(currencyId, new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("Date", LocalDate.now().toString());
        entry.addProperty("Description", description);
        entry.addProperty("Amount", amount);
        entry.addProperty("Balance", balance);
        entries.getAsJsonArray(currencyId).add(entry);
    }

    static long amount(JsonObject body) throws Refusal {
        try {
            long amount = Long.parseLong(body.get("Amount").getAsString());
            if (amount > 0) return amount;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(400, "المبلغ غير صحيح");
    }

    /** The transfers whose field (sender's or payee's phone) is the client's, as DetailsActivity's extras. */
    JsonArray transfers(String field, JsonObject client) {
        JsonArray rows = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("Transfers")) {
            JsonObject transfer = each.getAsJsonObject(), row = new JsonObject();
            if (!transfer.has(field) || !transfer.get(field).equals(client.get("Phone"))) continue;
            for (String key : transfer.keySet())
                if (key.startsWith("Transfer")) row.add(key, transfer.get(key));
            rows.add(row);
        }
        return rows;
    }

    static JsonArray rows(JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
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
