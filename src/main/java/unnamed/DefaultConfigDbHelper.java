/*
 * Keeps one configuration string in its own SQLite database. replaceDefaultConfig drops and
 * recreates the table before inserting, so afterwards the table holds at most the new row.
 * getDefaultConfigList returns that row as a list, and returns an empty list before any replace.
 * The schema text in onCreate and replaceDefaultConfig must match, because the reader takes the
 * string from the second column.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DefaultConfigDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DefaultConfig";
    private static final String TABLE_DEFAULTCONFIG = "DefaultConfigData";
    private static final String KEY_ID = "id";
    private static final String KEY_DATA = "defaultconfig_data";

    public DefaultConfigDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_DEFAULTCONFIG + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATA + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION exceeds the on-disk version, and it throws away the
        // stored config.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEFAULTCONFIG);
        onCreate(db);
    }

    public List<String> getDefaultConfigList() {
        List<String> contactList = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM " + TABLE_DEFAULTCONFIG;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is defaultconfig_data. A null passed to replaceDefaultConfig is stored
                // as NULL and comes back as null here.
                contactList.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public void replaceDefaultConfig(String data) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEFAULTCONFIG);
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_DEFAULTCONFIG + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATA + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
        ContentValues values = new ContentValues();
        values.put(KEY_DATA, data);
        // On the freshly created table this row receives id 1.
        db.insert(TABLE_DEFAULTCONFIG, null, values);
        db.close();
    }
}
