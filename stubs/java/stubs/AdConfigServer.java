// Stand-in for the ad-config server behind https://api.example:443/boxv2/ad/get_app_ad_info (AdConfigLoader):
// an HTTPS server on 127.0.0.1:443 answering with stubs/data/ad_config.json. Key store: the PKCS12 file
// System.getProperty("stub.keystore", "target/stub-server.p12"), password "changeit"; data directory:
// System.getProperty("stub.data", "stubs/data").
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves one fixed answer: any request under the context path, whatever its method, query or body,
 * gets ad_config.json. The file is read again on each request, so edits show without a restart.
 * Once a server exists, later start calls return at once.
 */
public class AdConfigServer {

    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/boxv2/ad/get_app_ad_info", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/data"), "ad_config.json"));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.out.println("AdConfigServer: https://api.example:443/boxv2/ad/get_app_ad_info on 127.0.0.1:443");
    }

    public static void main(String[] args) throws Exception {
        start();
    }
}
