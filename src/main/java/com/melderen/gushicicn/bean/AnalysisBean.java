/*
 * Serializable holder for two strings, zhushi and fanyi, written and read only through plain
 * accessors, with serialVersionUID fixed at 1.
 */
package com.melderen.gushicicn.bean;

import java.io.Serializable;

public class AnalysisBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String zhushi;
	private String fanyi;
	

	
	public String getZhushi() {
		return zhushi;
	}

	public void setZhushi(String zhushi) {
		this.zhushi = zhushi;
	}

	public String getFanyi() {
		return fanyi;
	}

	public void setFanyi(String fanyi) {
		this.fanyi = fanyi;
	}

}
