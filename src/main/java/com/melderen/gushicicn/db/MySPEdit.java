/*
 * Reads and writes app settings in one private SharedPreferences file through a lazily created
 * single instance. Each setter commits at once through one Editor kept for the instance's
 * lifetime.
 */
package com.melderen.gushicicn.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 单例模式获取一个操作对象
 */
public class MySPEdit {

	private SharedPreferences sPreferences;

	private SharedPreferences.Editor editor;

	private static MySPEdit _instance = null;

	@SuppressLint("CommitPrefEdits")
	private MySPEdit(Context context) {
		// 获取SharedPreferences对象
		sPreferences = context.getSharedPreferences("MySharedPreferencesEdit",
				Context.MODE_PRIVATE);
		// 获取编辑器
		editor = sPreferences.edit();
	}

	/**
	 * The first call's Context opens the preferences file; Contexts passed on later calls are
	 * ignored.
	 */
	public static MySPEdit getInstance(Context context) {
		if (_instance == null) {
			_instance = new MySPEdit(context);
		}
		return _instance;
	}

	public boolean getIsFirstUse() {
		// Defaults to true until setIsFirstUse stores a value; day mode likewise defaults to
		// false.
		boolean isFirstUse = sPreferences.getBoolean("IsFirstUse", true);
		return isFirstUse;
	}

	public void setIsFirstUse(boolean isFirstUse) {
		editor.putBoolean("IsFirstUse", isFirstUse).commit();
	}
	
	public boolean getIsDayMode() {
		boolean isDayMode = sPreferences.getBoolean("IsDayMode", false);
		return isDayMode;
	}
	
	public void setIsDayMode(boolean isDayMode) {
		editor.putBoolean("IsDayMode", isDayMode).commit();
	}
	
	public int getFontSize() {
		// Falls back to FONT_MIDDLE (22) when no size has been stored.
		int fontSize = sPreferences.getInt("FontSize", AppConstants.FONT_MIDDLE);
		return fontSize;
	}
	
	public void setFontSize(int fontSize) {
		editor.putInt("FontSize", fontSize).commit();
	}
	

	// 返回存储的次数，同时计数加一（上限1000）
	public int getReadCount() {
		// A stored 999 returns 999 and stores 1000; from 1000 on, the stored value stays at 1000
		// and is returned unchanged.
		int readCount = sPreferences.getInt("ReadCount", 0);
		if(readCount < 1000){
			setReadCount(readCount + 1);
		}
		return readCount;
	}
	
	private void setReadCount(int readCount){
		editor.putInt("ReadCount", readCount).commit();
	}
}
