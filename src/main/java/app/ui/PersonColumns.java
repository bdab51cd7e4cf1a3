/*
 * Column names that extend BaseColumns, with _id first; the trailing numbers give each name's
 * position in COLUMNS, from _id at 0 to uid at 11.
 */
package app.ui;

import android.provider.BaseColumns;

public interface PersonColumns extends BaseColumns {
    
    public static final String[] COLUMNS = {
        "_id", //0
        "name", //1
        "picture", //2
        "birthdate", //3
        "country_id", //4
        "city", //5
        "notes", //6
        "matches", //7
        "victories", //8
        "draws", //9
        "lost", //10
        "uid" //11
    };
}
