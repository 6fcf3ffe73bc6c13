/*
 * Checks the Zip helper on its own. It also checks a full request through NetworkRequest, whose
 * upload part is zipped and encrypted and whose answer is decrypted and unzipped, against the
 * product API the stub servers serve. request() builds one such request for a URL. The base URL
 * comes from the product.api property, read after the servers start.
 */
package com.melvabex.library.network;

import com.melvabex.batterysaver.Harness;
import com.utils.common.net.ConnectionException;
import com.utils.common.net.Zip;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    @Test
    public void zipRoundTripAndNothingForNoBytes() throws Exception {
        // Twenty repeated CJK characters, 60 bytes in UTF-8, compress well, so the zipped form
        // must be shorter.
        byte[] text = "省电省电省电省电省电省电省电省电省电省电".getBytes("UTF-8");
        byte[] zipped = Zip.zipBytes(text);
        assertTrue(zipped.length < text.length);
        assertArrayEquals(text, Zip.unzipBytes(zipped));
        // Null or empty input gives null, not an empty array.
        assertNull(Zip.zipBytes(null));
        assertNull(Zip.zipBytes(new byte[0]));
        assertNull(Zip.unzipBytes(new byte[0]));
    }

    @Test
    public void encryptedRoundTripWithTheProductApi() throws Exception {
        Harness.startServers();
        String base = System.getProperty("product.api");
        JSONObject answer = new JSONObject(new String(request(base + "/api/v1/get_apis"), "UTF-8"));
        assertEquals(0, answer.getJSONObject("result").getInt("code"));
        // The ga entry of the API list is the ga path under the same base.
        assertEquals(base + "/api/v1/ga", answer.getJSONObject("ci").getJSONArray("ga").getString(0));
        // An unknown path must fail with a ConnectionException carrying the HTTP 500 status.
        ConnectionException e = assertThrows(ConnectionException.class, () -> request(base + "/api/v1/unknown"));
        assertEquals(500, e.getStatusCode());
    }

    private static byte[] request(String url) throws Exception {
        NetworkRequest request = new NetworkRequest(RuntimeEnvironment.getApplication(), new URL(url));
        // The body is the JSON {} under the part and file name "file".
        request.addUploadPartWithDataZipAndEncrypt("file", "file", "{}".getBytes("UTF-8"));
        return request.doRequestWithDecryptAndUnzipResult();
    }
}
