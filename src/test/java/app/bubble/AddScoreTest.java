/*
 * Drives the score screen in its two uses: opened at a game's end with score, mode and level
 * extras, where a name is asked before the rankings show, and opened with a bare intent, which
 * goes straight to the rankings. Helpers seed the players preferences file with the keys the
 * screen reads, build the activity through its full start-up, and read texts and layout visibility
 * back; the tests then compare whole ranking texts and stored counts.
 */
package app.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The score screen, opened with a score or from the scores button. */
@RunWith(RobolectricTestRunner.class)
public class AddScoreTest {
    /**
     * Prepended to the players file name and to every key below, e.g. the game count lives under
     * app.bubble_nb_games.
     */
    private static final String PREFIX = "app.bubble_";

    static SharedPreferences players() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFIX + "data_players", Context.MODE_PRIVATE);
    }

    /** Saves games as the Yes button does: each {name, score, mode, level}. */
    static void saveGames(Object[]... games) {
        // Games go into parallel keys suffixed with their index, e.g. the second game's score
        // under app.bubble_list_scores1; a null name is stored as given, while a null score, mode
        // or level fails on unboxing.
        SharedPreferences.Editor editor = players().edit();
        for (int i = 0; i < games.length; i++) {
            editor.putString(PREFIX + "list_players" + i, (String) games[i][0])
                    .putInt(PREFIX + "list_scores" + i, (Integer) games[i][1])
                    .putInt(PREFIX + "list_modes" + i, (Integer) games[i][2])
                    .putInt(PREFIX + "list_levels" + i, (Integer) games[i][3]);
        }
        // The game count goes in the same commit as the games, with mode_max 1 and level_max 2
        // written the same whatever games are passed.
        editor.putInt(PREFIX + "nb_games", games.length).putInt(PREFIX + "mode_max", 1)
                .putInt(PREFIX + "level_max", 2).commit();
    }

    static AddScore open(Intent intent) {
        return Robolectric.buildActivity(AddScore.class, intent).setup().get();
    }

    /** The score screen as the end of a game opens it. */
    static AddScore openWithScore(int score, int mode, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddScore.class);
        intent.putExtra("extra_score", score).putExtra("extra_mode", mode).putExtra("extra_level", level);
        return open(intent);
    }

    static String text(AddScore screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean showsRankingsOnly(AddScore screen) {
        // Rankings-only means the rankings layout is VISIBLE and the name-entry layout exactly
        // INVISIBLE; a GONE entry layout would not match.
        return screen.findViewById(R.id.addscore_LayoutPalmares).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.addscore_LayoutAddScore).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void enteringANameSavesTheGameAndShowsRankings() {
        // A stored player name is expected to prefill the name box.
        players().edit().putString(PREFIX + "player_name", "Bob").commit();
        AddScore screen = openWithScore(120, Bubble.MODE_TIMED, 2);
        assertEquals("Score : 120", text(screen, R.id.addscore_Score));
        assertEquals("Rank : 1", text(screen, R.id.addscore_Rank));
        assertEquals("Enter your name :", text(screen, R.id.addscore_Msg));
        EditText name = screen.findViewById(R.id.addscore_Edit);
        assertEquals("Bob", name.getText().toString());
        assertFalse(showsRankingsOnly(screen));

        // Clearing the name still saves the game: the empty name shows as blank padding before the
        // score and is stored back as the player name.
        name.setText("");
        screen.findViewById(R.id.addscore_Yes).performClick();
        assertTrue(showsRankingsOnly(screen));
        // MODE_TIMED and level 2 read as Mode Timed and Level 5 colours in the group header.
        assertEquals("\n\n\nMode Timed\nLevel 5 colours\n\n1.                     120 pts\n",
                text(screen, R.id.addscore_Palmares));
        assertEquals(1, players().getInt(PREFIX + "nb_games", 0));
        assertEquals("", players().getString(PREFIX + "player_name", null));
    }

    @Test
    public void cancelSavesNothingAndShowsRankings() {
        AddScore screen = openWithScore(120, Bubble.MODE_TIMED, 2);
        screen.findViewById(R.id.addscore_Cancel).performClick();
        assertTrue(showsRankingsOnly(screen));
        // With nothing saved the rankings text is empty, with no group header.
        assertEquals("", text(screen, R.id.addscore_Palmares));
        assertEquals(0, players().getInt(PREFIX + "nb_games", 0));
    }

    @Test
    public void scoresButtonShowsOnlyTheRankings() {
        saveGames(new Object[] {"Dan", 70, 1, 2});
        Bubble bubble = BubbleTest.start();
        bubble.findViewById(R.id.bubble_BtScores).performClick();
        // The scores button starts the screen without score extras.
        AddScore screen = open(shadowOf(bubble).getNextStartedActivity());
        assertTrue(showsRankingsOnly(screen));
        assertEquals("\n\n\nMode Timed\nLevel 5 colours\n\n1.    Dan              70 pts\n",
                text(screen, R.id.addscore_Palmares));
    }

    @Test
    public void rankingsListEachModeAndLevelBestFirstWithSharedRanks() {
        // Worked case: in mode 0 level 0, Ann and Bob tie at 50 and share rank 1, Cid's 40 takes
        // rank 2 rather than 3, the 21-letter name is cut to its first 14 letters, and the
        // nameless 99 is left out; the Levels group comes before the Timed group.
        saveGames(new Object[] {"Cid", 40, 0, 0}, new Object[] {"Ann", 50, 0, 0},
                new Object[] {"Dan", 70, 1, 2}, new Object[] {null, 99, 0, 0},
                new Object[] {"Averyveryverylongname", 30, 0, 0}, new Object[] {"Bob", 50, 0, 0});
        AddScore screen = open(new Intent(RuntimeEnvironment.getApplication(), AddScore.class));
        assertEquals("\n\n\nMode Levels\nLevel 3 colours\n\n"
                + "1.    Ann              50 pts\n"
                + "1.    Bob              50 pts\n"
                + "2.    Cid              40 pts\n"
                + "3.    Averyveryveryl   30 pts\n"
                + "\n\n\nMode Timed\nLevel 5 colours\n\n"
                + "1.    Dan              70 pts\n", text(screen, R.id.addscore_Palmares));
    }

    @Test
    public void rankCountsOnlyHigherScoresOfTheSameMode() {
        saveGames(new Object[] {"Ann", 50, 0, 1}, new Object[] {"Bob", 40, 0, 0},
                new Object[] {"Cid", 40, 0, 0}, new Object[] {"Dan", 70, 1, 0}, new Object[] {null, 99, 0, 0});
        // Dan's 70 is in another mode and Bob's and Cid's 40s tie, so neither counts; of Ann's 50
        // (another level) and the nameless 99, only one counts for the expected rank 2.
        assertEquals("Rank : 2", text(openWithScore(40, 0, 0), R.id.addscore_Rank));
    }

    @Test
    public void quitClosesAndMenuButtonsOpenTheMenu() {
        AddScore screen = openWithScore(120, 0, 0);
        // Each menu button opens its own popup; Cancel brings up the rankings layout before the
        // second button is pressed.
        screen.findViewById(R.id.addScore_BtDownload1).performClick();
        PopupMenu first = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(first).isShowing());
        screen.findViewById(R.id.addscore_Cancel).performClick();
        screen.findViewById(R.id.addScore_BtDownload2).performClick();
        assertNotSame(first, ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        screen.findViewById(R.id.addScore_BtQuit).performClick();
        assertTrue(screen.isFinishing());
    }
}
