/*
 * Saves and loads one object with Java serialization at a file path, creating missing parent
 * folders on save. Every failure is passed to the caller as an exception.
 */
package com.telbevik.gmail.MyZ.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SLAPI {

	public static void save(Object obj, String path) throws Exception {
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(obj);
		}
	}

	public static Object load(String path) throws Exception {
		// Returns the object as Object; the caller casts it to the type it saved.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		}
	}
}
