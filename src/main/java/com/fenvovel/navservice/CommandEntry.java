package com.fenvovel.navservice;

/**
 * A command together with its options.
 */
final class CommandEntry {

	/**
	 * Plain holder; every field is public and starts at Java defaults.
	 */
	public int command;

	public long timestamp;

	public ServiceConfig options;

	public boolean urgent;

}
