/*
 * Maps SQLite query rows onto objects by reflection. Each column is matched, ignoring case, to a
 * public setter named "set" plus the column name, and the cursor getter that matches the setter's
 * parameter type supplies the value. loadCollectionData creates one instance per row and fills it
 * through loadCursorData. getAttribute reads named columns into a map. loadResultSetData only
 * prints the matches it finds.
 */
package com.jalrolix.enterprise.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrolix.enterprise.util.LoadDataFromRecordSetException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBUtil {

	static SQLiteDatabase db = null;

	/**
	 * 加载某一个表的所有符合条件记录
	 * 
	 * @throws LoadDataFromRecordSetException
	 */
	public static ArrayList loadCollectionData(String sql, ArrayList condition, SQLiteDatabase db, Class c)
			throws LoadDataFromRecordSetException, SQLException, IllegalArgumentException, SecurityException,
			InvocationTargetException, NoSuchMethodException {
		ArrayList data = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Object o = null;
			try {
				// c needs an accessible no-argument constructor; otherwise the failure surfaces as
				// LoadDataFromRecordSetException.
				o = c.newInstance();
				loadCursorData(cursor, o);
				data.add(o);
			} catch (android.database.SQLException e) {
				throw new android.database.SQLException(e.getMessage());
			} catch (InstantiationException e) {
				throw new LoadDataFromRecordSetException(e.getMessage());
			} catch (IllegalAccessException e) {
				throw new LoadDataFromRecordSetException(e.getMessage());
			}
		}
		cursor.close();
		return data;
	}

	/**
	 * 从数据库记录的当前行按列名加载对象的属性值。
	 * 如果cursor在读取记录过程中返回类型转换出错，则sql查询语句中字段格式请参考.toString()方法
	 * 
	 * @throws LoadDataFromRecordSetException
	 */
	public static void loadCursorData(Cursor cursor, Object o) throws IllegalArgumentException, SecurityException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException, LoadDataFromRecordSetException {
		Object param = null;
		String columnName = null;
		try {
			// Every column is compared with every public method, inherited ones included. For a
			// column named user_name, a method named setUSER_NAME or setUser_name matches.
			int count = cursor.getColumnCount();
			Method[] m = o.getClass().getMethods();
			for (int i = 0; i < count; i++) {
				columnName = cursor.getColumnName(i);
				for (int j = 0; j < m.length; j++) {
					String methodName = m[j].getName().toUpperCase();
					String setMethodName = ("SET" + columnName).toUpperCase();
					// Methods with no parameters are skipped. There is no break, so every matching
					// overload is invoked in turn.
					if (setMethodName.equals(methodName) && m[j].getParameterTypes().length != 0) {
						// Builds a getter name from the simple name of the first parameter type.
						// For example, java.lang.String gives getString and int gives getInt. The
						// cursor's getter is called with the column index; if the cursor has no such
						// getter taking an int, NoSuchMethodException is thrown.
						String paramName = m[j].getParameterTypes()[0].getName();
						String type = paramName.substring(paramName.lastIndexOf(".") + 1);
						type = type.substring(0, 1).toUpperCase() + type.substring(1);

						String value = cursor.getString(cursor.getColumnIndex(columnName));

						param = cursor.getClass().getMethod("get" + type, new Class[] { int.class })
								.invoke(cursor, cursor.getColumnIndex(columnName));
						// invoke unboxes the value from the cursor getter when the setter takes a
						// primitive, for example a Long into a long.
						m[j].invoke(o, param);
					}
				}
			}

		} catch (android.database.SQLException e) {
			throw new android.database.SQLException(e.getMessage());
		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException and SecurityException are wrapped. The other
			// reflection exceptions, such as NoSuchMethodException, propagate as declared.
			throw new LoadDataFromRecordSetException(e.getMessage());
		} catch (SecurityException e) {
			throw new LoadDataFromRecordSetException(e.getMessage());
		}
	}

	/**
	 * 设置更新或查询SQL的条件参数
	 */
	public static void setSQLCondition(DB db, ArrayList condition) throws SQLException {
		int size = 0;
		if (condition != null) {
			try {
				size = condition.size();
				// condition.get(0) is passed with index 1, get(1) with index 2, and so on. A null
				// list passes nothing.
				for (int i = 0; i < size; i++) {
					db.setObject(i + 1, condition.get(i));
				}
			} catch (android.database.SQLException e) {
				System.out.println("DBUtil.setSQLCondition Exception: " + e.getMessage());
			}
		}
	}

	/**
	 * Uses the same matching as loadCursorData, but stops at the first matching method for each
	 * column and only prints the names and the getter it would use. The object is left unchanged.
	 */
	public static void loadResultSetData(Cursor cursor, Object o) throws SQLException, LoadDataFromRecordSetException {
		String columnName = null;
		try {
			int count = cursor.getColumnCount();
			Method[] m = o.getClass().getMethods();
			// Cursor 列下标从0开始
			for (int i = 0; i < count; i++) {
				columnName = cursor.getColumnName(i);
				for (int j = 0; j < m.length; j++) {
					String methodName = m[j].getName().toUpperCase();
					System.out.println("***%%%fhq1" + methodName + "********&&&&&");
					String setMethodName = ("SET" + columnName).toUpperCase();
					System.out.println("***%%%fhq2" + setMethodName + "********&&&&&");
					if (setMethodName.equals(methodName) && m[j].getParameterTypes().length != 0) {
						String paramName = m[j].getParameterTypes()[0].getName();
						System.out.println("***%%%fhq3" + paramName + "********&&&&&");
						String type = paramName.substring(paramName.lastIndexOf(".") + 1);
						System.out.println("***%%%fhq4" + type + "********&&&&&");
						type = type.substring(0, 1).toUpperCase() + type.substring(1);
						System.out.println("***%%%fhq5" + type + "********&&&&&");
						System.out.println("***%%%fhq6get" + type + "||||" + columnName + "********&&&&&");
						break;
					}

				}
			}

		} catch (android.database.SQLException e) {
			throw new android.database.SQLException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new LoadDataFromRecordSetException(e.getMessage());
		} catch (SecurityException e) {
			throw new LoadDataFromRecordSetException(e.getMessage());
		}
	}

	/**
	 * 根据某个表名获取某个字段的多个属性
	 * 
	 * @param sql
	 * 
	 */
	public static Map<String, String> getAttribute(SQLiteDatabase db, String sql, String[] items) {
		Cursor cursor = db.rawQuery(sql, null);
		Map<String, String> map = new HashMap<String, String>();
		// Every row writes to the same keys, so the map ends with the last row's values. With no
		// rows the map is empty.
		while (cursor.moveToNext()) {
			for (int i = 0; i < items.length; i++) {
				// getColumnIndex returns -1 for a name that is not in the result, so each entry in
				// items must be a selected column.
				map.put(items[i], cursor.getString(cursor.getColumnIndex(items[i])));
			}

		}
		cursor.close();
		return map;
	}
}
