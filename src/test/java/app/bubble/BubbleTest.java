/*
 * Plays the game screen by putting chosen grids into its private grid field, tapping cells by
 * their tag and advancing the main looper's clock, then checks scores, grids, the info text and
 * the intent that opens the score screen. The grid is 100 cells indexed column + row × 10 with row
 * 0 at the bottom, and the helpers build boards in that layout: a checkerboard with no group, or
 * single tiles on an empty board. Each tap is followed by 300 ms of idle time, which lets the
 * shake run before the tiles go.
 */
package app.bubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The game screen, run as the launcher starts it. app.bubble is instrumented so its clock is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.bubble")
public class BubbleTest {

    static Bubble start() {
        return Robolectric.buildActivity(Bubble.class).setup().get();
    }

    static Object field(Bubble bubble, String name) throws Exception {
        Field field = Bubble.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(bubble);
    }

    /** Puts a grid (index = column + row * 10, row 0 at the bottom) on the board. */
    static void setGrid(Bubble bubble, int[] grid) throws Exception {
        Field field = Bubble.class.getDeclaredField("grid");
        field.setAccessible(true);
        // A copy is stored so later changes to the test's array leave the board alone; buildBoard
        // then redraws the cells from it.
        field.set(bubble, grid.clone());
        bubble.buildBoard();
    }

    static int[] grid(Bubble bubble) throws Exception {
        return (int[]) field(bubble, "grid");
    }

    /** A board with no group: two colours in a checkerboard. */
    static int[] checkerboard() {
        int[] grid = new int[100];
        for (int i = 0; i < 100; i++) {
            // Colours 3 and 4 alternate by the parity of column + row, so no two neighbours match;
            // e.g. index 9 (column 9, row 0) and index 10 (column 0, row 1) are both 4.
            grid[i] = 3 + (i % 10 + i / 10) % 2;
        }
        return grid;
    }

    /** An empty board but for the given index=colour pairs. */
    static int[] tiles(int... pairs) {
        int[] grid = new int[100];
        // Arguments are read as index then colour, so an odd count throws; every other cell stays
        // 0, the empty cell.
        for (int i = 0; i < pairs.length; i += 2) {
            grid[pairs[i]] = pairs[i + 1];
        }
        return grid;
    }

    static void tap(Bubble bubble, int gridIndex) {
        bubble.findViewById(R.id.gridL1).findViewWithTag(gridIndex).performClick();
        idle(300);
    }

    static void idle(long millis) {
        // Runs the main looper's tasks due within the given time, moving the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String info(Bubble bubble) {
        return ((TextView) bubble.findViewById(R.id.bubble_info)).getText().toString();
    }

    @Test
    public void startShowsBoardAndScore() {
        Bubble bubble = start();
        LinearLayout grid = bubble.findViewById(R.id.gridL1);
        assertEquals(10, grid.getChildCount());
        assertEquals(10, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        assertEquals("Score 0", info(bubble));
    }

    @Test
    public void tappingGroupShakesThenRemovesItAndScores() throws Exception {
        Bubble bubble = start();
        int[] board = checkerboard();
        // A row-0 group of three, plus a second group at the top right so the board keeps a move
        // after the first goes.
        board[0] = board[1] = board[2] = 1;
        board[98] = board[99] = 2;
        setGrid(bubble, board);
        bubble.findViewById(R.id.gridL1).findViewWithTag(1).performClick();
        // Right after the click the cell is shaking and still holds its colour; removal waits for
        // the idle time.
        assertNotNull(bubble.findViewById(R.id.gridL1).findViewWithTag(1).getAnimation());
        assertEquals(1, grid(bubble)[1]);
        idle(300);
        // 5 x 3 x sqrt(3) = 25.98; the columns above fall one row
        assertEquals("+ 25 pts !\nScore 25", info(bubble));
        // Column 0 fell one row, so cell 0 holds what was above it and the column's top cell is
        // empty, drawn with the spacer image.
        assertEquals(board[10], grid(bubble)[0]);
        assertEquals(0, grid(bubble)[90]);
        ImageView emptied = bubble.findViewById(R.id.gridL1).findViewWithTag(90);
        assertEquals(R.drawable.spacer128, shadowOf(emptied.getDrawable()).getCreatedFromResId());

        // an empty cell removes nothing
        int[] before = grid(bubble).clone();
        tap(bubble, 90);
        assertArrayEquals(before, grid(bubble));
        assertEquals(25, bubble.score);
    }

    @Test
    public void groupDoesNotWrapAcrossRowEnds() throws Exception {
        Bubble bubble = start();
        int[] board = checkerboard();
        board[98] = board[99] = 2;
        setGrid(bubble, board);
        // a single tile removes nothing: index 9 ends row 0 and index 10 starts row 1, same
        // colour but not neighbours
        assertEquals(board[9], board[10]);
        tap(bubble, 9);
        assertArrayEquals(board, grid(bubble));
        assertEquals(0, bubble.score);
    }

    @Test
    public void emptiedColumnsCloseUpAndBoardIsRecentred() throws Exception {
        Bubble bubble = start();
        // Tapping 0 removes the vertical pair at 0 and 10, emptying column 0.
        setGrid(bubble, tiles(0, 1, 10, 1, 1, 2, 2, 2));
        tap(bubble, 0);
        // row 0 is [2, 2] and eight empty columns: shifted by four
        assertArrayEquals(tiles(4, 2, 5, 2), grid(bubble));
    }

    @Test
    public void shiftSlidesTilesLeft() throws Exception {
        Bubble bubble = start();
        // With shift on, each row's tiles slide to its left end on their own: the colour-3 tile at
        // row 1, column 2 ends at column 0, and no recentring follows.
        bubble.shiftEnabled = true;
        setGrid(bubble, tiles(0, 1, 10, 1, 1, 2, 2, 2, 12, 3));
        tap(bubble, 0);
        assertArrayEquals(tiles(0, 2, 1, 2, 10, 3), grid(bubble));
    }

    @Test
    public void levelsModeDealsFiveGridsThenOpensScoreScreen() throws Exception {
        Bubble bubble = start();
        setGrid(bubble, tiles(0, 1, 1, 1));
        // Clearing the grid deals grid 2 of 5 at once, hence a coloured cell 0 and the toast.
        tap(bubble, 0);
        // 5 x 2 x sqrt(2) = 14, and 1000 for clearing the grid
        assertEquals(1014, bubble.score);
        assertEquals("Grid : 2/5", ShadowToast.getTextOfLatestToast());
        assertTrue(grid(bubble)[0] != 0);

        // With the count at 5 the next clear ends the set: a second 1014 makes 2028, which goes to
        // the score screen before the score resets.
        bubble.gridLevel = 5;
        setGrid(bubble, tiles(0, 1, 1, 1));
        tap(bubble, 0);
        Intent intent = shadowOf(bubble).getNextStartedActivity();
        assertEquals(AddScore.class.getName(), intent.getComponent().getClassName());
        assertEquals(2028, intent.getIntExtra("extra_score", -1));
        assertEquals(Bubble.MODE_LEVELS, intent.getIntExtra("extra_mode", -1));
        assertEquals(1, intent.getIntExtra("extra_level", -1));
        assertEquals(0, bubble.score);
        assertEquals("Score 0", info(bubble));
    }

    @Test
    public void timedModeCountsDownPausesAndEndsTheGame() throws Exception {
        ActivityController<Bubble> screen = Robolectric.buildActivity(Bubble.class).setup();
        Bubble bubble = screen.get();
        bubble.mode = Bubble.MODE_TIMED;
        // The countdown still waits for the first tap, so five idle seconds leave the info text
        // alone.
        bubble.resetTimer();
        int[] board = checkerboard();
        board[0] = board[1] = 1;
        board[98] = board[99] = 2;
        setGrid(bubble, board);
        idle(5000);
        assertEquals("Score 0", info(bubble));

        tap(bubble, 0);
        assertTrue(info(bubble), info(bubble).endsWith("Score 14\nR : 179 s"));
        bubble.findViewById(R.id.bubble_BtOptions).performClick();
        // A minute with the options dialog open is not counted: one more second after Cancel
        // leaves 178.
        idle(60000);
        GameDialogsTest.press(GameDialogsTest.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        idle(1000);
        assertTrue(info(bubble), info(bubble).endsWith("R : 178 s"));
        // leaving the app pauses the countdown too; a tap on return resumes it
        screen.pause().stop();
        idle(300000);
        // Five stopped minutes open no score screen, so the countdown did not run out.
        assertNull(shadowOf(bubble).getNextStartedActivity());
        screen.restart().resume();
        // Index 90 is empty because column 0 fell one row, so this tap scores nothing and only
        // resumes the countdown.
        tap(bubble, 90);

        // 179 seconds covers the 178 or so left, so the game ends with its score of 14.
        idle(179000);
        Intent intent = shadowOf(bubble).getNextStartedActivity();
        assertEquals(14, intent.getIntExtra("extra_score", -1));
        assertEquals(Bubble.MODE_TIMED, intent.getIntExtra("extra_mode", -1));
    }

    @Test
    public void endlessModeDealsNewGridsWithoutLimit() throws Exception {
        Bubble bubble = start();
        bubble.mode = Bubble.MODE_ENDLESS;
        bubble.gridLevel = 5;
        setGrid(bubble, tiles(0, 1, 1, 1));
        tap(bubble, 0);
        // In endless mode the toast has no total and no score screen opens after grid 5.
        assertEquals("Grid : 6", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bubble).getNextStartedActivity());
        assertEquals(1014, bubble.score);
    }

    @Test
    public void refillModeAddsTopRowAndEndsWhenNoGroupIsLeft() throws Exception {
        Bubble bubble = start();
        bubble.mode = Bubble.MODE_REFILL;
        // With one colour the refill row is all colour 1: clearing the pair leaves an empty board
        // topped by ten colour-1 tiles in row 9.
        bubble.colorCount = 1;
        setGrid(bubble, tiles(0, 1, 1, 1));
        tap(bubble, 0);
        int[] expected = new int[100];
        Arrays.fill(expected, 90, 100, 1);
        assertArrayEquals(expected, grid(bubble));
        assertNull(shadowOf(bubble).getNextStartedActivity());

        int[] board = checkerboard();
        board[98] = board[99] = 1;
        setGrid(bubble, board);
        // Removing the only group on this board ends the refill game.
        tap(bubble, 98);
        Intent intent = shadowOf(bubble).getNextStartedActivity();
        assertEquals(Bubble.MODE_REFILL, intent.getIntExtra("extra_mode", -1));
    }

    @Test
    public void vibrationAndSoundFollowTheirOptions() throws Exception {
        // Registers a duration for the bomb sound so the shadow MediaPlayer can prepare and start
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://app.bubble/" + R.raw.button_bomb),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        Bubble bubble = start();
        Vibrator vibrator = (Vibrator) bubble.getSystemService(Context.VIBRATOR_SERVICE);
        int[] board = checkerboard();
        board[0] = board[1] = board[2] = board[3] = 1;
        setGrid(bubble, board);
        bubble.soundEnabled = false;
        bubble.vibrationEnabled = false;
        tap(bubble, 0);
        // With sound off no player is created, and with vibration off the vibrator gets no time.
        assertNull(field(bubble, "mediaPlayer"));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        bubble.soundEnabled = true;
        bubble.vibrationEnabled = true;
        // setGrid copied the array, so the first tap left it unchanged and the same group is put
        // back.
        board[0] = board[1] = 1;
        setGrid(bubble, board);
        tap(bubble, 0);
        MediaPlayer player = (MediaPlayer) field(bubble, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
    }
}
