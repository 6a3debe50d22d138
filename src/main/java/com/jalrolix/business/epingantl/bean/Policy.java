/*
 * Holds one record of 34 fields and lets ksoap2 read and write 33 of them by position through the
 * KvmSerializable methods. getPropertyCount, getPropertyInfo, getProperty and setProperty share
 * one slot table, 0 to 32, that follows the field declaration order with cbryddh at 32. birthDate
 * sits outside that table and moves only through its own getter and setter. getPropertyInfo names
 * each slot after its field, getProperty reads the slot and setProperty writes it, converting the
 * incoming value with toString and, for the four int fields, Integer.parseInt. PolicyTwo.add
 * copies most of the record into a form without that mapping.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Being Serializable lets the whole object, birthDate included, travel through Java serialization,
 * independently of the ksoap2 slot table, which leaves birthDate out.
 */
public class Policy implements Serializable, KvmSerializable {
	private String sfzhm;
	/**
	 * First of four int fields, with bdzkl, bdsl and bddj, at slots 1, 7, 11 and 20; each reads 0
	 * until set, comes out of getProperty as a boxed Integer and goes into setProperty as text
	 * parsed by Integer.parseInt.
	 */
	private int bdsjzj;
	private String yhzh;
	private String zzjgbh;
	private String cbrzjlx;
	private String tbrsr;
	private String zflx;
	private int bdzkl;
	private String pabdbh;
	private String shxsj;
	private String ywptddh;
	private int bdsl;
	private String tbrxm;
	private String xzbh;
	private String cbrzjhm;
	private String jylsh;
	private String shzt;
	private String cbrxb;
	private String bdbh;
	private String qm;
	private int bddj;
	private String cwyy;
	private String cbrxm;
	private String ywlsh;
	private String cbrsr;
	private String sxsj;
	private String khjlbh;
	private String zjlx;
	private String bdbt;
	private String yddh;
	private String xdsj;
	private String bdzt;
	/**
	 * Slot 32, the last one, in all three switches; mapping one more field would need case 33 in
	 * each of them and a count of 34 in getPropertyCount.
	 */
	private String cbryddh;// 被保人移动电话

	/**
	 * Outside the slot table, so the ksoap2 mapping neither sends nor fills it; it stays null
	 * unless setBirthDate is called.
	 */
	private String birthDate = null;

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getCbryddh() {
		return cbryddh;
	}
	public void setCbryddh(String cbryddh) {
		this.cbryddh = cbryddh;
	}
	public String getBirthDate() {
		return birthDate;
	}

	public String getSfzhm() {
		return sfzhm;
	}

	public void setSfzhm(String sfzhm) {
		this.sfzhm = sfzhm;
	}

	public int getBdsjzj() {
		return bdsjzj;
	}

	public void setBdsjzj(int bdsjzj) {
		this.bdsjzj = bdsjzj;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}

	public String getZzjgbh() {
		return zzjgbh;
	}

	public void setZzjgbh(String zzjgbh) {
		this.zzjgbh = zzjgbh;
	}

	public String getCbrzjlx() {
		return cbrzjlx;
	}

	public void setCbrzjlx(String cbrzjlx) {
		this.cbrzjlx = cbrzjlx;
	}

	public String getTbrsr() {
		return tbrsr;
	}

	public void setTbrsr(String tbrsr) {
		this.tbrsr = tbrsr;
	}

	public String getZflx() {
		return zflx;
	}

	public void setZflx(String zflx) {
		this.zflx = zflx;
	}

	public int getBdzkl() {
		return bdzkl;
	}

	public void setBdzkl(int bdzkl) {
		this.bdzkl = bdzkl;
	}

	public String getPabdbh() {
		return pabdbh;
	}

	public void setPabdbh(String pabdbh) {
		this.pabdbh = pabdbh;
	}

	public String getShxsj() {
		return shxsj;
	}

	public void setShxsj(String shxsj) {
		this.shxsj = shxsj;
	}

	public String getYwptddh() {
		return ywptddh;
	}

	public void setYwptddh(String ywptddh) {
		this.ywptddh = ywptddh;
	}

	public int getBdsl() {
		return bdsl;
	}

	public void setBdsl(int bdsl) {
		this.bdsl = bdsl;
	}

	public String getTbrxm() {
		return tbrxm;
	}

	public void setTbrxm(String tbrxm) {
		this.tbrxm = tbrxm;
	}

	public String getXzbh() {
		return xzbh;
	}

	public void setXzbh(String xzbh) {
		this.xzbh = xzbh;
	}

	public String getCbrzjhm() {
		return cbrzjhm;
	}

	public void setCbrzjhm(String cbrzjhm) {
		this.cbrzjhm = cbrzjhm;
	}

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public String getShzt() {
		return shzt;
	}

	public void setShzt(String shzt) {
		this.shzt = shzt;
	}

	public String getCbrxb() {
		return cbrxb;
	}

	public void setCbrxb(String cbrxb) {
		this.cbrxb = cbrxb;
	}

	public String getBdbh() {
		return bdbh;
	}

	public void setBdbh(String bdbh) {
		this.bdbh = bdbh;
	}

	public String getQm() {
		return qm;
	}

	public void setQm(String qm) {
		this.qm = qm;
	}

	public int getBddj() {
		return bddj;
	}

	public void setBddj(int bddj) {
		this.bddj = bddj;
	}

	public String getCwyy() {
		return cwyy;
	}

	public void setCwyy(String cwyy) {
		this.cwyy = cwyy;
	}

	public String getCbrxm() {
		return cbrxm;
	}

	public void setCbrxm(String cbrxm) {
		this.cbrxm = cbrxm;
	}

	public String getYwlsh() {
		return ywlsh;
	}

	public void setYwlsh(String ywlsh) {
		this.ywlsh = ywlsh;
	}

	public String getCbrsr() {
		return cbrsr;
	}

	public void setCbrsr(String cbrsr) {
		this.cbrsr = cbrsr;
	}

	public String getSxsj() {
		return sxsj;
	}

	public void setSxsj(String sxsj) {
		this.sxsj = sxsj;
	}

	public String getKhjlbh() {
		return khjlbh;
	}

	public void setKhjlbh(String khjlbh) {
		this.khjlbh = khjlbh;
	}

	public String getZjlx() {
		return zjlx;
	}

	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getBdbt() {
		return bdbt;
	}

	public void setBdbt(String bdbt) {
		this.bdbt = bdbt;
	}

	public String getYddh() {
		return yddh;
	}

	public void setYddh(String yddh) {
		this.yddh = yddh;
	}

	public String getXdsj() {
		return xdsj;
	}

	public void setXdsj(String xdsj) {
		this.xdsj = xdsj;
	}

	public String getBdzt() {
		return bdzt;
	}

	public void setBdzt(String bdzt) {
		this.bdzt = bdzt;
	}

	/**
	 * Returns the field held in the given slot, so slots 1, 7, 11 and 20 yield an Integer and the
	 * others a String or null; an index outside 0 to 32 matches no case and returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		// Each case number here must name the same field as the same number in getPropertyInfo and
		// setProperty; if slot 5 read tbrsr here but another field there, values would be sent and
		// received under the wrong name.
		switch (index) {
		case 0:
			result = sfzhm;
			break;
		case 1:
			result = bdsjzj;
			break;
		case 2:
			result = yhzh;
			break;
		case 3:
			result = zzjgbh;
			break;
		case 4:
			result = cbrzjlx;
			break;
		case 5:
			result = tbrsr;
			break;
		case 6:
			result = zflx;
			break;
		case 7:
			result = bdzkl;
			break;
		case 8:
			result = pabdbh;
			break;
		case 9:
			result = shxsj;
			break;
		case 10:
			result = ywptddh;
			break;
		case 11:
			result = bdsl;
			break;
		case 12:
			result = tbrxm;
			break;
		case 13:
			result = xzbh;
			break;
		case 14:
			result = cbrzjhm;
			break;
		case 15:
			result = jylsh;
			break;
		case 16:
			result = shzt;
			break;
		case 17:
			result = cbrxb;
			break;
		case 18:
			result = bdbh;
			break;
		case 19:
			result = qm;
			break;
		case 20:
			result = bddj;
			break;
		case 21:
			result = cwyy;
			break;
		case 22:
			result = cbrxm;
			break;
		case 23:
			result = ywlsh;
			break;
		case 24:
			result = cbrsr;
			break;
		case 25:
			result = sxsj;
			break;
		case 26:
			result = khjlbh;
			break;
		case 27:
			result = zjlx;
			break;
		case 28:
			result = bdbt;
			break;
		case 29:
			result = yddh;
			break;
		case 30:
			result = xdsj;
			break;
		case 31:
			result = bdzt;
			break;
		case 32:
			result = cbryddh;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// The serializer walks slots 0 through this count minus one, so it must equal the 33 cases
		// in each switch; a case added without raising it is never reached, and a higher count
		// meets slots that return null.
		return 33;
	}

	/**
	 * Sets the name and type the serializer uses for a slot; each name is the field's own name,
	 * and every slot, the int slots included, is typed PropertyInfo.STRING_CLASS. An index outside
	 * 0 to 32 leaves info as the caller passed it.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sfzhm";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bdsjzj";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yhzh";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zzjgbh";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cbrzjlx";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tbrsr";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zflx";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bdzkl";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pabdbh";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "shxsj";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ywptddh";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bdsl";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tbrxm";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xzbh";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cbrzjhm";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jylsh";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "shzt";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cbrxb";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bdbh";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "qm";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bddj";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cwyy";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cbrxm";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ywlsh";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cbrsr";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sxsj";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "khjlbh";
			break;
		case 27:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zjlx";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bdbt";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yddh";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xdsj";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bdzt";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cbryddh";
			break;
		}
	}

	/**
	 * Stores the value in the slot's field via value.toString(), so a null value throws
	 * NullPointerException for every slot from 0 to 32. Slots 1, 7, 11 and 20 then go through
	 * Integer.parseInt, which throws NumberFormatException on text that is not a plain decimal int
	 * and leaves that field unchanged. An index outside the table is ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			sfzhm = value.toString();
			break;
		case 1:
			// Example: an incoming value whose text is "300" sets bdsjzj to 300, and
			// getProperty(1) then returns the Integer 300; text such as "300.0" throws instead.
			bdsjzj = Integer.parseInt(value.toString());
			break;
		case 2:
			yhzh = value.toString();
			break;
		case 3:
			zzjgbh = value.toString();
			break;
		case 4:
			cbrzjlx = value.toString();
			break;
		case 5:
			tbrsr = value.toString();
			break;
		case 6:
			zflx = value.toString();
			break;
		case 7:
			// Same parse as slot 1; an empty string for bdzkl throws NumberFormatException rather
			// than storing 0.
			bdzkl = Integer.parseInt(value.toString());
			break;
		case 8:
			pabdbh = value.toString();
			break;
		case 9:
			shxsj = value.toString();
			break;
		case 10:
			ywptddh = value.toString();
			break;
		case 11:
			bdsl = Integer.parseInt(value.toString());
			break;
		case 12:
			tbrxm = value.toString();
			break;
		case 13:
			xzbh = value.toString();
			break;
		case 14:
			cbrzjhm = value.toString();
			break;
		case 15:
			jylsh = value.toString();
			break;
		case 16:
			shzt = value.toString();
			break;
		case 17:
			cbrxb = value.toString();
			break;
		case 18:
			bdbh = value.toString();
			break;
		case 19:
			qm = value.toString();
			break;
		case 20:
			bddj = Integer.parseInt(value.toString());
			break;
		case 21:
			cwyy = value.toString();
			break;
		case 22:
			cbrxm = value.toString();
			break;
		case 23:
			ywlsh = value.toString();
			break;
		case 24:
			cbrsr = value.toString();
			break;
		case 25:
			sxsj = value.toString();
			break;
		case 26:
			khjlbh = value.toString();
			break;
		case 27:
			zjlx = value.toString();
			break;
		case 28:
			bdbt = value.toString();
			break;
		case 29:
			yddh = value.toString();
			break;
		case 30:
			xdsj = value.toString();
			break;
		case 31:
			bdzt = value.toString();
			break;
		case 32:
			cbryddh = value.toString();
			break;
		}
	}
}
