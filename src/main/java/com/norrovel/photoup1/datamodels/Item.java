/*
 * A row of the share list; isSection tells headers from entries.
 */
package com.norrovel.photoup1.datamodels;

public interface Item {

	boolean isSection();
}
