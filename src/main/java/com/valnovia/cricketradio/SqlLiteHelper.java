/*
 * Manages one SQLite database file that is copied out of the app's assets into the app's database
 * directory and then opened, queried and edited through raw SQL strings or table helpers. The
 * constructor must run first, because it sets the static name, directory path and context that the
 * static copy and existence checks read. openDatabase and createDateBase copy the asset only when
 * no file with that name exists yet, so later runs keep the edited file. Because those fields are
 * static, each new instance replaces them for every instance.
 */
package com.valnovia.cricketradio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqlLiteHelper extends SQLiteOpenHelper {

	/**
	 * Set by each constructor; the static check and copy methods use it as both the asset name and
	 * the file name on disk.
	 */
	public static String databaseName = "";
	public static final String DATABASE_NAME = "thoth";
	private static final int DATABASE_VERSION = 3;
	private static final String NOTEPAD_TABLE_NAME = "flash_cards";
	private static final String Tag_question_TABLE_NAME = "tag_question";
	public static final String NOTEPAD_INDEX = "web_index";
	public static final String NOTEPAD_NOTE = "Data";
	public static final String NOTEPAD_ID = "note_id";
	public static final String QuizId = "quizid";
	public static final String Quizpos = "quizpos";
	private SQLiteDatabase sdb;
	String rowid;
	static String DATABASE_PATH;
	private SQLiteDatabase myDataBase;
	private static Context myContext;
	private static long DATA_SIZE_FLOOR = 40;
	private static String OLD_DB_NAME = "thoth.db";
	public String Vercode = "1";

	@SuppressLint("SdCardPath")
	public SqlLiteHelper(Context context, String dataBaseName) {
		super(context, dataBaseName, null, DATABASE_VERSION);
		databaseName = dataBaseName;
		// Keeps the trailing slash so that DATABASE_PATH + databaseName forms a full file path.
		DATABASE_PATH = context.getDatabasePath(dataBaseName).getParent() + "/";
		this.myContext = context;

	}

	/**
	 * Runs the given SQL as is and always returns null, never a cursor; deletescore and
	 * updateValues work the same way.
	 */
	public Cursor insertscore(String querystring) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(querystring);
		return null;
	}

	public Cursor deletescore(String querystring) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(querystring);
		return null;
	}

	@Override
	public synchronized void close() {
		// This closes the read-only database this helper's openDataBase opened.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * No tables are created here; the schema comes from the database file copied from the assets.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void openDataBase() throws SQLiteException {
		// Read-only, and without localized collators, so the file needs no android_metadata table.
		myDataBase = SQLiteDatabase.openDatabase(DATABASE_PATH + databaseName,
				null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
						| SQLiteDatabase.OPEN_READONLY);

	}

	public void createDateBase() throws IOException {

		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Opening and closing a writable database first creates the directory and an empty
			// file, which the asset copy then overwrites.
			this.getWritableDatabase().close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException becomes an unchecked Error, so callers cannot recover from a
				// failed copy.
				throw new Error("Error copying database");
			}
		}

	}

	private static boolean checkDataBase() {

		File dbFile = new File(DATABASE_PATH + databaseName);

		return dbFile.exists();

	}

	public static void copyDataBase() throws IOException {

		// Open your local db as the input stream
		System.out.println("@@@@@@@@@@@@ databaseName : " + databaseName);
		InputStream myInput = myContext.getAssets().open(databaseName);

		// Path to the just created empty db
		String outFileName = DATABASE_PATH + databaseName;

		// Open the empty db as the output stream
		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes just read, at most 1024.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			// Close the streams, on failure too
			if (myOutput != null)
				myOutput.close();
			myInput.close();
		}

	}

	/**
	 * Returns true only if the file opens read-only; if opening fails, the database named by
	 * OLD_DB_NAME is deleted before false is returned.
	 */
	private boolean checkDataBase(Activity ctx) { // Use this to check DB
													// existence BEFORE opening
													// the file each time
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(DATABASE_PATH + databaseName,
					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// db file doesn't exist
			myContext.deleteDatabase(OLD_DB_NAME);
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	private long getDataMegsAvailable() {
		File dataDir = Environment.getDataDirectory();
		StatFs stat = new StatFs(dataDir.getPath());
		int blockSize = stat.getBlockSize();
		int blocks = stat.getBlockCount();
		// The long cast keeps the product from overflowing int; for example 4096-byte blocks times
		// 262144 blocks gives 1073741824 bytes, or 1024.
		return ((long) blockSize * blocks) / 1048576;
	}

	public Cursor getCats(String querystring) {
		Cursor cr;
		SQLiteDatabase db = getWritableDatabase();
		cr = db.rawQuery(querystring, null);
		// An empty result gives null instead of a cursor, so callers must check for null; a
		// non-null cursor is already on its first row.
		if (!cr.moveToFirst()) {
			cr.close();
			cr = null;
		}
		return cr;
	}

	public Cursor updateValues(String querystring) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(querystring);
		return null;
	}

	/**
	 * Returns the new row id, or -1 if the insert fails.
	 */
	public long insertNote(String index, String childName) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(NOTEPAD_INDEX, index);
		initialValues.put(NOTEPAD_NOTE, childName);

		sdb = getWritableDatabase();
		return sdb.insert(NOTEPAD_TABLE_NAME, null, initialValues);
	}

	public Cursor getAllNotes() {
		sdb = getWritableDatabase();
		// A distinct query of every column with no filter or order, so duplicate rows come back
		// once.
		Cursor _cursor = sdb.query(true, NOTEPAD_TABLE_NAME, null, null, null,
				null, null, null, null);
		if (_cursor != null) {
			_cursor.moveToFirst();
		}
		return _cursor;
	}

	public int deleterowid(String tablename, String data) {
		sdb = getWritableDatabase();
		// Deletes rows of the named table whose Data column equals data, passed as a bound
		// argument; returns the number of rows removed.
		return sdb.delete(tablename, NOTEPAD_NOTE + "=?", new String[] { data });
	}

	public SQLiteDatabase openDatabase() {
		SQLiteDatabase mDatabase = null;
		// Unlike createDateBase, this copies the asset without first creating an empty file
		// through the helper.
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			try {
				copyDataBase();
			} catch (IOException e) {
				// The cause is kept with the Error here, unlike in createDateBase.
				throw new Error("Error copying database", e);
			}

		}
		// Either way the file named databaseName is opened: the existing one, or the fresh copy.
		if (dbExist) {
			mDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH
					+ databaseName, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READWRITE);

		} else {
			mDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH
					+ databaseName, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READWRITE);
		}
		return mDatabase;
	}

}
