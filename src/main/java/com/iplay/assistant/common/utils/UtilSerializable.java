/*
 * Converts objects to byte arrays and back in two ways. One is Java object serialization over
 * in-memory streams. The other is Android Parcel marshalling with a Parcelable.Creator. Each
 * reader expects bytes written by its matching writer.
 */
package com.iplay.assistant.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization and Parcel marshalling to and from byte arrays.
 */
public class UtilSerializable {

	public static <T> Object getSerializableEntityFromBlob(Class<T> clazz, byte[] blob) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(blob));
		try {
			// Throws ClassCastException when the stored object is not a clazz; the finally still
			// closes the stream.
			return clazz.cast(in.readObject());
		} finally {
			in.close();
		}
	}

	public static byte[] getBlobFromSerializableEntity(Serializable entity) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(entity);
		// Closing flushes the stream's buffered data into bytes; reading toByteArray before that
		// could give a truncated blob.
		out.close();
		return bytes.toByteArray();
	}

	public static <T> Object unmarshall(Parcelable.Creator<T> creator, byte[] bytes) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the read position at the end of the data, so it is rewound before the
		// creator reads.
		parcel.setDataPosition(0);
		T entity = creator.createFromParcel(parcel);
		parcel.recycle();
		return entity;
	}

	public static byte[] marshall(Parcelable parcelable) {
		Parcel parcel = Parcel.obtain();
		parcelable.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}
}
