/*
 * Exercises Nifty's leaderboard calls against an in-memory NCMBObject store whose static TABLES
 * map is cleared before each test, so rows never carry over. Nifty works query-then-get: a Query
 * or Check call stores its answer inside the Nifty instance, and the matching Get call reads it.
 * register() and player() build players through that pattern and return the all-time and weekly
 * object ids, in that order. The tests then check name lookups, deletes, score truncation, ranking
 * strings, rank numbers, the weekly cutoff and the HMAC-SHA1 helper.
 */
package com.nifcloud.mbaas.core;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import jp.co.welrenix.yasumimasu.Nifty;
import jp.co.welrenix.yasumimasu.RunnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nifty's leaderboard jobs, on the in-memory mBaaS (the test sits in its package to reset it). */
@RunWith(RobolectricTestRunner.class)
public class NiftyTest {
    private final Nifty nifty = new Nifty();

    @Before
    public void setUp() {
        // TABLES is static, so without this clear one test's rows would show up in the next test's
        // rankings.
        NCMBObject.TABLES.clear();
        // Each test starts with a launched RunnerActivity and an initialised Nifty.
        Robolectric.buildActivity(RunnerActivity.class).setup();
        nifty.Nifty_Init("app-key", "client-key");
    }

    /**
     * Each Query call must come before its Get call; the pair returned is {all-time id, weekly
     * id}, indexed as [0] and [1] below.
     */
    private String[] register(String name) {
        nifty.Nifty_RegisterName(name);
        nifty.Nifty_QueryObjectID(name);
        nifty.Nifty_QueryObjectIDWeekly(name);
        return new String[] {nifty.Nifty_GetObjectID(), nifty.Nifty_GetObjectIDWeekly()};
    }

    /**
     * The same score is saved to both the all-time and the weekly board.
     */
    private String[] player(String name, double score) {
        String[] ids = register(name);
        nifty.Nifty_SaveScore(ids[0], score);
        nifty.Nifty_SaveScoreWeekly(ids[1], score);
        return ids;
    }

    @Test
    public void aRegisteredNameIsFoundAndHasItsObjectIds() {
        nifty.Nifty_CheckNameExists("alice");
        assertEquals("not_found", nifty.Nifty_GetNameFoundResult());

        String[] ids = register("alice");
        nifty.Nifty_CheckNameExists("alice");
        assertEquals("found", nifty.Nifty_GetNameFoundResult());
        // Both tables hand out 16-character object ids.
        assertEquals(16, ids[0].length());
        assertEquals(16, ids[1].length());

        nifty.Nifty_QueryObjectID("nobody");
        // An unregistered name leaves the object id empty rather than keeping the previous one.
        assertEquals("", nifty.Nifty_GetObjectID());
    }

    @Test
    public void objectsExistUntilDeleted() {
        String[] ids = register("alice");
        nifty.Nifty_QueryObjectExists(ids[0]);
        nifty.Nifty_QueryObjectExistsWeekly(ids[1]);
        // Existence comes back as a double, 1.0 or 0.0, compared with a delta of 0.
        assertEquals(1.0, nifty.Nifty_GetObjectExists(), 0);
        assertEquals(1.0, nifty.Nifty_GetObjectExistsWeekly(), 0);

        // One delete call takes both ids and removes both rows.
        nifty.Nifty_DeleteOldObjects(ids[0], ids[1]);
        nifty.Nifty_QueryObjectExists(ids[0]);
        nifty.Nifty_QueryObjectExistsWeekly(ids[1]);
        assertEquals(0.0, nifty.Nifty_GetObjectExists(), 0);
        assertEquals(0.0, nifty.Nifty_GetObjectExistsWeekly(), 0);
    }

    @Test
    public void savingAScoreDropsTheFractionAndDisablesTheCode() {
        // 123.9 is stored as 123, and the row's Code column is set to code_disabled.
        String[] ids = player("alice", 123.9);
        NCMBObject row = NCMBObject.table("HighScore").get(ids[0]);
        assertEquals(123, row.getInt("Score"));
        assertEquals("code_disabled", row.getString("Code"));
        assertEquals(123, NCMBObject.table("HighScoreWeekly").get(ids[1]).getInt("Score"));

        // Saving to an unknown id adds no row, so the table still holds one.
        nifty.Nifty_SaveScore("unknown", 50);
        assertEquals(1, NCMBObject.table("HighScore").size());
    }

    @Test
    public void rankingsAreHighestFirstAndMarkTheCaller() {
        player("alice", 90);
        String[] bob = player("bob", 80);
        player("carol", 80);
        player("dave", 70);

        nifty.Nifty_QueryRankings(bob[0]);
        // Each entry is name,score followed by a comma, highest score first, and the caller's row
        // carries the [you] prefix.
        assertEquals("alice,90,[you]bob,80,carol,80,dave,70,", nifty.Nifty_GetRankings());

        // Near-above takes rows at or above 80, ordered upward from the caller: both 80s, then 90.
        // Near-below takes rows strictly below 80, which leaves only 70.
        nifty.Nifty_QueryRankingsNearAbove(bob[0], 80);
        assertEquals("[you]bob,80,carol,80,alice,90,", nifty.Nifty_GetRankingsNearAbove());
        nifty.Nifty_QueryRankingsNearBelow(bob[0], 80);
        assertEquals("dave,70,", nifty.Nifty_GetRankingsNearBelow());

        // ties share the lowest place
        nifty.Nifty_QueryCurrentRank(80);
        // With scores 90, 80, 80 and 70, the tied 80s hold places 2 and 3, and 80 is given the
        // lower place, 3.
        assertEquals(3.0, nifty.Nifty_GetCurrentRank(), 0);
    }

    @Test
    public void theWeeklyBoardHoldsOnlyRowsUpdatedSinceSunday() {
        String[] alice = player("alice", 90);
        String[] bob = player("bob", 80);
        String[] carol = player("carol", 100);
        // carol last played before last Sunday's midnight
        NCMBObject.table("HighScoreWeekly").get(carol[1]).updateDate = new Date(
                new Date().getTime() - 8L * 24 * 60 * 60 * 1000);

        // Eight days back is before the latest Sunday midnight on any weekday, so the weekly board
        // drops the 100 row and holds two rows.
        nifty.Nifty_QueryRankingsWeekly(bob[1]);
        assertEquals("alice,90,[you]bob,80,", nifty.Nifty_GetRankingsWeekly());
        nifty.Nifty_QueryRankingsNearAboveWeekly(bob[1], 80);
        assertEquals("[you]bob,80,alice,90,", nifty.Nifty_GetRankingsNearAboveWeekly());
        nifty.Nifty_QueryRankingsNearBelowWeekly(bob[1], 90);
        assertEquals("[you]bob,80,", nifty.Nifty_GetRankingsNearBelowWeekly());
        nifty.Nifty_QueryCurrentRankWeekly(80);
        // Only 90 is above 80 on the weekly board, so 80 ranks 2.
        assertEquals(2.0, nifty.Nifty_GetCurrentRankWeekly(), 0);

        nifty.Nifty_QueryThisWeeksScore(alice[1]);
        assertEquals(90.0, nifty.Nifty_GetThisWeeksScore(), 0);
        nifty.Nifty_QueryThisWeeksScore(carol[1]);
        // A row last updated before the week gives 0, and an id with no row gives -1.
        assertEquals(0.0, nifty.Nifty_GetThisWeeksScore(), 0);
        nifty.Nifty_QueryThisWeeksScore("unknown");
        assertEquals(-1.0, nifty.Nifty_GetThisWeeksScore(), 0);
    }

    /**
     * The message is the first argument and the key the second; the result is 40 lowercase hex
     * digits.
     */
    @Test
    public void hmacSha1GivesLowercaseHex() {
        // RFC 2104 / Wikipedia test vector
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                Nifty.hmacSha1("The quick brown fox jumps over the lazy dog", "key"));
    }
}
