/*
 * Holds three text values, each stored and returned unchanged by its getter and setter; it does
 * not implement Serializable, so it cannot go through Java serialization as Policy and User can.
 */
package com.jalrolix.business.epingantl.bean;

public class Statistical {
	private String tjbdsl;
	private String tjbdzj;
	private String tjbdbt;
	public String getTjbdbt() {
		return tjbdbt;
	}
	public void setTjbdbt(String tjbdbt) {
		this.tjbdbt = tjbdbt;
	}
	public String getTjbdsl() {
		return tjbdsl;
	}
	public void setTjbdsl(String tjbdsl) {
		this.tjbdsl = tjbdsl;
	}
	public String getTjbdzj() {
		return tjbdzj;
	}
	public void setTjbdzj(String tjbdzj) {
		this.tjbdzj = tjbdzj;
	}
	
	
}
