/*
 * Checked exception with an optional message and no state of its own.
 */
package com.jalrolix.enterprise.util;

public class LoadDataFromRecordSetException extends Exception{

	private static final long serialVersionUID = 2300804983293180042L;

	public LoadDataFromRecordSetException() {
	}

	public LoadDataFromRecordSetException(String msg) {
		super(msg);
	}

}
