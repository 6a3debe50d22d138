/*
 * Stores message records in the messager table through MySQLiteOpenHelper. Each row holds the
 * message text in json and a read flag in isreader, stored as the text "true" or "false". Every
 * method opens the database, runs one statement and closes it again, so no connection is held
 * between calls. queryAll rebuilds MyMessagetwo objects from the rows and parses the flag back
 * into a boolean.
 */
package com.jalrolix.business.epingantl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrolix.business.epingantl.bean.MyMessagetwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接数据库，添加，更新，删除数据；
 */
public class MessagerDao {

	private MySQLiteOpenHelper mOpenHelper;//先实例化一个mOpenHelper；
	
	public MessagerDao(Context context){
		mOpenHelper = new MySQLiteOpenHelper(context);//把Context传递进去；
	}
	//连接并插入数据；
	public void insert(MyMessagetwo message){//将message传递进来；
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();//连接数据库，写数据；
		if(db.isOpen()){//判断是否打开；
		//sql语句,把这两个字段插入到sql中；
			db.execSQL("insert into messager(json,isreader) values (?,?);", new Object[]{message.getMassage(),String.valueOf(message.isreader())});
			db.close();
		}
	}
	//连接database并更新数据方法；
	public void update(int id ,boolean isreader){
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		if(db.isOpen()){
		//执行更新sql语句；
			db.execSQL(" update messager set isreader = ? where _id = ?;",new Object[]{String.valueOf(isreader),id});
			//将isreader更新为刚传递进来的，
			db.close();
		}
	}
	
	//连接database，删除一条数据；
	public void delete(int id){
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		if(db.isOpen()){
			//执行删除sql语句；
			db.execSQL("delete from messager where _id = ?;",new Object[]{id});
			db.close();
		}
	}
	
	//连接数据库，查询全部数据；
	public List<MyMessagetwo> queryAll(){
	   SQLiteDatabase db =mOpenHelper.getReadableDatabase();
	   List<MyMessagetwo> messages = new ArrayList<MyMessagetwo>();
	   if(db.isOpen()){
		   //执行查询sql语句；
		  Cursor cursor = db.rawQuery("select * from messager;", null);
		  //有结果集的情况下：
		  if(cursor!=null&&cursor.getCount()>0){
			  // Columns are read by position, which assumes select * returns them in the order
			  // _id, json, isreader.
			  while(cursor.moveToNext()){
				  //取出数据保存到javabean中,通过类型取出数据；
				  int id = cursor.getInt(0);//取出第0 位，id；
				  String name = cursor.getString(1);//取出第1位，也就是数据；
				  String bool= cursor.getString(2);//取出第2位；
				  boolean isboos = Boolean.parseBoolean(bool);//实体类中boolean 类型，需要转换一下；
				  MyMessagetwo t = new MyMessagetwo(name,isboos,id);//将取出的值传进去；
				  messages.add(t);//添加到list集合中；
			  }
			  cursor.close();
			  db.close();
		  }else{
			  db.close();
		  }
	   }
		// The list is empty when the table has no rows or the database did not open.
		return messages;  //将list集合返回；
	}
}
