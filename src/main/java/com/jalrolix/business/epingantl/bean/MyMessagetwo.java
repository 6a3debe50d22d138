/*
 * Holds a message text, a read flag and an int id; the two-argument constructor leaves id at 0,
 * and toString leaves the id out.
 */
package com.jalrolix.business.epingantl.bean;

public class MyMessagetwo {

	private String massage;
	private boolean isreader;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MyMessagetwo(String massage, boolean isreader, int id) {
		super();
		this.massage = massage;
		this.isreader = isreader;
		this.id = id;
	}

	/**
	 * Leaves id at its default 0, so a caller that needs a distinct id must call setId afterwards.
	 */
	public MyMessagetwo(String massage, boolean isreader) {
		super();
		this.massage = massage;
		this.isreader = isreader;
	}

	public String getMassage() {
		return massage;
	}

	public void setMassage(String massage) {
		this.massage = massage;
	}

	public boolean isreader() {
		return isreader;
	}

	public void setIsreader(boolean isreader) {
		this.isreader = isreader;
	}

	@Override
	public String toString() {
		return "MyMessagetwo{" + "massage='" + massage + '\''
				+ ", isreader=" + isreader + '}';
	}
}
