package com.melderen.gushicicn.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the files bundled in assets.
 */
public class AssertFileManage {

	/**
	 * The tags file holds one tag a line; blank lines are skipped. An unreadable file gives the
	 * tags read so far.
	 */
	public static ArrayList<String> getTags(Context context) {
		ArrayList<String> tags = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("tags.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					tags.add(line.trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tags;
	}
}
