package com.utils.common.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * A class for zip/unzip byte arrays.
 * Zip input can be null or 0 length.
 *
 */
public class Zip {
	
	/**
	 * Zip a byte array. (use Deflater)
	 * 
	 * @param bytes the bytes to zip. (can be null or empty)
	 * 
	 * @return the zip bytes, or null for null or empty input.
	 */
	public static byte[] zipBytes(byte[] bytes) {
		// Null and empty input both give null, so an empty array does not round-trip back to an
		// empty array. emptyTest and nullTest rely on this.
		if (bytes == null || bytes.length == 0) return null;
		
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			DeflaterOutputStream dos = new DeflaterOutputStream(bao);
			dos.write(bytes);
			
			bao.close();
			// Closing the deflater finishes the compressed stream. toByteArray must come after
			// this call, or the output lacks its final block. Closing bao first has no effect on
			// it.
			dos.close();
			
			return bao.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Unzip a byte array. (use InflaterInputStream)
	 * 
	 * @param bytes the bytes to unzip. (can be null or empty)
	 * 
	 * @return the unzipped bytes, or null for null or empty input.
	 */
	public static byte[] unzipBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0) return null;
		
		try (InflaterInputStream dis = 
					new InflaterInputStream(new ByteArrayInputStream(bytes))) {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			byte[] b = new byte[1024];
			int len = 0;
			// read returns -1 at end of stream. Corrupt input throws ZipException, which the catch
			// turns into null.
			while ((len = dis.read(b)) > 0) {
				baos.write(b, 0, len);
			}
			
			dis.close();
			baos.close();
			
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private static void generateRandomInput(byte[] ba) {
		for (int i = 0; i < ba.length; ++i){
			// 777 % 333 = 111, so the values cycle 0, 111, 222 (i = 3 gives 2331 % 333 = 0). 222
			// casts to byte -34. i * 777 stays below int overflow for 1 MiB.
			ba[i] = (byte) ((i * 777) % 333);
		}
	}
	
	private static boolean compareResult(byte[]a , byte[]b) {
		if(a.length != b.length) return false;
		for (int i = 0; i < a.length; i++) {
			if(a[i] != b[i]) return false;
		}
		return true;
	}
	
	/**
	 * Test.
	 */
	private static void stringTest() throws IOException {
		String input = "blahblahblahblahblahblahblahblahblahblahblahblahblahblahblah";
		byte[] inputBytes = input.getBytes("UTF-8");
		byte[] zipBytes = zipBytes(inputBytes);
		byte[] unzipBytes = unzipBytes(zipBytes);
		String result = new String(unzipBytes, 0, unzipBytes.length, "UTF-8");
		
		System.out.println("string Test, " + "result: " +
				result.equals(input) + ", " + "length diff: " +
				Integer.toString(inputBytes.length) + " .vs. " +
				Integer.toString(zipBytes.length));
	}
	
	/**
	 * Test.
	 */
	private static void bytesTest() throws IOException {
		byte[] IntputBytes = new byte[1024*1024];
		generateRandomInput(IntputBytes);
		byte[] outputBytes = zipBytes(IntputBytes);
		byte[] unzipBytes = unzipBytes(outputBytes);
		
		System.out.println("bytes Test, " + "result: " +
				compareResult(IntputBytes, unzipBytes) + ", " + "length diff: " +
				Integer.toString(IntputBytes.length) + " .vs. " +
				Integer.toString(outputBytes.length));
	}
	
	/**
	 * Test.
	 */
	private static void emptyTest() throws IOException {
		String input = "";
		byte[] inputBytes = input.getBytes();
		byte[] zipBytes = zipBytes(inputBytes);
		byte[] unzipBytes = unzipBytes(zipBytes);
		
		System.out.println("empty Test, " + "result: " + (unzipBytes == null));
	}
	
	/**
	 * Test.
	 */
	private static void nullTest() throws IOException {
		byte[] inputBytes = null;
		byte[] zipBytes = zipBytes(inputBytes);
		byte[] unzipBytes = unzipBytes(zipBytes);
		
		System.out.println("null Test, " + "result: " + (unzipBytes == null));
	}
	
	public static void main(String[] args) {
		try {
			stringTest();
			bytesTest();
			emptyTest();
			nullTest();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
