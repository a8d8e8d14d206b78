/*
 * Keeps server data as text in a single-table SQLite database. replaceServerData drops and
 * recreates the table, then inserts the given string as its only row. After any replace,
 * getServerDataList returns a list of at most one element. onCreate and replaceServerData build
 * the same two-column schema, id then text, and the reader depends on that order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AdsDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AdsManager";
    private static final String TABLE_ADS = "AdsData";
    private static final String KEY_ID = "id";
    private static final String KEY_DATA = "server_data";

    public AdsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_ADS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATA + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION is raised, and it discards every stored row instead of
        // migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
        onCreate(db);
    }

    public List<String> getServerDataList() {
        List<String> contactList = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM " + TABLE_ADS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // SELECT * returns columns in creation order, so index 1 is server_data. An empty
                // table fails moveToFirst and yields an empty list.
                contactList.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public void replaceServerData(String data) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping the table, rather than deleting rows, also restarts the ids, so the row
        // inserted below gets id 1 on the fresh table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_ADS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATA + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
        ContentValues values = new ContentValues();
        values.put(KEY_DATA, data);
        db.insert(TABLE_ADS, null, values);
        db.close();
    }
}
