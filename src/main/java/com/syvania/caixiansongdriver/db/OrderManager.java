/*
 * Stores a status string per order id in the local SQLite table table_order, opened through a
 * DbOpenHelper made from the given Context. getOrder runs searchOrder inside a transaction, so a
 * lookup and the insert of an unseen id commit together. Each public method first reloads the
 * shared db field before using it.
 */
package com.syvania.caixiansongdriver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class OrderManager {
	private DbOpenHelper helper;
	private static final String TABLE_NAME = "table_order";
	private SQLiteDatabase db;

	
	public OrderManager(Context context) {
		helper = new DbOpenHelper(context);
	}
	
	/**
	 * 根据订单id获取订单状态
	 */
	public String getOrder(String order_id) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		String order_status = null;
		try {
			order_status = searchOrder(order_id);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			
		} finally {
			db.endTransaction();
			closeDatabase();
		}
		return order_status;
	}

	/**
	 * 查询订单，不存在时以状态 "1" 插入
	 */
	private String searchOrder(String order_id) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where order_id =?", new String[] {order_id});
		String order_status;
		if (null != cursor && cursor.moveToNext()) {
			order_status = cursor.getString(cursor.getColumnIndex("order_status"));
		} else {
			// An unknown id is stored with status "1". A second call for the same id then reads
			// "1" from the row instead of inserting again.
			db.execSQL("INSERT INTO table_order(order_id,order_status) VALUES(?,?)",
					new Object[] {order_id, "1" });
			order_status = "1";
		}
		if (null != cursor) {
			cursor.close();
		}
		return order_status;
	}
	
	/**
	 * 更新订单状态
	 */
	public void updateOrder(String order_id,String orderStatus) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("order_status", orderStatus);
		db.update(TABLE_NAME, values, "order_id=?",
				new String[] { order_id });
	}

	// 删除数据
	public void delOrder(String order_id) {
		db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME + " where order_id=?", new Object[] { order_id });
		closeDatabase();
	}



	private void closeDatabase() {
		db.close();
	}
	
}
