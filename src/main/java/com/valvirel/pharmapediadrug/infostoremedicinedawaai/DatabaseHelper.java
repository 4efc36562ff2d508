package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;

/**
 * The version SQLiteOpenHelper sees comes from ExternalDbOpenHelper's DB_Version, not from
 * BD_Version. The file name is the one the caller passes.
 */
public class DatabaseHelper extends ExternalDbOpenHelper {
    //Database name and version

    private static final String DB_Name = "druginfostore1point2.db";
    private static final int BD_Version = 2;

    //Table names is here use this name when you want to access any of these table
    public static final String Table_Name1 = "medinfo_brand";
    public static final String Table_Name2 = "medinfo_drugs";
    public static final String Table_Name3 = "dosage";
    public static final String Table_Name4 = "favourite";
    public static final String Table_Name5 = "recent";
    public static final String Table_Name6 = "multidrug";


    public DatabaseHelper(Context context, String dbName) {
        super(context, dbName);
    }
}
