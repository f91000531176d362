/*
 * Drives the game screen's three dialogs, Back's quit dialog, the options and the new game dialog,
 * pressing each through its buttons. Helpers idle the main looper before fetching the latest
 * dialog and after each press, so a dialog being shown and the work its buttons post have run
 * before the checks. The options test seeds the settings file, checks the dialog loads it, changes
 * it, then checks both the new board and a fresh start.
 */
package app.bubble;

import static app.bubble.BubbleTest.grid;
import static app.bubble.BubbleTest.idle;
import static app.bubble.BubbleTest.info;
import static app.bubble.BubbleTest.setGrid;
import static app.bubble.BubbleTest.start;
import static app.bubble.BubbleTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game screen's dialogs: Back's quit dialog, the options and the new game dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {

    static AlertDialog latestDialog() {
        idle(0);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        // The button is looked up by its DialogInterface constant.
        dialog.getButton(button).performClick();
        idle(0);
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void backAsksBeforeQuitting() {
        Bubble bubble = start();
        // The key event goes straight to onKeyDown, not through the window.
        bubble.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = latestDialog();
        assertEquals("Quit ?", title(dialog));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(bubble.isFinishing());

        bubble.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(bubble.isFinishing());
    }

    @Test
    public void optionsShowSavedValuesAndOkSavesThemAndDealsANewBoard() throws Exception {
        String prefix = "app.bubble_";
        // Settings live in a file named app.bubble, apart from the players file, with each key
        // prefixed app.bubble_.
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app.bubble", 0);
        settings.edit().putBoolean(prefix + Bubble.shiftKey, true).putBoolean(prefix + Bubble.soundKey, true)
                .putBoolean(prefix + Bubble.vibratorKey, false).putInt(prefix + Bubble.themeKey, 1)
                .putInt(prefix + Bubble.levelKey, 6).putInt(prefix + Bubble.modeKey, Bubble.MODE_ENDLESS).commit();
        Bubble bubble = start();
        // A group is played first so OK is seen to reset a nonzero score.
        setGrid(bubble, BubbleTest.tiles(0, 1, 1, 1, 2, 1));
        tap(bubble, 0);

        bubble.findViewById(R.id.bubble_BtOptions).performClick();
        AlertDialog dialog = latestDialog();
        CheckBox shift = dialog.findViewById(R.id.options_shift);
        CheckBox vibrator = dialog.findViewById(R.id.options_vibrator);
        Spinner theme = dialog.findViewById(R.id.options_theme_spinner);
        Spinner level = dialog.findViewById(R.id.options_level_spinner);
        Spinner mode = dialog.findViewById(R.id.options_mode_spinner);
        assertTrue(shift.isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.options_sound)).isChecked());
        assertFalse(vibrator.isChecked());
        assertEquals(1, theme.getSelectedItemPosition());
        // The stored level 6 reads as 6 colours in its spinner.
        assertEquals("6 colours", level.getSelectedItem().toString());
        assertEquals("Endless", mode.getSelectedItem().toString());

        shift.setChecked(false);
        vibrator.setChecked(true);
        theme.setSelection(2);
        // Item 0 means three colours, as the dealt colours 1 to 3 and the restarted colorCount
        // show.
        level.setSelection(0);
        mode.setSelection(Bubble.MODE_TIMED);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Score 0", info(bubble));
        assertEquals(0, bubble.score);
        int[] board = grid(bubble);
        // Theme 2 draws colour c with santa[c]; entry 0 is never used since every dealt cell holds
        // 1 to 3.
        int[] santa = {0, R.drawable.santa_01_rouge, R.drawable.santa_01_bleu, R.drawable.santa_01_violet};
        for (int i = 0; i < 100; i++) {
            assertTrue(board[i] >= 1 && board[i] <= 3);
            ImageView cell = bubble.findViewById(R.id.gridL1).findViewWithTag(i);
            assertEquals(santa[board[i]], shadowOf(cell.getDrawable()).getCreatedFromResId());
        }
        // the timed mode's countdown waits for the first tap
        idle(5000);
        assertEquals("Score 0", info(bubble));

        // A fresh start reads back the options that OK saved.
        Bubble restarted = start();
        assertEquals(Bubble.MODE_TIMED, restarted.mode);
        assertEquals(3, restarted.colorCount);
        assertEquals(2, restarted.themeIndex);
        assertFalse(restarted.shiftEnabled);
        assertTrue(restarted.soundEnabled);
        assertTrue(restarted.vibrationEnabled);
    }

    @Test
    public void newGameAsksThenEndsTheGameAndDealsANewBoard() throws Exception {
        Bubble bubble = start();
        int[] board = BubbleTest.checkerboard();
        // Pairs at 0–1 and 98–99: tapping 0 scores 14 and leaves a move.
        board[0] = board[1] = board[98] = board[99] = 1;
        setGrid(bubble, board);
        tap(bubble, 0);
        int[] played = grid(bubble).clone();

        bubble.findViewById(R.id.bubble_BtEnd).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("New game ?", title(dialog));
        // The negative button keeps grid and score and opens nothing.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(played, grid(bubble));
        assertEquals(14, bubble.score);
        assertNull(shadowOf(bubble).getNextStartedActivity());

        bubble.findViewById(R.id.bubble_BtEnd).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // OK ends the game: its 14 points go to the score screen, then a new board with score 0
        // follows.
        Intent intent = shadowOf(bubble).getNextStartedActivity();
        assertEquals(AddScore.class.getName(), intent.getComponent().getClassName());
        assertEquals(14, intent.getIntExtra("extra_score", -1));
        assertEquals("Score 0", info(bubble));
        assertFalse(java.util.Arrays.equals(played, grid(bubble)));
    }
}
