/*
 * Static query and update helpers over the poem and tangshizuozhe tables, sharing one connection
 * held in MainActivity.sqliteDatabase. Each method opens that connection through DBHelper on first
 * use, which lets DBHelper's callbacks install the database file before any SQL runs. Rows are
 * copied into PoemBean objects: list queries shorten content for previews, and some text columns
 * go through decode. Bookmark and read state are integer columns written by the update methods and
 * read back as reserved strings and read booleans.
 */
package com.melderen.gushicicn.db;

import android.content.Context;
import android.database.Cursor;

import com.melderen.gushicicn.MainActivity;
import com.melderen.gushicicn.bean.PoemBean;

import java.util.ArrayList;

public class DBManager {

	/**
	 * Offset subtracted from every char by decode.
	 */
	private static final int EXP = 1235;

	/**
	 * Marks a poem row as read; an id with no row updates nothing and raises no error.
	 */
	public static void updateRead(Context context, int id) {
		String sql = "UPDATE poem SET isRead=1 WHERE id=" + id;
		// Lazy open: getWritableDatabase may run DBHelper.onCreate or onUpgrade before returning.
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		MainActivity.sqliteDatabase.execSQL(sql);
	}

	/**
	 * Writes the reserved value for an author row; getListByCollectAuthor later lists rows whose
	 * reserved equals 1.
	 */
	public static void updateCollectAuthor(Context context, int id,
			int reserved) {
		String sql = "UPDATE tangshizuozhe SET reserved=" + reserved
				+ " WHERE id=" + id;
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		MainActivity.sqliteDatabase.execSQL(sql);
	}

	/**
	 * Same as updateCollectAuthor but on the poem table, which feeds getListByCollectArticle.
	 */
	public static void updateCollect(Context context, int id, int reserved) {
		String sql = "UPDATE poem SET reserved=" + reserved + " WHERE id=" + id;
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		MainActivity.sqliteDatabase.execSQL(sql);
	}

	public static ArrayList<PoemBean> getListByCollectAuthor(Context context) {
		ArrayList<PoemBean> poemArray = new ArrayList<PoemBean>();
		PoemBean poemBean;
		String sql = "select id,title,content,analysis,reserved FROM tangshizuozhe where reserved=1";
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(sql, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean = new PoemBean();
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));
			String gushi = cursor.getString(2);
			// The preview keeps only the first 50 chars with no ellipsis, so a 120-char text
			// becomes 50 chars.
			if (gushi != null && gushi.length() > 50) {
				gushi = gushi.substring(0, 50);
			}
			poemBean.setGushi(gushi);
			// Column 3 (analysis) is stored encoded and must go through decode.
			poemBean.setJiedu(DBManager.decode(cursor.getString(3)));
			poemBean.setReserved(cursor.getString(4));
			poemArray.add(poemBean);
			cursor.moveToNext();
		}
		cursor.close();
		return poemArray;
	}

	public static ArrayList<PoemBean> getListByCollectArticle(Context context) {
		ArrayList<PoemBean> poemArray = new ArrayList<PoemBean>();
		PoemBean poemBean;
		// Only rows with reserved=1; content is kept in full here, unlike the other list queries.
		String sql = "select id,title,dynasty,author,content,isRead,reserved FROM poem where reserved=1";
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean = new PoemBean();
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));
			poemBean.setChaodai(cursor.getString(2));
			poemBean.setZuozhe(cursor.getString(3));
			poemBean.setGushi(cursor.getString(4));
			// Any isRead value above 0 counts as read.
			poemBean.setRead(cursor.getInt(5) > 0 ? true : false);
			poemBean.setReserved(cursor.getString(6));
			poemArray.add(poemBean);
			cursor.moveToNext();
		}
		cursor.close();
		return poemArray;
	}

	/**
	 * Shifts each char down by EXP; the cast wraps modulo 65536, so a char below EXP lands near
	 * the top of the char range, e.g. 1234 becomes 65535.
	 */
	private static String decode(String str) {
		StringBuffer decryptText = new StringBuffer();
		char[] cc = str.toCharArray();
		for (int i = 0; i < cc.length; i++) {
			char c = cc[i];
			c = (char) (c - EXP);
			decryptText.append(c);
		}
		return decryptText.toString();
	}

	public static PoemBean getOnePoemByID(Context context, int id) {
		PoemBean poem = new PoemBean();
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase
				.rawQuery("select * from poem where Id = '" + id + "'", null);
		cursor.moveToFirst();
		// If several rows share the id, each overwrites the same bean, so the last one wins.
		while (!cursor.isAfterLast()) {
			poem.setId(cursor.getInt(0));
			poem.setTitle(cursor.getString(1));
			poem.setChaodai(cursor.getString(2));
			poem.setZuozhe(cursor.getString(3));
			// One pass replaces each run of three newlines with two, so four newlines become
			// three, not two.
			poem.setGushi(cursor.getString(4).replaceAll("\n\n\n", "\n\n")
					.trim());
			// Columns 5 and 6 are both encoded; only column 6 also gets the newline cleanup and
			// trim.
			poem.setFanyi(DBManager.decode(cursor.getString(5)));
			poem.setJiedu(DBManager.decode(cursor.getString(6))
					.replaceAll("\n\n\n", "\n\n").trim());
			poem.setTags(cursor.getString(7));
			poem.setReadUrl(cursor.getString(8));
			poem.setRead(cursor.getInt(9) > 0 ? true : false);
			poem.setReserved(cursor.getString(10));
			cursor.moveToNext();
		}
		cursor.close();
		// No matching row leaves the title null, which this check turns into a null return.
		if (poem.getTitle() == null || poem.getTitle().trim().length() == 0)
			poem = null;
		return poem;
	}

	public static ArrayList<PoemBean> getListBySearchKey(Context context,
			String searchKey) {

		// Blank or null input returns null rather than an empty list, so callers must check for
		// null.
		if (searchKey == null || searchKey.trim().length() == 0)
			return null;

		ArrayList<PoemBean> poemArray = new ArrayList<PoemBean>();
		PoemBean poemBean;

		String sql = "select id,title,dynasty,author,content,isRead,reserved FROM poem where "
				+ "title LIKE ? or author LIKE ? or content LIKE ?";
		// The key is bound as a parameter, but % or _ inside it still act as LIKE wildcards; the
		// same pattern is tested against title, author and content.
		String pattern = "%" + searchKey + "%";

		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(sql,
				new String[] { pattern, pattern, pattern });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean = new PoemBean();
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));
			poemBean.setChaodai(cursor.getString(2));
			poemBean.setZuozhe(cursor.getString(3));

			// trim runs before the length check, so leading and trailing whitespace does not count
			// toward the 50 chars.
			String gushi = cursor.getString(4).trim();
			if (gushi != null && gushi.length() > 50) {
				// Longer previews are cut to 50 chars plus an ellipsis, giving 51 chars.
				gushi = gushi.substring(0, 50) + "…";
			}
			poemBean.setGushi(gushi);

			poemBean.setRead(cursor.getInt(5) > 0 ? true : false);
			poemBean.setReserved(cursor.getString(6));
			poemArray.add(poemBean);
			cursor.moveToNext();
		}
		cursor.close();
		return poemArray;

	}

	public static ArrayList<PoemBean> getListByTag(Context context, String tag) {

		if (tag == null || tag.trim().length() == 0)
			return null;

		ArrayList<PoemBean> poemArray = new ArrayList<PoemBean>();
		PoemBean poemBean;

		String sql = "select id,title,dynasty,author,content,isRead,reserved FROM poem where "
				+ "tags LIKE ?";

		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(sql,
				new String[] { "%" + tag + ",%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean = new PoemBean();
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));
			poemBean.setChaodai(cursor.getString(2));
			poemBean.setZuozhe(cursor.getString(3));

			String gushi = cursor.getString(4).trim();
			if (gushi != null && gushi.length() > 50) {
				gushi = gushi.substring(0, 50) + "…";
			}
			poemBean.setGushi(gushi);

			poemBean.setRead(cursor.getInt(5) > 0 ? true : false);
			poemBean.setReserved(cursor.getString(6));
			poemArray.add(poemBean);
			cursor.moveToNext();
		}
		cursor.close();
		return poemArray;

	}

	public static ArrayList<PoemBean> getPoemList(Context context, String chaoDai) {

		ArrayList<PoemBean> poemArray = new ArrayList<PoemBean>();
		PoemBean poemBean;
		Cursor cursor = null;
		// If the first query throws, the shared connection is closed, cleared and reopened once
		// before retrying; a second failure is only printed.
		try {
			if (MainActivity.sqliteDatabase == null) {
				DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
						DBHelper.DB_VERSION);
				MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
			}
			// String.valueOf turns a null dynasty into the text "null", which is then bound as a
			// literal.
			cursor = MainActivity.sqliteDatabase
					.rawQuery(
							"SELECT id,title,dynasty,author,content,isRead,reserved FROM poem where dynasty=?",
							new String[] { String.valueOf(chaoDai) });

		} catch (Exception e) {
			try {
				if (MainActivity.sqliteDatabase != null)
					MainActivity.sqliteDatabase.close();
				MainActivity.sqliteDatabase = null;
				if (MainActivity.sqliteDatabase == null) {
					DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
							DBHelper.DB_VERSION);
					MainActivity.sqliteDatabase = dbHelper
							.getWritableDatabase();
				}
				cursor = MainActivity.sqliteDatabase
						.rawQuery(
								"SELECT id,title,dynasty,author,content,isRead,reserved FROM poem where dynasty=?",
								new String[] { String.valueOf(chaoDai) });
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean = new PoemBean();
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));
			poemBean.setChaodai(cursor.getString(2));
			poemBean.setZuozhe(cursor.getString(3));

			String gushi = cursor.getString(4).trim();
			if (gushi != null && gushi.length() > 50) {
				gushi = gushi.substring(0, 50) + "…";
			}
			poemBean.setGushi(gushi);

			poemBean.setRead(cursor.getInt(5) > 0 ? true : false);

			poemBean.setReserved(cursor.getString(6));

			poemArray.add(poemBean);
			cursor.moveToNext();
		}
		cursor.close();
		return poemArray;

	}

	/**
	 * Looks up author rows by title; column 3 is decoded like the analysis text in
	 * getListByCollectAuthor.
	 */
	public static ArrayList<PoemBean> getListByAuth(Context context, String auth) {

		if (auth == null || auth.trim().length() == 0)
			return null;

		ArrayList<PoemBean> poemArray = new ArrayList<PoemBean>();
		PoemBean poemBean;
		String sql = "select * FROM tangshizuozhe where title=?";

		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		// auth is the only bound parameter and is compared with =, so under SQLite's default
		// binary collation spacing and case must match exactly.
		Cursor cursor = MainActivity.sqliteDatabase.rawQuery(sql,
				new String[] { auth });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean = new PoemBean();
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));

			String gushi = cursor.getString(2).trim();

			poemBean.setGushi(gushi);
			poemBean.setJiedu(DBManager.decode(cursor.getString(3)));
			// Positions 4 and 5 of select * are read as the read flag and reserved.
			poemBean.setRead(cursor.getInt(4) > 0 ? true : false);
			poemBean.setReserved(cursor.getString(5));

			poemArray.add(poemBean);
			cursor.moveToNext();
		}
		cursor.close();
		return poemArray;

	}

	/**
	 * Single author row by id, mapped like getListByAuth but with content untrimmed; returns null
	 * when no row supplies a title.
	 */
	public static PoemBean getOneAuthByID(Context context, int id) {
		PoemBean poemBean = new PoemBean();
		if (MainActivity.sqliteDatabase == null) {
			DBHelper dbHelper = new DBHelper(context, DBHelper.DB_NAME,
					DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = dbHelper.getWritableDatabase();
		}
		Cursor cursor = MainActivity.sqliteDatabase
				.rawQuery(
						"select * from tangshizuozhe where Id = '" + id + "'",
						null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			poemBean.setId(cursor.getInt(0));
			poemBean.setTitle(cursor.getString(1));
			poemBean.setGushi(cursor.getString(2));
			poemBean.setJiedu(DBManager.decode(cursor.getString(3)));
			poemBean.setRead(cursor.getInt(4) > 0 ? true : false);
			poemBean.setReserved(cursor.getString(5));

			cursor.moveToNext();
		}
		cursor.close();
		if (poemBean.getTitle() == null
				|| poemBean.getTitle().trim().length() == 0)
			poemBean = null;
		return poemBean;
	}
}
