package com.ralrodex.shingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.AppHelpers;
import app.ui.DatabaseHelper;
import app.ui.TeamModel2;

/**
 * The database rules the roster, suit and match screens rest on, read through AppHelpers on the
 * tables DatabaseHelper creates and seeds.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /** Each suit query reads its own table: a team's suit, the suit's model and both lists. */
    @Test
    public void suitQueriesReadTheirTables() {
        TeamModel2 team = AppHelpers.getTeam(db, 1);
        assertEquals("Team1", team.name);
        assertEquals("Yellow Red Stripes", team.iconSource.name);
        assertEquals("Vertical Stripes", AppHelpers.getSuitModel(db, team.iconSource.modelId).name);
        assertEquals(16, AppHelpers.getAllSuits(db).size());
        assertEquals(8, AppHelpers.getAllSuitModels(db).size());
        assertEquals("White Black Stripes", AppHelpers.getAllTeams(db).get(1).iconSource.name);
    }

    /** Deleting a player takes it out of every roster and keeps the others' numbers and positions. */
    @Test
    public void deletePlayerRewritesRosters() {
        TeamModel2 team = AppHelpers.getTeam(db, 1);
        team.players = "ID1,10,1,ID2,4,0";
        AppHelpers.updateTeam(db, team);
        assertEquals("Team1", AppHelpers.getTeamsByPlayer(db, 2).get(0).name);

        AppHelpers.deletePlayer(db, 1);
        assertEquals("ID2,4,0", AppHelpers.getTeam(db, 1).players);
        assertNull(AppHelpers.getPlayer(db, 1));
        assertEquals(0, AppHelpers.getTeamsByPlayer(db, 1).size());
    }
}
