/*
 * Holds one upload part, set by an addUploadPart method, and sends it when a doRequest method is
 * called, so a part must be added before the request. Outgoing bytes are zipped and, in the
 * encrypting variant, then encrypted; incoming bytes are decrypted first and then unzipped, the
 * reverse order. Failures, including any status other than 200, reach the caller as exceptions.
 */
package com.melvabex.library.network;

import android.content.Context;

import com.utils.common.net.ConnectionException;
import com.utils.common.net.Zip;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * multipart/form-data POST of one file part (zipped, optionally encrypted); the answer is decrypted and unzipped the same way.
 * Also serves com.utils.common.net.RequestUtils (the unencrypted variant).
 */
public class NetworkRequest {
	/** AES key shared with the product API */
	public static final String KEY = "melvabex.product";
	private static final String BOUNDARY = "----NetworkRequestBoundary7d91a2";

	private final URL url;
	private String name, fileName;
	/**
	 * Already zipped, and also encrypted if the encrypting method was used; a later add call
	 * replaces the earlier part.
	 */
	private byte[] data;

	public NetworkRequest(Context context, URL url) {
		this.url = url;
	}

	public void addUploadPartWithDataZip(String name, String fileName, byte[] bytes) {
		this.name = name;
		this.fileName = fileName;
		this.data = Zip.zipBytes(bytes);
	}

	public void addUploadPartWithDataZipAndEncrypt(String name, String fileName, byte[] bytes) throws Exception {
		addUploadPartWithDataZip(name, fileName, bytes);
		data = crypt(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] doRequestWithUnzipResult() throws Exception {
		return Zip.unzipBytes(doRequest());
	}

	public byte[] doRequestWithDecryptAndUnzipResult() throws Exception {
		return Zip.unzipBytes(crypt(Cipher.DECRYPT_MODE, doRequest()));
	}

	/**
	 * The padding fills whole 16-byte blocks, so 20 input bytes encrypt to 32; decrypting bytes
	 * that are not such ciphertext throws.
	 */
	public static byte[] crypt(int mode, byte[] bytes) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		return cipher.doFinal(bytes);
	}

	private byte[] doRequest() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = connection.getOutputStream();
			// Part header, raw data and closing delimiter follow the multipart/form-data layout,
			// with CRLF line ends around each boundary.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			out.write(data);
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ConnectionException(connection.getResponseMessage(), connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			// The whole response body is read into memory in 4096-byte chunks.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return result.toByteArray();
		} finally {
			// Runs after success and after any exception.
			connection.disconnect();
		}
	}
}
