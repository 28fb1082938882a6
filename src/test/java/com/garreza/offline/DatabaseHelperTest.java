/*
 * Robolectric tests of the database helper that MainActivity creates, inserting rows through the
 * helper and reading them back through its list, find and update calls. Each test starts from a
 * new activity and empty tables, so rows get ids 1, 2, 3 in insertion order. The cases cover check
 * users, texts with a pending photo or voice, title counts and edits, and a schema version bump.
 */
package com.garreza.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    MainActivity activity;
    DatabaseHelper db;

    @Before
    public void start() {
        // setup() runs the activity through creation, so onCreate has already built the helper at
        // version 1 and the player.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = activity.databaseHelper;
    }

    @After
    public void stop() {
        // The default EventBus outlives each test, so the player from this test's activity is
        // removed to keep it from receiving later tests' events.
        EventBus.getDefault().unregister(activity.opusPlayer);
    }

    /**
     * Builds a text with id 0, a fixed date and direction "in"; the database assigns the real id
     * on insert.
     */
    static UserText text(String title, String text, int idTitle, String photo, String voice) {
        return new UserText(0, title, text, "2026-12-16", idTitle, photo, "in", voice);
    }

    @Test
    public void checkUsersAreListedAndReset() {
        db.insertCheckUser(new CheckUser(0, "Ana", "100"));
        db.insertCheckUser(new CheckUser(0, "Ben", "200"));
        ArrayList<CheckUser> users = db.listCheckUsers();
        assertEquals(2, users.size());
        assertEquals("Ana", users.get(0).name);
        assertEquals("200", users.get(1).number);

        // After the reset the table is empty and the next insert gets id 1 again.
        db.resetCheckUsers();
        assertEquals(0, db.listCheckUsers().size());
        db.insertCheckUser(new CheckUser(0, "Cid", "300"));
        assertEquals(1, db.listCheckUsers().get(0).id);
    }

    @Test
    public void textsOfATitle() {
        db.insertUserText(text("A", "one", 1, "p", "v"));
        db.insertUserText(text("B", "other", 2, "p", "v"));
        db.insertUserText(text("A", "two", 1, "p", "v"));

        // Texts for the exact title come back in insertion order; the latest-text query returns
        // only the newest one, "two".
        ArrayList<UserText> texts = db.listTextsByTitle("A");
        assertEquals(2, texts.size());
        assertEquals("one", texts.get(0).text);
        assertEquals(1, texts.get(0).idTitle);
        assertEquals("in", texts.get(0).direction);
        assertEquals(1, db.listLatestTextByTitle("A").size());
        assertEquals("two", db.listLatestTextByTitle("A").get(0).text);
        assertEquals(0, db.listTextsByTitle("Z").size());
        assertEquals(0, db.listLatestTextByTitle("Z").size());

        // Deleting by title id 1 reports 2 rows removed and leaves title B's text in place.
        assertEquals(2, db.deleteTextsByTitleId(1));
        assertEquals(0, db.listTextsByTitle("A").size());
        assertEquals(1, db.listTextsByTitle("B").size());
    }

    @Test
    public void photoGoesToTheLatestTextWaitingForOne() {
        // With no texts at all the lookup throws rather than returning null.
        assertThrows(IndexOutOfBoundsException.class, () -> db.lastTextWithBlankPhoto());
        // "done" is newest but already has a photo, so "second" (id 2) is the latest text still
        // waiting.
        db.insertUserText(text("A", "first", 1, " ", "v"));
        db.insertUserText(text("A", "second", 1, " ", "v"));
        db.insertUserText(text("A", "done", 1, "x.jpg", "v"));
        assertEquals("second", db.lastTextWithBlankPhoto().text);

        // Only that one row changes, index 1 in insertion order, after which "first" is the latest
        // text still waiting.
        assertEquals(1, db.updateLatestTextPhoto("y.jpg"));
        assertEquals("y.jpg", db.listTextsByTitle("A").get(1).photo);
        assertEquals("first", db.lastTextWithBlankPhoto().text);
    }

    @Test
    public void voiceGoesToTheLatestTextWaitingForOne() {
        db.insertUserText(text("A", "done", 1, "p", "a.opus"));
        // With no blank-voice text the id is -1 and the update changes no row.
        assertEquals(-1, (int) db.latestVoiceTextId());
        assertEquals(0, db.updateLatestVoice("b.opus", activity));

        db.insertUserText(text("A", "first", 1, "p", " "));
        db.insertUserText(text("A", "second", 1, "p", " "));
        // The newer blank-voice text is id 3; once it gets c.opus, id 2 is next.
        assertEquals(3, (int) db.latestVoiceTextId());
        assertEquals(1, db.updateLatestVoice("c.opus", activity));
        assertEquals("c.opus", db.listTextsByTitle("A").get(2).voice);
        assertEquals(2, (int) db.latestVoiceTextId());
    }

    @Test
    public void titlesAreFound() {
        db.insertUserTitle(new UserTitle(0, "A", new byte[]{1, 2}, 3, "d1", "100"));
        db.insertUserTitle(new UserTitle(0, "B", new byte[]{4}, 0, "d2", "200"));

        ArrayList<UserTitle> titles = db.listTitles();
        assertEquals(2, titles.size());
        assertArrayEquals(new byte[]{1, 2}, titles.get(0).photo);
        assertEquals(3, titles.get(0).count);
        UserTitle b = db.findTitleByNumber("200");
        assertEquals(2, b.id);
        assertEquals("B", b.title);
        assertEquals("d2", b.date);
        // Lookups that match nothing return null; findTitleId needs both title and number to
        // match, so A with 200 finds nothing.
        assertNull(db.findTitleByNumber("999"));
        assertEquals(1, (int) db.findTitleId("A", "100"));
        assertNull(db.findTitleId("A", "200"));
    }

    @Test
    public void titleCounts() {
        db.insertUserTitle(new UserTitle(0, "A", null, 3, "d", "100"));
        db.insertUserTitle(new UserTitle(0, "B", null, 4, "d", "200"));
        assertEquals(3, (int) db.findTitleCount("A"));
        assertEquals(0, (int) db.findTitleCount("Z"));

        assertEquals(1, db.updateTitleCount(2, 9));
        assertEquals(9, (int) db.findTitleCount("B"));
        // A missing id 42 changes 0 rows; the reset reports every row it zeroed, here 2.
        assertEquals(0, db.updateTitleCount(42, 9));

        assertEquals(2, db.resetTitleCounts());
        assertEquals(0, (int) db.findTitleCount("A"));
        assertEquals(0, (int) db.findTitleCount("B"));
    }

    @Test
    public void titleEdits() {
        db.insertUserTitle(new UserTitle(0, "A", new byte[]{1}, 0, "d1", "100"));
        db.insertUserTitle(new UserTitle(0, "B", new byte[]{2}, 0, "d2", "200"));

        assertEquals(1, db.updateTitleDate(1, "d3"));
        assertEquals(1, db.updateTitleNumber(1, "300"));
        // These calls take a whole UserTitle but act on its id plus one field: the photo update
        // passes a null date, yet row 2 keeps d4.
        assertEquals(1, db.updateTitleDateFrom(new UserTitle(2, null, null, 0, "d4", null)));
        assertEquals(1, db.updateTitlePhoto(new UserTitle(2, null, new byte[]{7, 7}, 0, null, null)));

        UserTitle a = db.findTitleByNumber("300");
        assertEquals("d3", a.date);
        // After the number changed to 300, the old number 100 finds nothing, and row 1 keeps title
        // A.
        assertNull(db.findTitleByNumber("100"));
        UserTitle b = db.findTitleByNumber("200");
        assertEquals("d4", b.date);
        assertArrayEquals(new byte[]{7, 7}, b.photo);
        assertEquals("A", a.title);
    }

    @Test
    public void newVersionWipesTheTables() {
        db.insertCheckUser(new CheckUser(0, "Ana", "100"));
        db.insertUserText(text("A", "one", 1, "p", "v"));
        db.insertUserTitle(new UserTitle(0, "A", null, 0, "d", "100"));

        // A second helper at version 2 on the same context opens the version-1 database, which
        // empties all three tables yet leaves them open to inserts.
        DatabaseHelper upgraded = new DatabaseHelper(activity, 2);
        assertEquals(0, upgraded.listCheckUsers().size());
        assertEquals(0, upgraded.listTextsByTitle("A").size());
        assertEquals(0, upgraded.listTitles().size());
        upgraded.insertCheckUser(new CheckUser(0, "Ben", "200"));
        assertEquals(1, upgraded.listCheckUsers().size());
    }
}
