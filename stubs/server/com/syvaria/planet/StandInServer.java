// Stand-in for the app's server (https://radio.example/, which can't be had here): serves the files
// of a folder on 127.0.0.1. The request path, less its query, names a file under the folder (runs of
// slashes count as one); 404 where there is none; JSON is sent as UTF-8.
package com.syvaria.planet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {

    /** Starts serving folder on the given port (0 for any free one). */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Read raw: a path that starts "//" would otherwise parse as a host.
                String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
                File file = new File(folder, path);
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, 0);
                } else {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type",
                            path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
