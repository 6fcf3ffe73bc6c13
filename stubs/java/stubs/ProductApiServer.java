// Stand-in for the product's own API server, the backend that com.melvabex.library.RequestUtils talks to.
// It speaks NetworkRequest's protocol (one multipart file part, zipped then AES-encrypted; the answer zipped then
// encrypted) and answers from the data files in <stub.data>/product: <api>.json for each API ("{base}" is replaced by
// this server's URL), articles.json as the template of the article pages, files/ served as they are.
// Binds 127.0.0.1 on the port of -Dproduct.api (default http://127.0.0.1:8080).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvabex.library.network.NetworkRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.utils.common.net.Zip;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.crypto.Cipher;

public class ProductApiServer {
    private static final int PAGE_SIZE = 20;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final String base = System.getProperty("product.api", "http://127.0.0.1:8080");
        final Path dir = Paths.get(System.getProperty("stub.data", "stubs/data"), "product");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(base).getPort()), 0);
        server.createContext("/api/v1/", exchange -> {
            try {
                String api = exchange.getRequestURI().getPath().substring("/api/v1/".length());
                JsonObject request = readRequest(exchange);
                String answer = api.equals("ga") && request.has("cid") ? articles(dir, request) : read(dir, api + ".json");
                byte[] body = answer.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                send(exchange, NetworkRequest.crypt(Cipher.ENCRYPT_MODE, Zip.zipBytes(body)));
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        server.createContext("/files/", exchange -> send(exchange, Files.readAllBytes(dir.resolve(exchange.getRequestURI().getPath().substring(1)))));
        server.start();
        System.out.println("ProductApiServer listening on " + base);
    }

    /** the file part of the multipart body, decrypted and unzipped, as JSON */
    private static JsonObject readRequest(HttpExchange exchange) throws Exception {
        String boundary = exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n") + 4;
        byte[] part = body.substring(start, body.indexOf("\r\n--" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] json = Zip.unzipBytes(NetworkRequest.crypt(Cipher.DECRYPT_MODE, part));
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** page `index` (from 1) of category `cid`: entries made from the templates of articles.json, `count` per category */
    private static String articles(Path dir, JsonObject request) throws IOException {
        JsonObject template = JsonParser.parseString(read(dir, "articles.json")).getAsJsonObject();
        JsonArray items = template.getAsJsonArray("items");
        JsonElement count = template.getAsJsonObject("count").get(request.get("cid").getAsString());
        int total = count == null ? 0 : count.getAsInt();
        int index = request.get("index").getAsInt();
        JsonArray page = new JsonArray();
        for (int n = (index - 1) * PAGE_SIZE; n < Math.min(total, index * PAGE_SIZE); n++) {
            JsonObject article = items.get(n % items.size()).getAsJsonObject().deepCopy();
            article.addProperty("title", String.format(article.get("title").getAsString(), n + 1));
            page.add(article);
        }
        JsonObject answer = JsonParser.parseString("{\"result\":{\"code\":0}}").getAsJsonObject();
        answer.add("articleList", page);
        return answer.toString();
    }

    private static String read(Path dir, String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
