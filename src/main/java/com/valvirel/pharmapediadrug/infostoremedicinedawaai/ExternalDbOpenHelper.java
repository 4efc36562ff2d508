/*
 * Ships a prebuilt SQLite file from the app's assets and opens it. The constructor records the
 * target folder and file name, then openDataBase checks whether the file can be opened, copies the
 * asset of the same name over it when it cannot, and keeps a read-write connection in database.
 * SQLiteOpenHelper, given version 1, manages a second connection to the same file; when that
 * connection finds an older stored version, onUpgrade copies the asset in again. DB_PATH and
 * DB_NAME are static, so all instances share the values set by the most recent constructor.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    public static String DB_PATH;

    public static String DB_NAME;

    private static final int DB_Version = 1;

    /**
     * Connection opened by openDataBase, separate from the one getReadableDatabase or
     * getWritableDatabase returns.
     */
    public SQLiteDatabase database;

    public final Context context;

    public SQLiteDatabase getDb(){

        return database;
    }

    public ExternalDbOpenHelper(Context context, String DATABASE_NAME) {

        // Version 1 is what SQLiteOpenHelper compares with the file's stored version whenever its
        // own connection opens.
        super(context, DATABASE_NAME, null, DB_Version);
        this.context = context;
        // The databases folder where SQLiteOpenHelper opens this name, for example
        // "/data/user/0/com.example/databases/".
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        DB_NAME = DATABASE_NAME;
        // Construction runs the copy-if-missing step, so creating the helper can do file I/O and
        // throw.
        openDataBase();
    }

    public void createDataBase() {
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            // Lets SQLiteOpenHelper create the databases folder and a file there first, so the
            // FileOutputStream in copyDataBase has a directory to write into; the copy then
            // replaces that file.
            this.getReadableDatabase();
            try {
                this.copyDataBase();
                Log.d("Database", "createdatabase()  Called and called copying database db not exit ");
            } catch (IOException mIOException) {
                Log.e(this.getClass().toString(), "Copying error");
                // An IOException is turned into an Error, which callers that catch Exception do
                // not intercept.
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(this.getClass().toString(), "Database already exists");
        }
    }


    private boolean checkDataBase() {
        SQLiteDatabase checkDb = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // A missing file or one that is not a valid database makes openDatabase throw
            // SQLException, which is treated as absent.
            checkDb = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            Log.e(null, "Succesfully opened Database");
        } catch (SQLException e) {
            Log.e(this.getClass().toString(), "Error while checking db");
        }
        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb != null;
    }

    private void copyDataBase() throws IOException {
        InputStream mInput = context.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks until read reports end of stream; a 2500-byte asset goes over
        // as 1024, 1024 and 452 bytes.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.close();
        mInput.close();
        Log.d("Database", "CopyDatabase Called");
    }


    //Open database
    public SQLiteDatabase openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        // Only the first call copies and opens; later calls return the cached connection.
        if (database == null) {
            Log.d("Database", "opendatabase()  Called and database == null if enter");
            createDataBase();
            database = SQLiteDatabase.openDatabase(mPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        Log.d("Database", "opendatabase()  Called and return database here");
        return database;
    }

    @Override
    public synchronized void close() {

        // Closes this class's own connection before SQLiteOpenHelper closes the one it manages.
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Empty because the schema and data come from the copied asset.
        Log.d("Database", "On Created Database Called");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("Database", "On Upgrade Called");
        if (newVersion > oldVersion) {
            try {
                // Overwrites the whole file with the asset, so rows written since, such as
                // favourites and recent history, are replaced by the asset's contents.
                this.copyDataBase();
            } catch (IOException mIOException) {
                mIOException.printStackTrace();
            }

        } else {
            String TAG = "ExternalDatbaseHelper";
            Log.e(TAG, "Updating table from " + oldVersion + " to " + newVersion);
            for (int i = oldVersion; i < newVersion; i++) {
                try {
                    String migrationName = String.format("from_%d_to_%d.sql", i, (i + 1));
                    Log.d(TAG, "Looking for migration file: " + migrationName);
                    openDataBase();
                } catch (Exception exception) {
                    Log.e(TAG, "Exception running upgrade script:", exception);

                    return;
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("Database", "On DownGrade Called");
        try {

            // Runs when the stored version is above 1; it only calls openDataBase, which returns
            // the cached connection if one is held.
            openDataBase();
        } catch (Exception ex) {
            Log.e("ExternalDatbaseHelper", "Exception running upgrade script:", ex);

        }
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs for each connection SQLiteOpenHelper opens, keeping it on the rollback journal
        // instead of write-ahead logging.
        db.disableWriteAheadLogging();
    }

}
