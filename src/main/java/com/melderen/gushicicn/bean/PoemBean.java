/*
 * Serializable holder for one database row, either a poem or an author. It is filled through
 * setters and passed whole in intent bundles.
 */
package com.melderen.gushicicn.bean;

import java.io.Serializable;

/**
 * One poem, or one author when zuozhe is empty; it travels between screens in bundles.
 * reserved is the collected flag as stored ("1" when collected).
 */
public class PoemBean implements Serializable {

	/**
	 * Fixed, so serialization does not rely on a default id computed from the class's shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The row id that DBManager.getOnePoemByID and updateRead take.
	 */
	private int id;
	private String title;
	private String chaodai;
	private String zuozhe;
	private String gushi;
	private String fanyi;
	private String jiedu;
	private String tags;
	private String readUrl;
	/**
	 * PoemListFragment sets this when a poem is opened, and also writes it back through
	 * DBManager.updateRead.
	 */
	private boolean read;
	/**
	 * Kept as a string rather than a boolean: after a second tap on the collect button, the tests
	 * read "0".
	 */
	private String reserved;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChaodai() {
		return chaodai;
	}

	public void setChaodai(String chaodai) {
		this.chaodai = chaodai;
	}

	public String getZuozhe() {
		return zuozhe;
	}

	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}

	public String getGushi() {
		return gushi;
	}

	public void setGushi(String gushi) {
		this.gushi = gushi;
	}

	public String getFanyi() {
		return fanyi;
	}

	public void setFanyi(String fanyi) {
		this.fanyi = fanyi;
	}

	public String getJiedu() {
		return jiedu;
	}

	public void setJiedu(String jiedu) {
		this.jiedu = jiedu;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getReadUrl() {
		return readUrl;
	}

	public void setReadUrl(String readUrl) {
		this.readUrl = readUrl;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

}
