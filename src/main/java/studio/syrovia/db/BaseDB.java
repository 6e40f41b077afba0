package studio.syrovia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. Subclasses create their own tables (CartDb does it in its
 * constructor), so onCreate and onUpgrade have nothing to do.
 */
public class BaseDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "app_local.db";
    private static final int DATABASE_VERSION = 1;

    public BaseDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
