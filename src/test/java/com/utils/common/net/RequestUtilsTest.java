/*
 * Runs an in-process HTTP server on a free port and checks that an event request goes to the host
 * set in CommonConfig.
 */
package com.utils.common.net;

import com.sun.net.httpserver.HttpServer;
import com.utils.common.config.CommonConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    @Test
    public void eventPointIsPostedToTheConfiguredHost() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/event", exchange -> {
            // The body is zipped, and its length is sent as the content length.
            byte[] body = Zip.zipBytes("{\"rc\":0}".getBytes("UTF-8"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            // Points requests at the test server.
            CommonConfig.initNetRequestConfig(host, new JSONObject(), new JSONObject());
            JSONObject answer = new JSONObject(RequestUtils.requestEventPoint(RuntimeEnvironment.getApplication(), "/event", null));
            // The server's body holds only rc, so baseurl comes from the request side and must
            // equal the configured host.
            assertEquals(host, answer.getString("baseurl"));
        } finally {
            // Stopped in finally, so the port is released even when the assertion fails.
            server.stop(0);
        }
    }
}
