/*
 * Plain holder for two string settings, read and written through getters and setters; the
 * link-show flag starts as "0" until it is set.
 */
package com.seldafen.haitao.act.model;

public class AppExamine {
	private String			hiddenTabs;
	private String			globalSiteLinkShow	= "0";

	public String getHiddenTabs() {
		return hiddenTabs;
	}

	public void setHiddenTabs(String hiddenTabs) {
		this.hiddenTabs = hiddenTabs;
	}

	public String getGlobalSiteLinkShow() {
		return globalSiteLinkShow;
	}

	public void setGlobalSiteLinkShow(String globalSiteLinkShow) {
		this.globalSiteLinkShow = globalSiteLinkShow;
	}

}
