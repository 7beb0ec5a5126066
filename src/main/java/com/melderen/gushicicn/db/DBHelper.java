/*
 * Installs the poem database by copying a bundled raw resource over the database file, driven by
 * the SQLiteOpenHelper callbacks that fire when the database is opened, as DBManager does.
 * onCreate copies the file when it is missing or under 1,000,000 bytes, and brackets the copy with
 * START_LOADING and LOADING_SUCCESS messages to MainActivity.handler. onUpgrade deletes the
 * existing file instead. Static flags stop that deletion from running after onCreate, or more than
 * once, in the same process.
 */
package com.melderen.gushicicn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melderen.gushicicn.MainActivity;
import com.melderen.gushicicn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "DB_DICT";
	private String DATABASE_PATH;//数据库路径
	public static final int DB_VERSION = 4;
	/**
	 * Static flags are shared by all instances and reset only when the process restarts.
	 */
	private static boolean isUpdate = false;
	private static boolean isAlreadyCreate = false;
	private Context myContext;
	private SQLiteDatabase myDataBase = null;

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
		myContext = context;
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			isAlreadyCreate = true;
			DATABASE_PATH = myContext.getDatabasePath(DB_NAME).getParent();
			File file = new File(DATABASE_PATH + File.separator + DB_NAME);
			Log.e("ok", "file.exists():" + file.exists());
			Log.e("ok", "file.length():" + file.length());
			// A file shorter than 1,000,000 bytes counts as not yet copied. Exceptions are printed
			// and swallowed, so a failed copy never reaches LOADING_SUCCESS.
			if (!file.exists() || file.length() < 1000000) {
				MainActivity.handler.sendEmptyMessage(MainActivity.START_LOADING);
				initialDatabase();
				MainActivity.handler.sendEmptyMessage(MainActivity.LOADING_SUCCESS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void copyDataBase() throws IOException {
		File file = new File(DATABASE_PATH + File.separator + DB_NAME);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		FileOutputStream myOutput = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		InputStream myInput = myContext.getResources().openRawResource(
				R.raw.poem);
		while (true) {
			int temp = myInput.read(buffer);
			// read returns -1 at end of stream, which ends the loop; each pass moves at most 1024
			// bytes.
			if (temp <= 0) {
				break;
			}
			myOutput.write(buffer, 0, temp);
			myOutput.flush();
		}
		myInput.close();
		myOutput.flush();
		myOutput.close();
	}

	private void initialDatabase() throws IOException {
		File dir = new File(DATABASE_PATH);
		if (!dir.exists()) {
			dir.mkdir();
		}
		copyDataBase();
	}

	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			// Children are removed first because File.delete fails on a non-empty directory.
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < files.length; i++) {
				delete(files[i]);
			}
			file.delete();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (!isUpdate) {
			// Does nothing when onCreate already ran in this process; otherwise isUpdate makes the
			// deletion below happen once.
			if (isAlreadyCreate) {
			} else {
				isUpdate = true;
				try {
					Log.e("ok", "db onUpgrade");
					DATABASE_PATH = myContext.getDatabasePath(DB_NAME).getParent();
					File file = new File(DATABASE_PATH + File.separator
							+ DB_NAME);
					try {
						if (file.exists())
							delete(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("ok", "file.exists():" + file.exists());
					Log.e("ok", "file.length():" + file.length());
					if (!file.exists() || file.length() < 1000000) {
						MainActivity.handler.sendEmptyMessage(MainActivity.START_LOADING);
						MainActivity.handler.sendEmptyMessage(MainActivity.LOADING_SUCCESS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
