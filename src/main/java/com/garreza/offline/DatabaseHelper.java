/*
 * Keeps the app's offline data in an SQLite database named "data" with three tables: titles with a
 * blob photo and a count (TableUserTitle), text entries linked to a title through idTitle
 * (TableUserText), and name/number pairs (TableCheckUser). Most methods open their own readable or
 * writable handle and close it in finally, so calls can be chained, as updateLatestTextPhoto does
 * when it reads first and then writes. Exceptions inside the try blocks are caught and dropped:
 * inserts give no signal, queries return what was read so far, and updates or deletes return -1.
 * Rows are turned into CheckUser, UserText and UserTitle by column position, so those
 * constructors' argument order must follow the create statements.
 */
package com.garreza.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * The file name is fixed as "data"; passing a version higher than the stored one makes
     * SQLiteOpenHelper call onUpgrade, which wipes every table.
     */
    public DatabaseHelper(Context c, int version) {
        super(c, "data", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表

        String sql = "create table TableUserTitle(ID integer primary key autoincrement, Title text, Photo BLOB, Count integer, date text, number text)";
        // Column order here fixes the cursor indices used by the title readers: 0 ID, 1 Title, 2
        // Photo, 3 Count, 4 date, 5 number.
        db.execSQL(sql);
        String sql2 = "create table TableUserText(ID integer primary key autoincrement, Title text, Text text, date text, idTitle integer, Photo text,direction text, voice text)";
        // Cursor indices for the text readers follow this order: 0 ID, 1 Title, 2 Text, 3 date, 4
        // idTitle, 5 Photo, 6 direction, 7 voice.
        db.execSQL(sql2);
        String sql3 = "create table TableCheckUser(ID integer primary key autoincrement, Name text, Number text)";
        // resetCheckUsers repeats this statement, so the two must stay identical or a reset
        // changes the schema.
        db.execSQL(sql3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除旧表后重建
        if (newVersion > oldVersion) {
            // No data is migrated: all three tables are dropped and onCreate rebuilds them empty,
            // so a version bump loses every stored row.
            db.execSQL("Drop table if exists TableUserTitle");
            db.execSQL("Drop table if exists TableUserText");
            db.execSQL("Drop table if exists TableCheckUser");
            this.onCreate(db);
        }

    }



    // TableCheckUser  ******************************************************************************
    public void resetCheckUsers() {
        // Dropping and recreating the table removes every check user in one step instead of
        // deleting rows.
        String sql0 = "DROP TABLE IF EXISTS TableCheckUser";
        getWritableDatabase().execSQL(sql0);
        String sql1 = "create table TableCheckUser(ID integer primary key autoincrement, Name text, Number text)";
        getWritableDatabase().execSQL(sql1);
    }

    public void insertCheckUser(CheckUser checkUser) { //Insert
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Name", checkUser.name);
                cv.put("Number", checkUser.number);
                // ID is not written, so SQLite assigns the next autoincrement value; only Name and
                // Number come from the argument.
                db.insert("TableCheckUser", null, cv);
                db.close();
            } catch (Exception e) {
            } finally {
                db.close();
            }

        }

    }


    /**
     * Returns every check user in cursor order, built from columns 0 ID, 1 Name, 2 Number; an
     * empty table gives an empty list.
     */
    public ArrayList<CheckUser> listCheckUsers() { //List
        ArrayList<CheckUser> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableCheckUser";
        // The query runs before the try, so an exception from rawQuery reaches the caller instead
        // of being dropped.
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        CheckUser u = new CheckUser(
                                c.getInt(0),
                                c.getString(1),
                                c.getString(2)
                        );
                        list.add(u);
                    } while (c.moveToNext());
                }
            }
            if (!c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
        } finally {
            db.close();
        }

        return list;
    }

    // TableCheckUser end ************************************************************************

    // TableUserText   ************************************************************************
    public void insertUserText(UserText userText) { //inssert
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Title", userText.title);
                cv.put("Text", userText.text);
                cv.put("date", userText.date);
                cv.put("idTitle", userText.idTitle);
                cv.put("Photo", userText.photo);
                cv.put("direction", userText.direction);
                cv.put("voice", userText.voice);
                db.insert("TableUserText", null, cv);
            } catch (Exception e) {
            } finally {
                db.close();
            }

        }

    }


    /**
     * Collects texts whose Photo is a single space and returns the one the cursor gave last;
     * callers need at least one such row, because the result is list.get(size - 1), which is taken
     * after the finally block.
     */
    public UserText lastTextWithBlankPhoto(){
        ArrayList<UserText> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserText where Photo= ?";
        String[] parm = {" "};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        UserText u = new UserText(
                                c.getInt(0),
                                c.getString(1),
                                c.getString(2),
                                c.getString(3),
                                c.getInt(4),
                                c.getString(5),
                                c.getString(6),
                                c.getString(7)
                        );
                        list.add(u);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }

        return list.get(list.size() - 1);
    }


    /**
     * Returns all texts whose Title equals the argument exactly, in cursor order; SQLite's default
     * text comparison is case-sensitive, and no match gives an empty list.
     */
    public ArrayList<UserText> listTextsByTitle(String title) { // list
        ArrayList<UserText> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserText where Title= ?";
        String[] parm = {title};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        UserText u = new UserText(
                                c.getInt(0),
                                c.getString(1),
                                c.getString(2),
                                c.getString(3),
                                c.getInt(4),
                                c.getString(5),
                                c.getString(6),
                                c.getString(7)
                        );
                        list.add(u);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Runs the same query as listTextsByTitle but keeps only the row the cursor returns last, so
     * the list always has zero or one element.
     */
    public ArrayList<UserText> listLatestTextByTitle(String title) { // list
        ArrayList<UserText> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserText where Title= ?";
        String[] parm = {title};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToLast()) {
                        UserText u = new UserText(
                                c.getInt(0),
                                c.getString(1),
                                c.getString(2),
                                c.getString(3),
                                c.getInt(4),
                                c.getString(5),
                                c.getString(6),
                                c.getString(7)
                        );
                        list.add(u);
                    }
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Deletes every text linked to the given title ID and returns how many rows went: 0 when none
     * matched, -1 when the delete threw.
     */
    public int deleteTextsByTitleId(int idTitle) { // delete
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                return db.delete("TableUserText", " idTitle= ?", new String[]{String.valueOf(idTitle)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;

    }

    /**
     * The blank-photo lookup runs first and closes its own handle before this method opens a
     * writable one; if no text has a blank photo, that lookup throws, and this happens before the
     * try, so the caller gets the exception rather than -1.
     */
    public int updateLatestTextPhoto(String photo) { // update
        UserText latestTextWithBlankPhoto = lastTextWithBlankPhoto();
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Photo", photo);
                return db.update("TableUserText", cv, "ID = ?", new String[]{String.valueOf(latestTextWithBlankPhoto.id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;
    }

    /**
     * Sets voice on the ID from latestVoiceTextId; when no text has a blank voice that ID is -1,
     * which no autoincrement row has, so the update returns 0.
     */
    public int updateLatestVoice(String path, Context context) {
        Integer id = latestVoiceTextId();
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("voice", path);
                return db.update("TableUserText", cv, "ID = ?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;
    }

    /**
     * Matches on both Title and number; with several matches the loop overwrites id each time, so
     * the last row's ID wins, and no match returns null.
     */
    public Integer findTitleId(String title, String number) {
        Integer id = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserTitle where Title= ? and number= ?";
        String[] parm = {title, number};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        id = c.getInt(0);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return id;
    }

    /**
     * Collects the IDs of texts whose voice is a single space and returns the last one collected,
     * or -1 if there are none; matches with IDs 3, 7 and 9 in cursor order give 9.
     */
    public Integer latestVoiceTextId() {
        ArrayList<Integer> listIds = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserText where voice= ?";
        String[] parm = {" "};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        listIds.add(c.getInt(0));
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }

        if (listIds.size() < 1) {
            return -1;
        } else {
            return listIds.get(listIds.size() - 1);
        }
    }

    // TableUserText end **********************************************************************
    // TableUserTitle   ****************************************************************************
    public UserTitle findTitleByNumber(String number) {
        UserTitle ut = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserTitle where number= ?";
        String[] parm = {number};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ut = new UserTitle(
                                c.getInt(0),
                                c.getString(1),
                                c.getBlob(2),
                                c.getInt(3),
                                c.getString(4),
                                c.getString(5)
                        );
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return ut;
    }

    /**
     * ID is left to autoincrement; Photo goes into the BLOB column that the readers fetch back
     * with getBlob.
     */
    public void insertUserTitle(UserTitle userTitle) { //insert
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Title", userTitle.title);
                cv.put("Photo", userTitle.photo);
                cv.put("Count", userTitle.count);
                cv.put("date", userTitle.date);
                cv.put("number", userTitle.number);
                db.insert("TableUserTitle", null, cv);
            } catch (Exception e) {
            } finally {
                db.close();
            }

        }

    }

    /**
     * Returns Count (column 3) of the last title row with this Title, or 0 when none match or the
     * query fails.
     */
    public Integer findTitleCount(String title) {
        Integer count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserTitle where Title= ?";
        String[] parm = {title};
        try {
            Cursor c = db.rawQuery(sql, parm);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        count = c.getInt(3);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }

        return count;
    }

    /**
     * Overwrites Count for one title ID; because ID is the primary key the result is 1 for an
     * existing ID, 0 for an unknown one and -1 if the update threw.
     */
    public int updateTitleCount(Integer id, Integer newCount) { //update
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Count", newCount);

                return db.update("TableUserTitle", cv, "ID = ?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;

    }


    /**
     * Same pattern as updateTitleCount, for the date column; the string is stored exactly as
     * given.
     */
    public int updateTitleDate(Integer id, String newDate) { //update
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("date", newDate);
                return db.update("TableUserTitle", cv, "ID = ?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;

    }

    /**
     * Both the key and the new date come from the UserTitle, so its id must already match a stored
     * row or nothing changes.
     */
    public int updateTitleDateFrom(UserTitle userTitle) { //update
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("date", userTitle.date);
                return db.update("TableUserTitle", cv, "ID = ?", new String[]{String.valueOf(userTitle.id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;
    }

    /**
     * Replaces the number column for one ID; findTitleByNumber and findTitleId match on this value
     * afterwards.
     */
    public int updateTitleNumber(Integer id, String number) { //update
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("number", number);
                return db.update("TableUserTitle", cv, "ID = ?", new String[]{String.valueOf(id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;

    }

    /**
     * Writes the object's photo into the BLOB column of the row with the object's id.
     */
    public int updateTitlePhoto(UserTitle userTitle) { //update
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Photo", userTitle.photo);
                return db.update("TableUserTitle", cv, "ID = ?", new String[]{String.valueOf(userTitle.id)});
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;
    }

    /**
     * A null where clause updates every row, so the result is the number of titles: five titles
     * give 5, an empty table gives 0.
     */
    public int resetTitleCounts() {
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("Count", 0);
                return db.update("TableUserTitle", cv, null, null);
            } catch (Exception e) {
                return -1;
            } finally {
                db.close();
            }
        }
        return -1;
    }

    /**
     * Returns every title in cursor order, using the same column mapping as findTitleByNumber.
     */
    public ArrayList<UserTitle> listTitles() { // list
        ArrayList<UserTitle> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from TableUserTitle";
        try {
            Cursor c = db.rawQuery(sql, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        UserTitle u = new UserTitle(
                                c.getInt(0),
                                c.getString(1),
                                c.getBlob(2),
                                c.getInt(3),
                                c.getString(4),
                                c.getString(5)
                        );
                        list.add(u);
                    } while (c.moveToNext());
                }
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.close();
        }

        return list;
    }
    // TableUserTitle end  *******************************************
}
