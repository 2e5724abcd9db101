/*
 * Keeps keyword search history in the t_search_history table, with one row per keyword and type
 * pair. It works through a single shared DBManager whose DBHelper is built from the first Context
 * passed to getInstance. Each method opens its own database handle from that helper, runs its
 * statements and closes the handle before returning, so no connection stays open between calls.
 */
package com.albetia.apartmentmeet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albetia.apartmentmeet.model.WjhKeyWordsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 	数据库操作类
 *
 */
public class DBManager {
	 private static final String TAG = "wu";
	 private  static DBManager manager;
	 private  static DBHelper helper;
	 private static Context applicationContext;

	private DBManager() {
	}

	/**
	 * Creates the singleton on the first call only. Later calls ignore their context, so the
	 * helper stays bound to whichever context came first.
	 */
	public static  DBManager getInstance(Context context){
		if(null==manager){
			manager = new DBManager();
			applicationContext = context;
			helper = new DBHelper(applicationContext);
		}

		return manager;
	}

    /**
     *
     * 添加记录
     * @param keyWords
     * @param type
     */
    public synchronized void addSearchHistory(String keyWords , int type){
        SQLiteDatabase db = helper.getWritableDatabase();

        // This lookup only decides between update and insert. The int type becomes a string
        // through type + "" because selection arguments must be strings.
        Cursor keyWordCusor = db.query(
                "t_search_history",
                null, "keyWords = ? and type = ?",
                new String[] { keyWords , type + "" }, null, null, null);

        ContentValues cv = new ContentValues();
        cv.put("keyWords", keyWords);
        cv.put("type", type);

        //已经存在则更新 ，否则添加
        if (keyWordCusor.getCount() > 0) {
            // A pair that already exists is rewritten with the same two values, so searching the
            // same keyword again never adds a duplicate row.
            db.update(
                    "t_search_history", cv,
                    "keyWords = ? and type = ?", new String[] { keyWords , type + "" });
        }else{
            db.insert("t_search_history", null, cv);
        }
        keyWordCusor.close();
        db.close();
    }

    /**
     * 根据类型获得搜索记录
     * @param type
     * @return
     */
    public synchronized List<WjhKeyWordsModel> getSearchHistoryList(int type){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor keyWordCusor = db.query(
                "t_search_history",
                null, " type = ?",
                new String[] {  type + "" }, null, null, null);

        List<WjhKeyWordsModel> list = new ArrayList<>();
        // With no matching rows the result is an empty list, not null. Only the keyWords column is
        // copied into each model, in whatever order the query returns, since no sort order is
        // passed.
        if(keyWordCusor.getCount() > 0){
            while(keyWordCusor.moveToNext()){
                WjhKeyWordsModel model = new WjhKeyWordsModel();
                model.setKeyWords(keyWordCusor.getString(keyWordCusor
                        .getColumnIndex("keyWords")));
                list.add(model);
            }
        }

        keyWordCusor.close();
        db.close();

        return list;
    }

    /**
     * 根据类型删除搜索记录
     * @param type
     */
    public void deleteSearchHistoryByType(int type){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor keyWordCusor = db.query(
                "t_search_history",
                null, "type = ?",
                new String[] {  type + ""}, null, null, null);

        // The count check skips the delete when no row has this type; the cursor and handle are
        // closed in both cases.
        if (keyWordCusor.getCount() > 0) {
            db.delete(
                    "t_search_history", "type = ?",
                    new String[] { type + "" });
        }

        keyWordCusor.close();
        db.close();
    }


    /**
     * 删除指定搜索历史
     * @param keywords
     * @param type
     */
    public void deleteSingleSearchHistoryByType(String keywords , int type){
        SQLiteDatabase db = helper.getReadableDatabase();

        // Removes only the row that matches both the keyword and the type, without looking it up
        // first.
        db.delete(
                "t_search_history", "keyWords = ? and type = ?",
                new String[] {keywords, type + ""});


        db.close();
    }
}
