// Stand-in for the KeyValueStore library class: a persistent key/value store in one SQLite file.
// Values (text, numbers, booleans, lists and maps of them) are kept as JSON text.
package com.TorviTro.Lite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class keyvaluestore {
	private SQLiteDatabase db;

	public String _initialize(BA ba, String dir, String fileName) {
		db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(dir, fileName), null);
		db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
		return "";
	}

	/**
	 * Values are stored as JSON text, so a number can change type: a Double 5.0 is written as 5
	 * and read back as Integer 5. KeyValueStore serializes values with B4XSerializator, which
	 * keeps their types.
	 */
	public String _put(String key, Object value) {
		db.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?)",
				new Object[] {key, new JSONArray().put(JSONObject.wrap(value)).toString()});
		return "";
	}

	public Object _getdefault(String key, Object defaultValue) throws Exception {
		try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[] {key})) {
			if (!c.moveToFirst())
				return defaultValue;
			return plain(new JSONArray(c.getString(0)).get(0));
		}
	}

	private static Object plain(Object o) throws Exception {
		if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			ArrayList<Object> l = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++)
				l.add(plain(a.get(i)));
			return l;
		}
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
			for (Iterator<String> it = j.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, plain(j.get(k)));
			}
			return m;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
