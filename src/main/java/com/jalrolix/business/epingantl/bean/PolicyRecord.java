/*
 * Holds one record of three string fields and exposes them to ksoap2 SOAP serialization by
 * position. Indexes 0, 1 and 2 refer to the same field in getProperty, getPropertyInfo and
 * setProperty, so those three switches and getPropertyCount must be changed together.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class PolicyRecord implements Serializable,KvmSerializable {
    /**
     * 投保标题
     */
    private String tjbdbt;
    /**
     * 投保数量
     */
    private String tjbdsl;
    /**
     * 金额
     */
    private String tjbdzj;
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

    @Override
    public Object getProperty(int index) {
        // An index outside 0 to 2 falls through to return null.
        switch(index){
        case 0:
            return tjbdbt;
        case 1:
            return tjbdsl;
        case 2:
            return tjbdzj;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of switch cases, because ksoap2 visits indexes 0 up to this count
        // minus one.
        return 3;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The name set here is the element name used in the SOAP message for that index, and an
        // unknown index leaves info untouched.
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tjbdbt";
            break;

        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tjbdsl";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tjbdzj";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // value.toString() stores any value as its text and throws NullPointerException on null,
        // while an index outside 0 to 2 is ignored.
        switch(index){
        case 0:
            tjbdbt = value.toString();
            break;
        case 1:
            tjbdsl = value.toString();
            break;
        case 2:
            tjbdzj = value.toString();
            break;
        }

    }

}
