/*
 * Keys and integer codes shared between senders and receivers: a refresh broadcast action, an ID
 * key, and action codes 0, 1, 2, 5 and 6.
 */
package com.melderen.gushicicn.db;

public class ReadConstants {

	public static final String RECEIVER_REFRESH = "com.fourteam.vkmusic.RECEIVER_REFRESH";//刷新广播的Action
	public static final String ID_TAG = "ID_TAG";//封装ID

	public static final int ACTION_REFRESH = 0;
	public static final int ACTION_START = 1;
	public static final int ACTION_STOP = 2;
	public static final int ACTION_PAUSE = 5;
	public static final int ACTION_RESTART = 6;

}
