/*
 * Stand-in for Firebase Storage's download endpoint (firebase-storage, not served): a small server
 * on this machine, on a free port, that serves the stand-in's objects at their download URLs, in
 * the service's form: GET /v0/b/<bucket>/o/<encoded path>?alt=media&token=<token>. As the service
 * does, it refuses a request whose token is not the object's.
 */
package com.google.firebase.storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StorageServer {
    private static final Map<String, FirebaseStorage> buckets = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StorageServer() {
    }

    /** Serves the storage's bucket from its folder, in place of an earlier instance's. */
    static void serve(FirebaseStorage storage) {
        buckets.put(storage.bucket, storage);
    }

    /** The server's address, started on first use. */
    static synchronized String address() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/v0/b/", StorageServer::download);
            server.start();
        }
        return "http://localhost:" + server.getAddress().getPort();
    }

    private static void download(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/o/", 2);
        FirebaseStorage storage = buckets.get(parts[0].substring("/v0/b/".length()));
        String query = exchange.getRequestURI().getRawQuery();
        int status = 404;
        byte[] body = new byte[0];
        if (storage != null && parts.length == 2) {
            StorageReference object = storage.getReference().child(URLDecoder.decode(parts[1], "UTF-8"));
            String token = object.token();
            if (object.file().isFile() && token != null) {
                status = query != null && ("&" + query + "&").contains("&token=" + token + "&") ? 200 : 403;
                if (status == 200) body = Files.readAllBytes(object.file().toPath());
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
