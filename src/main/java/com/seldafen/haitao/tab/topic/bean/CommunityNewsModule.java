/*
 * Adds nothing to the raw DataModule but its own serialVersionUID.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.DataModule;

public class CommunityNewsModule extends DataModule
{
	private static final long serialVersionUID = 843929721787944646L;
}
