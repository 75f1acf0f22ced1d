/*
 * Manages two SQLite tables through SQLiteOpenHelper. The favourites table holds, per row, a route
 * type, a name, a JSON response text and a favourite type; the bus table caches a list of routes,
 * one text column per route attribute. Favourites are written by addRoute, looked up by
 * checkRoute, removed by deleteRoute, and read back as parsed JSON or as a list of types. The bus
 * list is filled row by row through addBuse_List, emptied by deleteBusRoute and read back as JSON
 * objects. Read methods address columns by position, so the column order in onCreate is part of
 * their contract.
 */
package com.syvilix.miamimetro_app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Class for Database related stuff
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "MiamiDB";

    // Table names
    private static final String TABLE_ROUTE_FAV = "route_favorite";
    private static final String TABLE_BUS_ROUTE_LIST = "route_bus_route_list";

    // Favourite route table column names
    private static final String KEY_ID = "id";
    /**
     * Favourite columns are created in this order: id at index 0, route_type at 1, route_name at
     * 2, route_response at 3 and fav_type at 4. getAllFavRoutesType reads index 1 and
     * getAllFavRoutes reads index 3.
     */
    private static final String KEY_ROUTE_TYPE = "route_type";
    private static final String KEY_ROUTE_NAME = "route_name";
    private static final String KEY_ROUTE_RESPONSE = "route_response";
    private static final String KEY_FAV_TYPE = "fav_type";

    // Table Columns names for BUS
    private static final String KEY_BUS_ID = "id_bus";
    /**
     * Bus list columns follow the id column in this order. They sit at cursor indices 1 to 12
     * under SELECT *, which is how getAllBusRouts reads them.
     */
    private static final String KEY_ROUTE_ID = "RouteID";
    private static final String KEY_ROUTESHORT_NAME = "RouteShortName";
    private static final String KEY_ROUTE_ALIAS = "RouteAlias";
    private static final String KEY_ROUTE_ALIAS_LONG = "RouteAliasLong";
    private static final String KEY_ROUTE_STOP_ALIAS = "RouteStopAlias";
    private static final String KEY_ROUTE_DESCRIPTION = "RouteDescription";
    private static final String KEY_ROUTE_COLOR = "RouteColor";
    private static final String KEY_BIKE = "Bike";
    private static final String KEY_WHEELCHAIR = "Wheelchair";
    private static final String KEY_METRORAIL = "Metrorail";
    private static final String KEY_AIRPORT = "Airport";
    private static final String KEY_SORTORDER = "SortOrder";

    public DatabaseHandler(Context context) {
        // The database file is not opened or created until the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. A schema change made here reaches
        // existing installs only through onUpgrade, which runs once DATABASE_VERSION is raised.
        // The INTEGER PRIMARY KEY id is an alias for the rowid, so inserts that omit it get the
        // next number.
        String CREATE_ROUTE_FAV_TABLE = "CREATE TABLE " + TABLE_ROUTE_FAV + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_ROUTE_TYPE + " TEXT," +
                KEY_ROUTE_NAME + " TEXT," +
                KEY_ROUTE_RESPONSE + " TEXT," +
                KEY_FAV_TYPE + " TEXT" +
                ")";

        String CREATE_BUS_ROUTE_LIST_TABLE = "CREATE TABLE " + TABLE_BUS_ROUTE_LIST + "(" +
                KEY_BUS_ID + "INTEGER PRIMARY KEY," +
                KEY_ROUTE_ID + " TEXT," +
                KEY_ROUTESHORT_NAME + " TEXT," +
                KEY_ROUTE_ALIAS + " TEXT," +
                KEY_ROUTE_ALIAS_LONG + " TEXT, " +
                KEY_ROUTE_STOP_ALIAS + " TEXT, " +
                KEY_ROUTE_DESCRIPTION + " TEXT," +
                KEY_ROUTE_COLOR + " TEXT," +
                KEY_BIKE + " TEXT," +
                KEY_WHEELCHAIR + " TEXT," +
                KEY_METRORAIL + " TEXT," +
                KEY_AIRPORT + " TEXT," +
                KEY_SORTORDER + " TEXT " +
                ")";

        db.execSQL(CREATE_ROUTE_FAV_TABLE);
        db.execSQL(CREATE_BUS_ROUTE_LIST_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUTE_FAV);
        // Upgrading drops both tables, so every saved favourite and the cached bus list are lost;
        // onCreate then rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BUS_ROUTE_LIST);

        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     * Adding new Routes
     */
    public void addRoute(String routeType, String routeName, String routeResponse, String favType) {
        // The table has no unique constraint, so adding the same name and type twice stores two
        // rows. checkRoute can be used beforehand to tell whether such a row exists.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            Log.e("route type ", routeType);
            Log.e("route_name ", routeName);
            Log.e("response ", routeResponse);
            Log.e("favtype ", favType);
            ContentValues values = new ContentValues();

            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so that failure never reaches the catch block.
            values.put(KEY_ROUTE_NAME, routeName);
            values.put(KEY_ROUTE_RESPONSE, routeResponse);
            values.put(KEY_ROUTE_TYPE, routeType);
            values.put(KEY_FAV_TYPE, favType);

            // Inserting Row
            db.insert(TABLE_ROUTE_FAV, null, values);
            db.close(); // Closing database connection
            Log.e("Route ", "Added");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBuse_List(String RouteID, String RouteShortName, String RouteAlias, String RouteAliasLong, String RouteStopAlias, String RouteDescription, String RouteColor, String Bike, String Wheelchair, String Metrorail, String Airport, String SortOrder) {

        // Each call appends one row with no check for an existing RouteID. Reloading the list
        // without calling deleteBusRoute first therefore duplicates every route. A null argument
        // is stored as SQL NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ROUTE_ID, RouteID);
        values.put(KEY_ROUTESHORT_NAME, RouteShortName);
        values.put(KEY_ROUTE_ALIAS, RouteAlias);
        values.put(KEY_ROUTE_ALIAS_LONG, RouteAliasLong);
        values.put(KEY_ROUTE_STOP_ALIAS, RouteStopAlias);
        values.put(KEY_ROUTE_DESCRIPTION, RouteDescription);
        values.put(KEY_ROUTE_COLOR, RouteColor);
        values.put(KEY_BIKE, Bike);
        values.put(KEY_WHEELCHAIR, Wheelchair);
        values.put(KEY_METRORAIL, Metrorail);
        values.put(KEY_AIRPORT, Airport);
        values.put(KEY_SORTORDER, SortOrder);

        db.insert(TABLE_BUS_ROUTE_LIST, null, values);
    }

    // Checks that a favourite with this route name and this type exists
    public boolean checkRoute(String routeName, String favType) {
        // routeName must not be null, because it is dereferenced here. The hyphen removal only
        // changes the printed text; the query below binds routeName unchanged.
        System.out.println("route_name for checkRoute isss: "+routeName.replace("-",""));
        SQLiteDatabase db = this.getReadableDatabase();
        boolean routeExists = false, favExists = false;
        Cursor nameCursor = null, typeCursor = null;

        // The ? binding matches the exact text, and SQLite's default collation makes it
        // case-sensitive. The name must be found on a row of the asked type.
        nameCursor = db.query(TABLE_ROUTE_FAV, new String[]{KEY_ID, KEY_ROUTE_RESPONSE}, KEY_ROUTE_NAME + "=? and " + KEY_FAV_TYPE + "=?",
                new String[]{routeName, favType}, null, null, null);
        // Any row matching nameCursor also matches this fav_type-only filter, so the method
        // returns true exactly when nameCursor finds a row. Example: with one row named 7 of type
        // bus, checkRoute("7","bus") is true and checkRoute("7","rail") is false.
        typeCursor = db.query(TABLE_ROUTE_FAV, new String[]{KEY_ID, KEY_ROUTE_RESPONSE}, KEY_FAV_TYPE + "=?",
                new String[]{favType}, null, null, null);

        if ((nameCursor != null)) {
            if (nameCursor.moveToFirst()) {
                routeExists = true;
                nameCursor.close();
            } else {
                nameCursor.close();
                routeExists = false;
            }
        }

        if ((typeCursor != null)){
            if (typeCursor.moveToFirst()) {
                favExists = true;
                typeCursor.close();
            } else {
                typeCursor.close();
                favExists = false;
            }

        }

        if (routeExists && favExists)
            return true;
        else
            return false;
    }

    // Deleting Route
    public int deleteRoute(String route_name, String favType) {
        // Deletes every favourite row with this exact name and type, duplicates included. Returns
        // how many rows were deleted, which is 0 when none matched.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_ROUTE_FAV,KEY_ROUTE_NAME + " = ? and " +KEY_FAV_TYPE+"=?",
                new String[]{route_name, favType});
    }

    public void deleteBusRoute(){
        SQLiteDatabase db = this.getWritableDatabase();

        // With no WHERE clause, every cached bus route is removed while the favourite table is
        // untouched. The next getWritableDatabase or getReadableDatabase call reopens the closed
        // database.
        db.execSQL("delete from "+ TABLE_BUS_ROUTE_LIST);
        db.close();
    }

    /**
     * Getting  Favourite Routes
     */
    public ArrayList<JSONObject> getAllFavRoutes() {
        ArrayList<JSONObject> favRoutes = new ArrayList<JSONObject>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ROUTE_FAV;

        SQLiteDatabase db = this.getWritableDatabase();
        // There is no ORDER BY, so SQL does not fix the order of the returned favourites. An empty
        // table gives an empty list.
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                Log.e("CURSOR IS", "" + cursor);
                do {
                    // Index 3 is route_response. The whole loop sits inside one try, so a row
                    // whose text is not valid JSON throws JSONException and ends the loop. Only
                    // the rows parsed before it stay in the list, and the cursor is still closed
                    // after the catch.
                    String json_response=cursor.getString(3);
                    JSONObject json = new JSONObject(json_response);
                    Log.e("jsonnnn favv re",""+json);
                    favRoutes.add(json);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        return favRoutes;
    }


    /**
     * Getting ROUTE Type
     */
    public ArrayList<String> getAllFavRoutesType() {
        ArrayList<String> favRouteTypes = new ArrayList<String>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ROUTE_FAV;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Index 1 is route_type, added once per favourite row, so a type shared by
                    // several favourites appears several times.
                    favRouteTypes.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();

        return favRouteTypes;
    }

    /**
     * Getting all stored bus routes
     */
    public ArrayList<JSONObject> getAllBusRouts() {
        ArrayList<JSONObject> busRoutes = new ArrayList<JSONObject>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BUS_ROUTE_LIST;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                Log.e("CURSOR IS", "" + cursor);
                do {
                    // A NULL column makes getString return null, and JSONObject.put with a null
                    // value removes the key. Such a field is therefore absent from the object
                    // rather than present as null.
                    JSONObject busRoute = new JSONObject();
                    // Indices follow the column order of the CREATE statement; index 0, the id
                    // column, is not copied.
                    busRoute.put("RouteID", cursor.getString(1));
                    busRoute.put("RouteShortName", cursor.getString(2));
                    busRoute.put("RouteAlias", cursor.getString(3));
                    busRoute.put("RouteAliasLong", cursor.getString(4));
                    busRoute.put("RouteStopAlias", cursor.getString(5));
                    busRoute.put("RouteDescription", cursor.getString(6));
                    busRoute.put("RouteColor", cursor.getString(7));
                    busRoute.put("Bike", cursor.getString(8));
                    busRoute.put("Wheelchair", cursor.getString(9));
                    // column 10 holds Metrorail, which is not returned
                    busRoute.put("Airport", cursor.getString(11));
                    busRoute.put("SortOrder", cursor.getString(12));

                    busRoutes.add(busRoute);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor.close();
        return busRoutes;
    }
}
