package com.norrovel.photoup1.datamodels;

import java.util.List;

/**
 * share.json: the list of target apps.
 */
public class ShareItem {

	public List<ShareEntry> share;

	public List<ShareEntry> getShare() {
		return share;
	}
}
