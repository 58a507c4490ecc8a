/*
 * Stands in for the app's remote servers (the weather list server first) in tests: a small HTTP
 * server on 127.0.0.1 that answers each path with what the test registered for it. Point the app
 * at it through the setting that holds the server address (for the weather:
 * app.core.ApiManager.weatherBaseUrl = server.baseUrl()).
 */
package com.many.happy.weather.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves registered answers by path (the query string is ignored); any other path gets 404.
 * Every request path (with its query) is recorded in arrival order.
 */
public final class LocalServer implements Closeable {

    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public final HttpServer server;
    public final ExecutorService executor;
    public final Map<String, Answer> answers = new ConcurrentHashMap<String, Answer>();
    public final List<String> requests = new ArrayList<String>();
    /** The request bodies (UTF-8 text), in the order of requests. */
    public final List<String> bodies = new ArrayList<String>();

    private LocalServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static LocalServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "LocalServer");
                t.setDaemon(true);
                return t;
            }
        });
        final LocalServer local = new LocalServer(server, executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                local.answer(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
        return local;
    }

    /** Answers GETs/POSTs of path (e.g. "/list") with 200 and the JSON text. */
    public LocalServer serve(String path, String json) {
        return serve(path, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers path with the given status, content type and bytes. */
    public LocalServer serve(String path, int status, String contentType, byte[] body) {
        answers.put(path, new Answer(status, contentType, body));
        return this;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The request paths (with query) received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The request bodies received so far, oldest first. */
    public List<String> bodies() {
        synchronized (requests) {
            return new ArrayList<String>(bodies);
        }
    }

    public void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
                sent.write(buffer, 0, n);
            }
            synchronized (requests) {
                requests.add(query == null ? path : path + "?" + query);
                bodies.add(new String(sent.toByteArray(), StandardCharsets.UTF_8));
            }
            Answer answer = answers.get(path);
            if (answer == null) {
                answer = new Answer(404, "text/plain; charset=utf-8", ("no answer for " + path).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            if (answer.body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(answer.body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
