// Stand-in for the B4A SQL library (anywheresoftware.b4a.sql.SQL) over Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	/** Opens (or, when createIfNecessary, creates) the database file dir/fileName. */
	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
	}

	public boolean IsInitialized() {
		return db != null && db.isOpen();
	}

	public void ExecNonQuery(String sql) {
		db.execSQL(sql);
	}

	/** Binds the list items to the ? placeholders in order. */
	public void ExecNonQuery2(String sql, List args) {
		db.execSQL(sql, args.getObject().toArray());
	}

	public Cursor ExecQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public String ExecQuerySingleResult(String sql) {
		return ExecQuerySingleResult2(sql, null);
	}

	/** First column of the first row as text; null for no row or SQL NULL. */
	public String ExecQuerySingleResult2(String sql, String[] args) {
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** A query result read by absolute row; columns by name, in any case. */
	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}

		public int getRowCount() {
			return getObject().getCount();
		}

		int col(String name) {
			String[] names = getObject().getColumnNames();
			for (int i = 0; i < names.length; i++)
				if (names[i].equalsIgnoreCase(name))
					return i;
			throw new IllegalArgumentException("No column: " + name);
		}

		public String GetString(String column) {
			return getObject().getString(col(column));
		}

		public int GetInt(String column) {
			return getObject().getInt(col(column));
		}

		public double GetDouble(String column) {
			return getObject().getDouble(col(column));
		}

		public void Close() {
			getObject().close();
		}
	}

	/** A query result read forward, starting before the first row. */
	public static class ResultSetWrapper extends CursorWrapper {
		public boolean NextRow() {
			return getObject().moveToNext();
		}
	}
}
