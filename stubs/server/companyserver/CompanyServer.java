// Stand-in for the exchange company's server, which can't be had: a plain HTTP server on
// 127.0.0.1 that answers the app's requests from its data file (data.json), keeping every change
// in memory for the run.
package companyserver;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.Map;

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
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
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
            String[] path = java.util.Arrays.copyOfRange(parts, 1, parts.length);
            reply = endpoint.answer(path, text.isEmpty() ? null : gson.fromJson(text, JsonObject.class));
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = refusal.getMessage();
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
