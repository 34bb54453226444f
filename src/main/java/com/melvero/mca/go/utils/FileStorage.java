/*
 * Writes and opens files in the app's private internal storage through the Context file API.
 * writeTextFile returns true only when the bytes were written and the stream then closed without
 * error; null data writes nothing and returns false.
 */
package com.melvero.mca.go.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStorage {
	private static final String TAG = "e";

	public static boolean writeTextFile(Context context, String fileName, String data) {

		boolean result = false;

		if (data != null) {

			FileOutputStream fos = null;

			try {
				// MODE_PRIVATE replaces any existing file of that name.
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				fos.write(data.getBytes());
				result = true;

			} catch (IOException e) {
				// write failed, result stays false
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						// a stream that cannot be closed counts as a failed write
						result = false;
					}
				}
			}
		}

		return result;
	}

	public static InputStream openInputFile(Context context, String fileName) throws FileNotFoundException {
		return context.openFileInput(fileName);
	}

}
