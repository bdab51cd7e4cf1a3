/*
 * Creates and migrates the app's SQLite database. The Android framework calls onCreate when the
 * file has no schema yet, and calls onUpgrade when the version stored in the file is lower than
 * the version the constructor passes. onCreate builds eight tables: suit_model, suit, matches,
 * teams, players, referees, coaches and version. It then seeds two teams, two players, one coach,
 * one referee, eight suit models and sixteen suits. onUpgrade moves one version at a time, adding
 * card and official columns at step 2 and, at step 4, the two suit tables plus the same seed rows
 * onCreate writes.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no fields of its own. Callers get a database through the inherited getWritableDatabase or
 * getReadableDatabase, which open the file on first use and trigger onCreate or onUpgrade below.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The version number 4 links the two callbacks. A new file gets the full version-4 schema
     * straight from onCreate, and an older file is brought up to 4 through onUpgrade. The null
     * factory selects the default cursor type.
     */
    public DatabaseHelper(final Context context) {
        // The file name has no directory part, so the framework keeps the file in the app's
        // private database directory.
        super(context, "soccerreferee.dat", null, 4);
    }

    /**
     * Runs inside the transaction the helper opens for first creation. Each statement catches its
     * own Exception, so a failing create or insert doesn't end the method, and the helper then
     * commits and records version 4. A statement that failed here is therefore never retried by
     * onUpgrade.
     */
    @Override
    public final void onCreate(final SQLiteDatabase database) {
        // All CREATE statements run before any insert, because every insert names columns that
        // must already exist. If a create fails, the inserts for that table fail as well and are
        // only printed.
        try {
            // Each model row stores two comma-separated layer lists (shirts_stack, pants_stack)
            // and two comma-separated default colour lists. AUTOINCREMENT stops SQLite from
            // reusing the _id of a deleted row.
            database.execSQL("create table suit_model (_id integer primary key autoincrement, name TEXT not null default '',picture TEXT not null default '',shirts_stack TEXT not null default '',pants_stack TEXT not null default '',default_shirts_colors TEXT not null default '',default_pants_colors TEXT not null default '');");
        }
        catch (Exception e) {
            // Printing the trace is the only handling, so execution continues with the next
            // statement; the same applies to every catch block below.
            e.printStackTrace();
        }
        try {
            // model_id holds a suit_model _id. shirts_colors and pants_colors have as many entries
            // as that model's stacks, and is_custom is 0 for every seeded row. Because of
            // AUTOINCREMENT, after the explicit ids 0 to 15 seeded below, the next generated suit
            // _id is 16.
            database.execSQL("create table suit (_id integer primary key autoincrement, model_id INTEGER not null default 0,name TEXT not null default '',picture TEXT not null default '',shirts_colors TEXT not null default '',pants_colors TEXT not null default '',is_custom INTEGER not null default 0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // One row per game, with per-team counters paired as team1_ and team2_ columns. Every
            // column is NOT NULL with a default, so an insert naming few columns still gives a
            // complete row: date, start_time, end_time and uid become -1, and every counter
            // becomes 0. Step 2 of onUpgrade adds the blue-card, weather description and
            // official-name columns at the end of the table, so their position in an upgraded file
            // differs from a fresh one.
            database.execSQL("create table matches (_id integer primary key autoincrement, name TEXT not null default '',city TEXT not null default '',date INTEGER not null default -1,weather_conditions INTEGER not null default 0,weather_conditions_desc TEXT not null default '',use_blue_card INTEGER not null default 0,team1_name TEXT not null default '',team2_name TEXT not null default '',team1_suit INTEGER not null default 0,team2_suit INTEGER not null default 0,referee_name TEXT not null default '',referee_sideline1_name TEXT not null default '',referee_sideline2_name TEXT not null default '',referee_fourth_official TEXT not null default '',team1_score INTEGER not null default 0,team2_score INTEGER not null default 0,team1_corner_kicks INTEGER not null default 0,team2_corner_kicks INTEGER not null default 0,team1_free_kicks INTEGER not null default 0,team2_free_kicks INTEGER not null default 0,team1_penalty_kicks INTEGER not null default 0,team2_penalty_kicks INTEGER not null default 0,team1_offsides INTEGER not null default 0,team2_offsides INTEGER not null default 0,team1_red_cards INTEGER not null default 0,team2_red_cards INTEGER not null default 0,team1_yellow_cards INTEGER not null default 0,team2_yellow_cards INTEGER not null default 0,team1_blue_cards INTEGER not null default 0,team2_blue_cards INTEGER not null default 0,team1_substitutions INTEGER not null default 0,team2_substitutions INTEGER not null default 0,events_file TEXT not null default '',report_file TEXT not null default '',start_time INTEGER not null default -1,end_time INTEGER not null default -1,duration INTEGER not null default 0,play_time INTEGER not null default 0,uid INTEGER not null default -1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Holds descriptive fields plus running totals for results, fouls, cards and goals.
            // country_id, foundation_year and coach_id default to -1. The suit column is a plain
            // integer, and the two seeded teams set it to 0 and 1, the _id values of the first two
            // seeded suit rows.
            database.execSQL("create table teams (_id integer primary key autoincrement, name TEXT not null default '',description TEXT not null default '',country_id INTEGER not null default -1,city TEXT not null default '',foundation_year INTEGER not null default -1,players TEXT not null default '',coach_id INTEGER not null default -1,picture TEXT not null default '',website TEXT not null default '',suit INTEGER not null default 0,logo TEXT not null default '',matches INTEGER not null default 0,victories INTEGER not null default 0,draws INTEGER not null default 0,lost INTEGER not null default 0,fouls_committed INTEGER not null default 0,fouls_suffered INTEGER not null default 0,yellow_cards INTEGER not null default 0,red_cards INTEGER not null default 0,blue_cards INTEGER not null default 0,goals_scored INTEGER not null default 0,goals_suffered INTEGER not null default 0,uid INTEGER not null default -1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // players, referees and coaches declare _id integer primary key without AUTOINCREMENT.
            // SQLite therefore gives a new row the largest _id plus one and can reuse the id of a
            // deleted highest row, unlike the two suit tables.
            database.execSQL("create table players (_id integer primary key, name TEXT not null default '',picture TEXT not null default '',birthdate INTEGER not null default -1,country_id INTEGER not null default -1,city TEXT not null default '',notes TEXT not null default '',goals INTEGER not null default 0,fouls_committed INTEGER not null default 0,fouls_suffered INTEGER not null default 0,yellow_cards INTEGER not null default 0,red_cards INTEGER not null default 0,blue_cards INTEGER not null default 0,matches INTEGER not null default 0,victories INTEGER not null default 0,draws INTEGER not null default 0,lost INTEGER not null default 0,uid INTEGER not null default -1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Referees keep only match and card totals, including the blue_cards column that step
            // 2 also adds to older files.
            database.execSQL("create table referees (_id integer primary key, name TEXT not null default '',picture TEXT not null default '',birthdate INTEGER not null default -1,country_id INTEGER not null default -1,city TEXT not null default '',notes TEXT not null default '',matches INTEGER not null default 0,yellow_cards INTEGER not null default 0,red_cards INTEGER not null default 0,blue_cards INTEGER not null default 0,uid INTEGER not null default -1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Coaches keep match results only, with no goal, foul or card totals, which is why
            // step 2 adds no column to this table.
            database.execSQL("create table coaches (_id integer primary key, name TEXT not null default '',picture TEXT not null default '',birthdate INTEGER not null default -1,country_id INTEGER not null default -1,city TEXT not null default '',notes TEXT not null default '',matches INTEGER not null default 0,victories INTEGER not null default 0,draws INTEGER not null default 0,lost INTEGER not null default 0,uid INTEGER not null default -1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A single integer column defaulting to 0. onCreate inserts no row into it.
            database.execSQL("create table version (version integer not null default 0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The sample rows name only a few columns and rely on the defaults for the rest. Team1
        // gets empty text, -1 for country_id, foundation_year and coach_id, and 0 for every
        // counter. Its suit value 0 matches the _id of the suit "Yellow Red Stripes" seeded
        // further down.
        try {
            database.execSQL("insert into teams (name, uid, suit) values ('Team1', 1, 0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Team2's suit value 1 matches the seeded suit "White Black Stripes". In an empty
            // table, AUTOINCREMENT gives these two teams _id 1 and 2, equal to their uid values.
            database.execSQL("insert into teams (name, uid, suit) values ('Team2', 2, 1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // _id is left out, so in the empty table the two players receive 1 and 2, matching
            // their uid values. birthdate and country_id fall back to -1, and every counter to 0.
            database.execSQL("insert into players (name, uid) values ('Player1', 1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into players (name, uid) values ('Player2', 2);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only name and uid are set. In the empty table this coach gets _id 1, and all result
            // counters start at 0.
            database.execSQL("insert into coaches (name, uid) values ('Coach1',  1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The single sample referee also gets _id 1 in the empty table, with card and match
            // totals at 0.
            database.execSQL("insert into referees (name, uid) values ('Referee1', 1);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 0 has four shirt layers and four default shirt colours, and three pants layers
            // with three colours. For every seeded model the colour lists have exactly as many
            // entries as the layer lists. The explicit _id values start at 0 even though
            // AUTOINCREMENT would start at 1, and suit.model_id refers to these explicit ids.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (0,'Full Color','suitfullcolor','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 1 replaces the single full layer with two stripe layers, giving five shirt
            // layers and five colours. Seven of the sixteen seeded suits use this model: ids 0, 1,
            // 5, 7, 9, 10 and 13.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (1,'Vertical Stripes','suitverticalstripes','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_vertical_stripes_even,shirt_vertical_stripes_odd','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 2 also has five shirt layers. No seeded suit uses it.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (2,'Horizontal Stripes','suithorizontalstripes','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_horizontal_stripes_even,shirt_horizontal_stripes_odd','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 3 adds a bar layer on top of shirt_full, giving five layers. Seeded suits 12
            // and 14 use it.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (3,'Front Bar','suitfrontbar','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full,shirt_bar','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 4 adds a sides layer on top of shirt_full, giving five layers. Only seeded
            // suit 2 uses it.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (4,'Side Bars','suitsidebars','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full,shirt_sides','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 5 stacks both the bar and the sides layers on shirt_full, giving six shirt
            // layers and six default colours. No seeded suit uses it.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (5,'Front and Side Bars','suitfrontandsidebars','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full,shirt_bar,shirt_sides','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 6 splits the body into left and right layers instead of shirt_full, keeping
            // five layers and five colours.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (6,'2 Colors','suit2colors','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_left,shirt_right','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Model 7 is model 6 plus a sides layer, giving six layers and six colours. Like
            // models 2, 5 and 6, it has no seeded suit.
            database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (7,'2 Colors and Sides','suit2colorsandsides','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_left,shirt_right,shirt_sides','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 0 uses model 1, which has five shirt layers and three pants layers, so it lists
            // five shirt colours and three pants colours. Team1's suit value 0 matches this row.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (0,1,'Yellow Red Stripes','','#ffff3505,#ffe21f14,#fffcff02,#ffffe031,#ffe80015','#ffff3301,#fff5e53d,#ffead738',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 1, also built on model 1, is the row that Team2's suit value 1 matches. Its
            // colour lists again have five and three entries.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (1,1,'White Black Stripes','','#ff010101,#ff010101,#ffffffff,#ff010101,#ffffffff','#ff070707,#ffffffff,#ffffffff',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 2 uses model 4 (Side Bars). That model has five shirt layers, so this row has
            // five shirt colours.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (2,4,'Special Red','','#ffffffff,#ffff4a13,#ffffffff,#ffff1401,#ffffffff','#ffffffff,#ffff430a,#ffff480b',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 3 uses model 0, which has only four shirt layers, so this row lists four shirt
            // colours instead of five. Pants stay at three for every model.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (3,0,'Sky Blue','','#ff222cff,#ff3f76ee,#ff1b0cc5,#ff327aee','#fff0fffc,#ffffffe1,#ff013fde',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (4,0,'Green','','#ff218623,#ff178837,#ff1a763b,#ff257840','#ffffffff,#ffffffff,#ff007445',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (5,1,'Blue Red Stripes','','#ffffffff,#ff1a1cab,#ffffffff,#ff1a2da1,#ffa00619','#ffffffff,#ff16419c,#ff930909',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 6 is another model-0 suit with four shirt colours and three pants colours.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (6,0,'Yellow','','#ff1d1fff,#ff173eeb,#fff2ff35,#fff7ff3a','#fff4ff39,#ff3c44ff,#ff3448ff',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (7,1,'Sky Blue Red Stripes','','#ffffffff,#ff129bff,#ffffffff,#ffff1a1a,#ff34aaff','#ff18a6ff,#ffff0615,#ffff0922',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (8,0,'Blue','','#ffffffff,#ff0b16d1,#ffffffff,#ff0a06f5','#ff1907f5,#ffffffff,#ffffffff',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (9,1,'White Red Stripes','','#ffffffff,#ffffffff,#ffffffff,#ffff130a,#ffffffff','#ff000000,#ff000000,#ff030303',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (10,1,'White Violet Stripes','','#ffffffff,#ffffffff,#ff86349a,#ffffffff,#ff742277','#ff822691,#ffffffff,#ffffffff',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (11,0,'Red','','#ffffffff,#ffff1c07,#ffffffff,#ffff0f0f','#ffffffff,#ffff210c,#ffffffff',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 12 uses model 3 (Front Bar), with five shirt layers and therefore five shirt
            // colours.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (12,3,'Special Blue','','#ffffffff,#ff3b4cff,#ffff0314,#ff2268ff,#ffffffff','#ffffffff,#ff3a7df1,#ffff0b04',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (13,1,'Blue White Stripes','','#ffffffff,#ff2e38d7,#ffffffff,#ffffffff,#ff1a2cd6','#ff3448d7,#ffffffff,#ff375fd2',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Suit 14 is the second of the two seeded suits on model 3, again with five shirt
            // colours.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (14,3,'Green White Stripes','','#ffffffff,#ff0b6033,#ffffffff,#ff00902e,#ffffffff','#ffffffff,#ff026c26,#ff0e7e35',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Highest explicit id seeded. Rows added later through AUTOINCREMENT start at _id 16.
            database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (15,0,'Red and Black','','#ffffffff,#ffff0904,#ffffffff,#ffff3717','#ff020202,#ffff1d1a,#ffff0b08',0);");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called instead of onCreate when the stored version is below 4, inside the helper's
     * transaction. oldVersion doubles as the loop counter. Example: from version 1, the loop runs
     * step 2, then step 3, which has no case and goes to default, then step 4. From version 3,
     * only step 4 runs.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase database, int oldVersion, final int newVersion) {
        // Applies each schema step between the old and the new version in turn.
        for (; oldVersion < newVersion; ++oldVersion) {
            // Each case label is the version being reached, so case 2 runs on the pass that leaves
            // version 1.
            switch (oldVersion + 1) {
                // Target versions with no schema change, such as 3, land here. A continue inside
                // the switch moves the for loop to its next pass, so placing default first has no
                // effect on which case matches.
                default: {
                    continue;
                }
                // Step 2 is the only step whose statements have no try blocks. A failing ALTER
                // throws out of onUpgrade, the helper's transaction rolls back every change made
                // so far, and the stored version stays at its old value.
                case 2:
                    // SQLite allows adding a NOT NULL column only with a non-null default. The
                    // defaults 0 and '' also fill the new columns in every existing match row.
                    database.execSQL("ALTER TABLE matches ADD team1_blue_cards integer not null default 0");
                    database.execSQL("ALTER TABLE matches ADD team2_blue_cards integer not null default 0");
                    // The weather description and three official-name columns join matches here.
                    // They already exist in onCreate's definition, so both paths end with the same
                    // set of columns.
                    database.execSQL("ALTER TABLE matches ADD weather_conditions_desc text not null default ''");
                    database.execSQL("ALTER TABLE matches ADD referee_sideline1_name text not null default ''");
                    database.execSQL("ALTER TABLE matches ADD referee_sideline2_name text not null default ''");
                    database.execSQL("ALTER TABLE matches ADD referee_fourth_official text not null default ''");
                    // use_blue_card reads 0 for every match stored before this step.
                    database.execSQL("ALTER TABLE matches ADD use_blue_card integer not null default 0");
                    // teams, players and referees each gain the blue_cards total that onCreate
                    // declares for them. coaches gets none, matching its definition in onCreate.
                    database.execSQL("ALTER TABLE teams ADD blue_cards integer not null default 0");
                    database.execSQL("ALTER TABLE players ADD blue_cards integer not null default 0");
                    database.execSQL("ALTER TABLE referees ADD blue_cards integer not null default 0");
                    // Without this continue, control would fall through into case 4 and run it in
                    // the same pass, before the counter reaches 3.
                    continue;
                // Step 4 builds the two suit tables and repeats onCreate's seed statements. Each
                // statement is wrapped, so if a table or row already exists the error is printed,
                // the step carries on, and the version still advances to 4.
                case 4:
                    try {
                        // Same definition as in onCreate, so upgraded and fresh files share the
                        // suit_model columns.
                        database.execSQL("create table suit_model (_id integer primary key autoincrement, name TEXT not null default '',picture TEXT not null default '',shirts_stack TEXT not null default '',pants_stack TEXT not null default '',default_shirts_colors TEXT not null default '',default_pants_colors TEXT not null default '');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same suit definition as in onCreate, with AUTOINCREMENT and the
                        // is_custom flag.
                        database.execSQL("create table suit (_id integer primary key autoincrement, model_id INTEGER not null default 0,name TEXT not null default '',picture TEXT not null default '',shirts_colors TEXT not null default '',pants_colors TEXT not null default '',is_custom INTEGER not null default 0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Here the tables may already hold rows, so the sample teams, players,
                        // coach and referee are added next to them. They take the next free _id
                        // instead of 1 and 2, while their uid values are still fixed at 1 and 2.
                        database.execSQL("insert into teams (name, uid, suit) values ('Team1', 1, 0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into teams (name, uid, suit) values ('Team2', 2, 1);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // As with the teams, these players get the next free _id in the existing
                        // table. Missing columns, including blue_cards added at step 2, take their
                        // defaults.
                        database.execSQL("insert into players (name, uid) values ('Player1', 1);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into players (name, uid) values ('Player2', 2);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into coaches (name, uid) values ('Coach1',  1);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into referees (name, uid) values ('Referee1', 1);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The models are seeded with explicit ids 0 to 7 as in onCreate, so
                        // suit.model_id values resolve the same way on upgraded and fresh files.
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (0,'Full Color','suitfullcolor','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (1,'Vertical Stripes','suitverticalstripes','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_vertical_stripes_even,shirt_vertical_stripes_odd','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (2,'Horizontal Stripes','suithorizontalstripes','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_horizontal_stripes_even,shirt_horizontal_stripes_odd','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (3,'Front Bar','suitfrontbar','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full,shirt_bar','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (4,'Side Bars','suitsidebars','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full,shirt_sides','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Model 5 again has six shirt layers and six default colours, matching the
                        // fresh-install row.
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (5,'Front and Side Bars','suitfrontandsidebars','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_full,shirt_bar,shirt_sides','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (6,'2 Colors','suit2colors','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_left,shirt_right','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit_model (_id, name, picture, shirts_stack, pants_stack, default_shirts_colors, default_pants_colors) values (7,'2 Colors and Sides','suit2colorsandsides','shirt_neck,shirt_sleeves,shirt_sleeves_border,shirt_left,shirt_right,shirt_sides','pants_body,pants_border,pants_sides','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF,#FFFFFFFF','#FFFFFFFF,#FFFFFFFF,#FFFFFFFF');");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The sixteen suit rows repeat onCreate's ids 0 to 15 and colour lists.
                        // This gives the teams' suit values 0 and 1 a matching row after the
                        // upgrade.
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (0,1,'Yellow Red Stripes','','#ffff3505,#ffe21f14,#fffcff02,#ffffe031,#ffe80015','#ffff3301,#fff5e53d,#ffead738',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (1,1,'White Black Stripes','','#ff010101,#ff010101,#ffffffff,#ff010101,#ffffffff','#ff070707,#ffffffff,#ffffffff',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (2,4,'Special Red','','#ffffffff,#ffff4a13,#ffffffff,#ffff1401,#ffffffff','#ffffffff,#ffff430a,#ffff480b',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Suit 3 again uses model 0 and has four shirt colours, the same as on a
                        // fresh install.
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (3,0,'Sky Blue','','#ff222cff,#ff3f76ee,#ff1b0cc5,#ff327aee','#fff0fffc,#ffffffe1,#ff013fde',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (4,0,'Green','','#ff218623,#ff178837,#ff1a763b,#ff257840','#ffffffff,#ffffffff,#ff007445',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (5,1,'Blue Red Stripes','','#ffffffff,#ff1a1cab,#ffffffff,#ff1a2da1,#ffa00619','#ffffffff,#ff16419c,#ff930909',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (6,0,'Yellow','','#ff1d1fff,#ff173eeb,#fff2ff35,#fff7ff3a','#fff4ff39,#ff3c44ff,#ff3448ff',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (7,1,'Sky Blue Red Stripes','','#ffffffff,#ff129bff,#ffffffff,#ffff1a1a,#ff34aaff','#ff18a6ff,#ffff0615,#ffff0922',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (8,0,'Blue','','#ffffffff,#ff0b16d1,#ffffffff,#ff0a06f5','#ff1907f5,#ffffffff,#ffffffff',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (9,1,'White Red Stripes','','#ffffffff,#ffffffff,#ffffffff,#ffff130a,#ffffffff','#ff000000,#ff000000,#ff030303',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (10,1,'White Violet Stripes','','#ffffffff,#ffffffff,#ff86349a,#ffffffff,#ff742277','#ff822691,#ffffffff,#ffffffff',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (11,0,'Red','','#ffffffff,#ffff1c07,#ffffffff,#ffff0f0f','#ffffffff,#ffff210c,#ffffffff',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Suit 12 again uses model 3 with five shirt colours.
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (12,3,'Special Blue','','#ffffffff,#ff3b4cff,#ffff0314,#ff2268ff,#ffffffff','#ffffffff,#ff3a7df1,#ffff0b04',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (13,1,'Blue White Stripes','','#ffffffff,#ff2e38d7,#ffffffff,#ffffffff,#ff1a2cd6','#ff3448d7,#ffffffff,#ff375fd2',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (14,3,'Green White Stripes','','#ffffffff,#ff0b6033,#ffffffff,#ff00902e,#ffffffff','#ffffffff,#ff026c26,#ff0e7e35',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Case 4 is the last case, so after this block control leaves the switch
                        // and the for loop raises oldVersion to 4. The loop then ends when
                        // newVersion is 4.
                        database.execSQL("insert into suit (_id, model_id, name, picture, shirts_colors, pants_colors, is_custom ) values (15,0,'Red and Black','','#ffffffff,#ffff0904,#ffffffff,#ffff3717','#ff020202,#ffff1d1a,#ffff0b08',0);");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }
}
