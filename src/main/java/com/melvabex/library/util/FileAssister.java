/*
 * Writes and reads text files in the app's private files directory and appends timestamped blocks
 * to a file on external storage. Every method catches all exceptions and prints the stack trace,
 * so a failure shows only as a null read result or a missing write.
 */
package com.melvabex.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;

public class FileAssister {

	
	/**
	 * Unlike the other methods, this one is an instance method. It replaces any existing file of
	 * that name instead of appending, and it uses the platform default charset.
	 */
	public void writeContentToApkFile(Context context,String content,String filename){
			
			try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(),filename))))) {
				writer.write(content);
				writer.flush();
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	public static String readContentFromApkFile(Context context,String filename){
		// Reads the whole file in 1024-char chunks and returns null if the file is missing or
		// unreadable.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(context.getFilesDir(),filename))))) {
			StringBuffer buffer = new StringBuffer();
			char[] chars = new char[1024];
			int len;
			while(-1!=(len=reader.read(chars))){
				buffer.append(chars,0,len);
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void writeContentFromFile(String filename,String content){
		// The true flag opens the file in append mode, so each call adds a block framed by two
		// separator lines, each stamped with the current date as it is written.
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(Environment.getExternalStorageDirectory(),filename),true)))) {
			writer.write("\n==============================" +new Date().toString() + "===============================================\n");
			writer.write(content);
			writer.write("\n==============================" +new Date().toString() + "===============================================\n");
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void writeContentFromFile(String content){
		
		// Uses log.txt at the root of external storage.
		writeContentFromFile("log.txt",content);
	}
	
}
