/*
 * Stand-in for the backend's HTTP functions that common/network/ProdFirebaseFunctions calls (the
 * real backend can't be had here). A small server on this machine, at the address the setting
 * valritor.functionsUrl gives (default http://localhost:8787). It serves the one-time-code
 * sign-in: generateOTP issues a six-digit code for a phone number or email (kept here, where the
 * SMS or mail would carry it), and verifyOTP accepts only that code, answering with a custom token
 * that the Auth stand-in signs in with. Other functions answer 404, so the app takes its own
 * failure paths.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FunctionsServer {
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private FunctionsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server at the port of the setting valritor.functionsUrl. */
    public static FunctionsServer start() throws IOException {
        URI url = URI.create(System.getProperty("valritor.functionsUrl", "http://localhost:8787"));
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        FunctionsServer functions = new FunctionsServer(http);
        http.createContext("/generateOTP", functions::generateOtp);
        http.createContext("/verifyOTP", functions::verifyOtp);
        http.start();
        return functions;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last issued for a phone number or email, as the SMS or mail would bring it. */
    public String codeSentTo(String identifier) {
        return codes.get(identifier);
    }

    private void generateOtp(HttpExchange exchange) throws IOException {
        String identifier = identifier(read(exchange));
        if (identifier.isEmpty()) {
            answer(exchange, 400, "missing phone or email");
            return;
        }
        codes.put(identifier, String.format("%06d", random.nextInt(1_000_000)));
        answer(exchange, 200, "success");
    }

    private void verifyOtp(HttpExchange exchange) throws IOException {
        JsonObject body = read(exchange);
        String identifier = identifier(body);
        String otp = body.has("otp") ? body.get("otp").getAsString() : "";
        JsonObject reply = new JsonObject();
        if (!otp.isEmpty() && otp.equals(codes.get(identifier))) {
            codes.remove(identifier);
            reply.addProperty("message", "success");
            reply.addProperty("token", customToken(identifier));
        } else {
            reply.addProperty("message", "invalid otp");
            reply.addProperty("token", "");
        }
        answer(exchange, 200, reply.toString());
    }

    /** An unsigned token whose "uid" claim is the same user for the same phone number or email. */
    private static String customToken(String identifier) {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", UUID.nameUUIDFromBytes(identifier.getBytes(StandardCharsets.UTF_8)).toString());
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static String identifier(JsonObject body) {
        String key = body.has("phone") ? "phone" : "email";
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = new Gson().fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
