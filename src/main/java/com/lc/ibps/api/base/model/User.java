/*
 * Read-only view of a user: its id and its full name.
 */
package com.lc.ibps.api.base.model;

/** 用户 */
public interface User {
	String getUserId();

	String getFullname();
}
