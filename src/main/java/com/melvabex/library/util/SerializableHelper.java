/*
 * Stores objects as raw byte files in the app's private files directory, with one load/save pair
 * for Serializable objects and one for Parcelable objects, each converting through
 * UtilSerializable. Every method uses the Context kept by init, so init must run before any load
 * or save. Failures are printed and swallowed: loads then return null, and saves leave the file
 * unchanged.
 */
package com.melvabex.library.util;

import android.content.Context;
import android.os.Parcelable;

import com.iplay.assistant.common.utils.UtilSerializable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

public class SerializableHelper {
	/**
	 * Set only by init; each method reads it to find the files directory.
	 */
	private static Context mContext;
	
	public static void init(Context context){
		mContext=context;
	}

	public static <T extends Serializable> T getBean(String fileName,Class<T> clazz){
		try {
			File file = new File(mContext.getFilesDir(), fileName);
			// A missing file is created empty, so a first load hands a zero-length array to the
			// converter instead of failing to open the file.
			if (!file.exists()) {
				file.createNewFile();
			}
	
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = -1;
			byte[] buffer = new byte[1024];
			// Copies the whole file in 1024-byte chunks; a 2500-byte file takes reads of 1024,
			// 1024 and 452 bytes before read returns -1.
			while ((read = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
				baos.flush();
			}
			fis.close();
			
			T t = (T) UtilSerializable.getSerializableEntityFromBlob(clazz, baos.toByteArray());
			baos.close();
			
			return t;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	public static void saveInfo(String fileName, Serializable bean) {
		try {
			File file = new File(mContext.getFilesDir(), fileName);
			
			byte[] info = UtilSerializable.getBlobFromSerializableEntity(bean);
			// A null blob skips the write, so any earlier content stays in the file.
			if (info != null) {
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(info);
				fos.flush();
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    public static <T extends Parcelable> T getParcelableBean(String fileName,Parcelable.Creator<T> creator){
    	try {
    		File file = new File(mContext.getFilesDir(), fileName);
    		if (!file.exists()) {
				file.createNewFile();
			}

    		FileInputStream fis = new FileInputStream(file);
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		int read = -1;
    		byte[] buffer = new byte[1024];
    		while ((read = fis.read(buffer)) != -1) {
    			baos.write(buffer, 0, read);
    			baos.flush();
    		}
    		fis.close();
    		
    		// Reads files written by the Parcelable saveInfo overload; the creator is passed along
    		// with the bytes.
    		T t = (T) UtilSerializable.unmarshall(creator, baos.toByteArray());
    		baos.close();
    		
    		return t;
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return null;
    }
    
    public static void saveInfo(String fileName, Parcelable bean) {
    	try {
    		File file = new File(mContext.getFilesDir(), fileName);
    		byte[] info = UtilSerializable.marshall(bean);
    		if (info != null) {
    			FileOutputStream fos = new FileOutputStream(file);
    			fos.write(info);
    			fos.flush();
    			fos.close();
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
}
