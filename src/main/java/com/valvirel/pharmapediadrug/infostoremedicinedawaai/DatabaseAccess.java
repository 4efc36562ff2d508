/*
 * Wraps one SQLite connection, opened through DatabaseHelper on a file named drugdata.sqlite, and
 * exposes the app's queries and edits on the brand, drug, dosage, multidrug, favourite and recent
 * tables. getInstance hands out a single shared object. Read methods use the connection held in
 * database, so open() must have run on that object before any of them, while every insert, clear
 * and delete method calls open() itself. Most read methods return a live Cursor and leave closing
 * it to the caller; the String[] helpers drain and close theirs. Favourite and recent rows mark
 * their kind by storing 0 in the other column: brand rows have drug 0, generic rows have brand 0.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Created on the first getInstance call and kept in this static field, so later calls get the
     * same object and their context argument is not used.
     */
    private static DatabaseAccess instance;
    Context mycontext;
    private DatabaseHelper mDbHElper;

    //Table names is here use this name when you want to access any of these table
    public static final String Table_Name1 = "medinfo_brand";
    public static final String Table_Name2 = "medinfo_drugs";
    public static final String Table_Name3 = "dosage";
    public static final String Table_Name4 = "favourite";
    public static final String Table_Name5 = "recent";
    public static final String Table_Name6 = "multidrug";

    private DatabaseHelper databaseHelper;

    /**
     * Private constructor to aboid object creation from outside classes.
     *
     * @param context
     */

    private DatabaseAccess(Context context) {
        // This name, not the constants declared in DatabaseHelper, is the file the helper copies
        // from the assets and opens.
        this.openHelper = new DatabaseHelper(context, "drugdata.sqlite");
        this.mycontext = context;

    }
    /**
     * Lazily creates the shared object; a context passed after the first call is ignored.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }
    /**
     * Open the database connection.
     */
    public void open() {
        try {
            // getWritableDatabase hands back the helper's already open connection when there is
            // one, so the repeated open() calls from the write methods reuse it; a failure is
            // logged and rethrown.
            this.database = openHelper.getWritableDatabase();
        }catch (SQLException e){
            Log.d("Database", "void open() Called and error :" + e.getLocalizedMessage());
            throw e;
        }
    }
    /**
     * Close the database connection.
     */
    public void close() {
        // After this, read methods fail until open() runs again, while write methods reopen on
        // their own.
        if (database != null) {
            this.database.close();
        }
    }

    public String[] getCompanynames(){
        Cursor cursor = null;
        // Only the query is guarded: if rawQuery throws, cursor stays null and an empty array is
        // returned instead of an exception.
        try {
            //get company names from brand table
            cursor = database.rawQuery("SELECT Company FROM medinfo_brand group by company", null);
        } catch (Exception e) {
            Log.d("Database", "Error Occurs when geting company names :" + e.getLocalizedMessage());
        }
        if (cursor == null) {
            return new String[0];
        }
        // GROUP BY yields one row per distinct company, so rows for companies A, A and B give a
        // two-element array holding A and B.
        String[] companies = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            companies[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return companies;
    }

    public Cursor getBrandsofCompany(String company_name) {
        // Exact match on company; the caller must close the returned Cursor.
        String query = "select * from medinfo_brand where company = ? order by brand";
        Cursor cursor = database.rawQuery(query, new String[]{company_name});
        return cursor;
    }
    public Cursor getBrandsofCompanydrugs(String company_name, String drugs) {
        String query = "select * from medinfo_brand where ingredients like ? and company = ?";
        // The pattern has a space before the drug text and a wildcard after it, so for "para" the
        // value " paracetamol 500" matches but "paracetamol" with no leading space does not.
        Cursor cursor = database.rawQuery(query, new String[]{"% " + drugs + "%", company_name});
        return cursor;
    }

    //get all drug names or medicine name in drug list
    public String[] getMedicine(){
        //get all medicine names from brand table
        Cursor cursor = database.rawQuery("SELECT Brand FROM medinfo_brand group by brand", null);
        String[] medicine = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            medicine[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return  medicine;
    }
    public String[] getDrug(){
        //get all drug names form drug table
        Cursor cursor = database.rawQuery("SELECT drug_name FROM medinfo_drugs", null);
        String[] drug = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            drug[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return  drug;
    }
    public Cursor getDetails(String name) {
        //get all infomration of selected drug from brand table
        String query = "select * from medinfo_brand where Brand = ? order by Dosage_form desc";

        Cursor cursor = database.rawQuery(query, new String[]{name});
        return cursor;
    }

    public Cursor getBrandsforDrugs(String drug){
        String query = "select DISTINCT brand, company from medinfo_brand where Ingredients like ? order by brand asc";
        // Spaces on both sides make the text match only as a space-delimited word: for "ibu", "
        // ibu " matches but " ibuprofen " does not.
        Cursor cursor = database.rawQuery(query, new String[]{"% " + drug + " %"});
        return  cursor;
    }

    public Cursor getAvailableforms(String ingredients){

        String query = "select DISTINCT Brand, Dosage_form from medinfo_brand where Ingredients like ? order by brand asc";
        // Same space-delimited match as getBrandsforDrugs; DISTINCT leaves one row per brand and
        // dosage-form pair.
        Cursor cursor = database.rawQuery(query, new String[]{"% " + ingredients + " %"});
        return  cursor;
    }
    public Cursor getAlternate(String ingredients){
        String query = "select DISTINCT Brand, Company from medinfo_brand where Ingredients like ? order by brand asc";
        Cursor cursor = database.rawQuery(query, new String[]{"% " + ingredients + " %"});
        return  cursor;
    }

    public Cursor getIngredients(String brand){
        // Rows whose Ingredients is exactly one space are left out.
        String query = "select * from medinfo_brand where Brand = ? and Ingredients != ' 'order by Dosage_form desc";
        Cursor cursor = database.rawQuery(query, new String[]{brand});
        return cursor;
    }
    public Cursor getDruginfo(String Drug){
        String query = "select overview, indications, sideeffects, contraindication, warning, highrisk from medinfo_drugs where drug_name like ?";
        // With no wildcard added, SQLite's LIKE acts as an equality test that ignores ASCII case;
        // a % or _ inside Drug still works as a wildcard.
        Cursor cursor = database.rawQuery(query, new String[]{Drug});
        return  cursor;
    }

    public boolean insertBrandfav(String brand_fav){ //insert into brand favourite list
        // Reopens first so a write works even after close(); insert returns -1 when the row could
        // not be added, which becomes false.
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("brand", brand_fav);
        // Storing 0 in drug marks a brand favourite; getAllFavBrands and clearFavBrand depend on
        // this marker.
        contentValues.put("drug",0);

        long res = database.insert("favourite",null,contentValues);
        if(res==-1){
            return false;
        }else{
            return true;
        }

    }
    public boolean insertDrugfav(String Drug_fav){ //insert into generic favourite list
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("drug", Drug_fav);
        // 0 in brand marks a generic favourite, the counterpart of insertBrandfav.
        contentValues.put("brand",0);

        long res = database.insert("favourite",null,contentValues);
        if(res==-1){
            return false;
        }else{
            return true;
        }

    }

    public  boolean insertBrandrecent(String brand_rcnt){ //insert into brand recent list
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("brand", brand_rcnt);
        contentValues.put("drug",0);

        // Recent rows use the same marker scheme as favourites; getAllRecentBrands groups by
        // brand, so repeated entries for one brand are listed once.
        long res = database.insert("recent",null,contentValues);
        if(res==-1){
            return false;
        }else{
            return true;
        }

    }
    public  boolean insertGenericrecent(String generic_rcnt){ //insert into generic recent list
        open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("drug", generic_rcnt);
        contentValues.put("brand",0);
        long res = database.insert("recent",null,contentValues);
        if(res==-1){
            return false;
        }else{
            return true;
        }

    }



    public int clearHistoryGeneric(){ // clear generic recent list
        open();
        // Generic entries are the rows with brand 0, so this clears generic history and keeps
        // brand history; the count of deleted rows is returned, 0 when none.
        int res = database.delete("recent","brand = ?",new String[]{"0" });
        return res;
    }
    public int clearHistoryBrand(){  // clear brand recent list
        open();
        // drug 0 marks brand entries, so only brand history is cleared.
        int res = database.delete("recent","drug = ?",new String[]{"0" });
        return res;
    }

    public int clearFavGeneric(){  // clear generic favourite list
        open();
        int res = database.delete("favourite","brand = ?",new String[]{"0" });
        return res;
    }
    public int clearFavBrand(){ // clear brand favourite list
        open();
        // Favourites uses the returned count to choose between its cleared and nothing-to-clear
        // messages.
        int res = database.delete("favourite","drug = ?",new String[]{"0" });
        return res;
    }
    public Cursor getAllFavBrands(){
        // brand != 0 drops the generic rows; the highest ids come first.
        String query = "select brand from favourite where brand != 0 order by id desc";
        Cursor cursor = database.rawQuery(query,null);
        return cursor;

    }

    public Cursor getAllRecentBrands(){
        // GROUP BY brand collapses several entries of one brand into one row, and the id selected
        // here is what deleteBrandrecent takes.
        String query="select id, brand from recent where brand !=0 group by brand order by id desc";
        Cursor cursor = database.rawQuery(query,null);
        return cursor;

    }
    public int deleteBrandfav(String name){
        open();
        // Removes every favourite row carrying this brand name.
        int res = database.delete("favourite","brand = ?",new String[]{name });
        return res;

    }
    public int deleteBrandrecent(String id){
        open();
        // Deletes by id, so only the single row with that id is removed.
        int res = database.delete("recent","id = ?",new String[]{id });
        return res;

    }
    public Cursor getAllRecentGeneric(){
        // Generic counterpart of getAllRecentBrands, filtering out the brand rows by drug != 0.
        String query="select id, drug from recent where drug !=0 group by drug order by id desc";
        Cursor cursor = database.rawQuery(query,null);
        return cursor;

    }
    public Cursor getAllDrugFav(){
        String query = "select drug from favourite where drug != 0 order by id desc";
        Cursor cursor = database.rawQuery(query,null);
        return cursor;

    }
    public int deleteDrugfav(String drug){
        open();
        int res = database.delete("favourite","drug = ?",new String[]{drug });
        return res;

    }
    public int deleteGenericrecent(String id){
        open();
        int res = database.delete("recent","id = ?",new String[]{id });
        return res;

    }
    public Cursor getDosageDetails(String name) {
        // Exact match on the dosage table's drug column.
        String query = "select * from dosage where drug = ?";
        Cursor cursor = database.rawQuery(query, new String[]{name});
        return cursor;
    }
    public Cursor getFavourite(String name) {
        // A non-empty Cursor means a favourite row already exists for this brand.
        String query = "select * from favourite where brand = ?";
        Cursor cursor = database.rawQuery(query, new String[]{name});
        return cursor;
    }

    public Cursor getFavouritedrug(String name) {
        String query = "select * from favourite where drug = ?";
        Cursor cursor = database.rawQuery(query, new String[]{name});
        return cursor;
    }
    public Cursor multiDrug(String drugname) {
        // Drugs_included must equal the argument exactly; there is no partial matching.
        String query = "select * from multidrug where Drugs_included = ?";
        Cursor cursor = database.rawQuery(query, new String[]{drugname});
        return cursor;
    }


}
