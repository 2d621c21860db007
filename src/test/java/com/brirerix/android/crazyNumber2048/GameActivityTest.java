/*
 * Robolectric tests that drive GameActivity through an ActivityController and check the board, the
 * score, dialogs, the menu, sound, sign-in and links. A test usually seeds a board with save,
 * builds the activity with start, acts through swipe or the menu and the click helpers, and then
 * reads the board back with saved. The controller and activity fields are shared by the helpers.
 * The store is cleared before each test. save has to run before start for the activity to play on
 * that board, and saved needs a started activity. idle lets posted work finish between steps.
 */
package com.brirerix.android.crazyNumber2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Each call to start replaces this with a controller for a new activity.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void clearStore() {
        // Wipes the game's preferences so no saved board, best score or sound setting carries over
        // from another test. commit writes them before the test begins.
        GameStatusStore.getInstance().getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private void start() {
        // setup() runs the activity through create, start and resume, so it is on screen and has
        // already loaded any board saved before this call.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs everything due in that window,
        // including work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Saves a board given as rows of values, 0 for an empty cell, as the game would have left it. */
    private static Grid save(int[][] rows) {
        // Size 4, start value 2 and maximum 2048. insertCell raises the grid's biggest value as
        // tiles go in, so a board holding 64 saves with value 64.
        Grid grid = new Grid(4, 2, 2048);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // Rows are indexed [y][x] so the literal reads like the screen: rows[0][1] = 4
                // becomes the tile at x = 1, y = 0.
                if (rows[y][x] > 0) {
                    grid.insertCell(new GridElement(x, y, rows[y][x]));
                }
            }
        }
        GameStatusStore.getInstance().saveGrid(RuntimeEnvironment.getApplication(), grid);
        // Returned so a test can set the score or flags on it, or hand it to the activity's setup.
        return grid;
    }

    /** The board as the game saves it on a pause. */
    private Grid saved() {
        // Pausing makes the activity write its board to the store. Resuming afterwards leaves it
        // running, so a test can keep swiping after reading the board.
        controller.pause();
        Grid grid = GameStatusStore.getInstance().loadGrid(activity);
        controller.resume();
        return grid;
    }

    private void swipe(float dx, float dy) {
        View grid = activity.findViewById(R.id.gridView);
        // The down at (200, 200) and the up 10 ms later are read by the grid view as one gesture.
        // swipe(-300, 20) ends at (-100, 220), where the horizontal distance dominates and the
        // tests expect a left move. swipe(0, 0) is a tap with no direction.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        // Lets the move finish and the new tile appear before the board or the tile texts are
        // read.
        idle();
    }

    private TextView tile(int x, int y) {
        // The grid view's children are rows indexed by y, and each row's children are cells
        // indexed by x. This matches the [x][y] order of Grid.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gridView)).getChildAt(y);
        return (TextView) row.getChildAt(x).findViewById(R.id.textValue);
    }

    private static int value(Grid grid, int x, int y) {
        GridElement cell = grid.getGridCell(x, y);
        // Grid holds null for an empty cell. Mapping that to 0 lets boards be compared with the
        // int literals.
        return cell == null ? 0 : cell.value;
    }

    /** The game's one sound pool, created when the game starts. */
    private static SoundPool soundPool() {
        try {
            // SoundFx keeps its pool in a private field. Reading it by reflection gives the shadow
            // that records which sounds were played. If the field is missing, the test fails with
            // an AssertionError.
            Field field = SoundFx.class.getDeclaredField("soundPool");
            field.setAccessible(true);
            return (SoundPool) field.get(SoundFx.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int tiles(Grid grid) {
        int tiles = 0;
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                tiles += value(grid, x, y) > 0 ? 1 : 0;
            }
        }
        return tiles;
    }

    private void clickMenu(int position) {
        ((ListView) activity.findViewById(R.id.menuListView)).performItemClick(null, position, position);
        idle();
    }

    private void click(int id) {
        // Searching the whole window also finds views outside the game content, such as the menu's
        // sign-in button.
        click(activity.getWindow().getDecorView(), id);
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private GameEndDialogFragment endDialog() {
        // The end dialog is found by its tag, so null means no dialog is showing.
        return (GameEndDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The board holds the expected tiles plus one new tile of 2 or 4 on a cell expected empty. */
    private static void assertBoardPlusOneTile(int[][] expected, Grid grid) {
        // Every cell that differs from expected must be one expected empty that now holds 2 or 4,
        // and there must be exactly one such cell. A board matching {{4,4,0,0},…} plus a 2 at
        // (3,2) passes. A tile that moved onto an expected nonzero cell fails the first assert.
        int added = 0;
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                int value = value(grid, x, y);
                if (value != expected[y][x]) {
                    assertEquals(0, expected[y][x]);
                    assertTrue(value == 2 || value == 4);
                    added++;
                }
            }
        }
        assertEquals(1, added);
    }

    @Test
    public void startWithNoSavedGameOpensTheMenu() {
        start();
        // No board was saved, so the game opens with the menu showing its 7 entries.
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        assertEquals(7, ((ListView) activity.findViewById(R.id.menuListView)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.unsigned), text(R.id.gameServicesStatus));
    }

    @Test
    public void newGameFromTheMenuPutsTwoTilesAndClosesTheMenu() {
        start();
        clickMenu(0);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // nothing was saved yet, so a restore keeps the new game
        activity.restoreGame();
        Grid grid = saved();
        assertEquals(2, tiles(grid));
        // Both starting tiles are 2 or 4, so the biggest value is one of those.
        assertTrue(grid.getValue() == 2 || grid.getValue() == 4);
        assertEquals(0, grid.getScore());
    }

    @Test
    public void swipeLeftSlidesAndMergesOnce() {
        // Swiping left turns {2,2,4,0} into {4,4,0,0}: 2 + 2 merge into 4, and the existing 4
        // slides beside it without merging into the tile just made. The score grows by the merged
        // value, 4.
        save(new int[][] {{2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        // Read after start, because the pool exists only once the game has started.
        ShadowSoundPool sounds = shadowOf(soundPool());
        swipe(-300, 20);
        Grid grid = saved();
        assertBoardPlusOneTile(new int[][] {{4, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, grid);
        assertEquals(4, grid.getScore());
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                int value = value(grid, x, y);
                // An empty cell shows no text, and a filled one shows its value.
                assertEquals(value == 0 ? "" : "" + value, tile(x, y).getText().toString());
            }
        }
        assertEquals("4", text(R.id.score));
        assertTrue(sounds.wasResourcePlayed(R.raw.slide));
    }

    @Test
    public void swipesMoveTheWayTheFingerWent() {
        // A single 2 at (1,1). Each swipe carries it to a wall: left to (0,1), right to (3,1), up
        // to (1,0), down to (1,3). ends holds {x, y}, while expected is indexed [y][x].
        int[][] board = {{0, 0, 0, 0}, {0, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        float[][] swipes = {{-300, 0}, {300, 0}, {0, -300}, {0, 300}};
        int[][] ends = {{0, 1}, {3, 1}, {1, 0}, {1, 3}};
        for (int i = 0; i < swipes.length; i++) {
            // A fresh save and activity for each direction keep the previous round's new tile off
            // this board.
            save(board);
            start();
            swipe(swipes[i][0], swipes[i][1]);
            int[][] expected = new int[4][4];
            expected[ends[i][1]][ends[i][0]] = 2;
            assertBoardPlusOneTile(expected, saved());
        }
    }

    @Test
    public void tapOrMoveIntoAWallChangesNothing() {
        // The tiles already touch the top and left walls, and neither 2–4 nor 2–8 match. So the
        // tap, the left swipe and the up swipe all leave the board as it was, and no tile is
        // added, which is why the count stays at 3 and the score at 0.
        save(new int[][] {{2, 4, 0, 0}, {8, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(0, 0);
        swipe(-300, 0);
        swipe(0, -300);
        Grid grid = saved();
        assertEquals(2, value(grid, 0, 0));
        assertEquals(4, value(grid, 1, 0));
        assertEquals(8, value(grid, 0, 1));
        assertEquals(3, tiles(grid));
        assertEquals(0, grid.getScore());
    }

    @Test
    public void mergesStartFromTheSideTheTilesMoveTo() {
        // The pair nearest the wall merges first. Left on {2,2,2,0} gives {4,2,0,0}. Right on
        // {2,2,2,2} gives {0,0,4,4}, with score 4 + 4 = 8.
        save(new int[][] {{2, 2, 2, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(-300, 0);
        assertBoardPlusOneTile(new int[][] {{4, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, saved());
        save(new int[][] {{2, 2, 2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(300, 0);
        Grid grid = saved();
        assertBoardPlusOneTile(new int[][] {{0, 0, 4, 4}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, grid);
        assertEquals(8, grid.getScore());
    }

    @Test
    public void theAnimationSetSwapsTheTileWhileItIsHidden() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setBackground(new GradientDrawable());
        SparseIntArray colors = new SparseIntArray();
        colors.put(8, Color.RED);
        // The animation set is built on its own with one changed value, 8, and a color table that
        // maps 8 to red.
        CustomAnimationSet set = new CustomAnimationSet(false, Collections.singletonList(new GridLayout.ChangedValue(view, 8)), view.getContext(), colors);
        set.initialize(10, 10, 10, 10);
        set.setStartTime(0);
        // At 150 ms into the set, the view must already show the new text and the color from the
        // table.
        set.getTransformation(150, new Transformation());
        assertEquals("8", view.getText().toString());
        assertEquals(Color.RED, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptiedTilesTurnWhite() {
        // Swiping down moves the whole row to y = 3. Native graphics mode draws real pixels, so
        // the centre of every cell still empty in row 0 can be checked for white.
        save(new int[][] {{2, 4, 8, 16}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(0, 300);
        Grid grid = saved();
        for (int x = 0; x < 4; x++) {
            if (value(grid, x, 0) == 0) {
                View cell = tile(x, 0);
                Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
                cell.draw(new Canvas(bitmap));
                assertEquals(Color.WHITE, bitmap.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
            }
        }
    }

    @Test
    public void movesAreLeftWhileACellIsFreeOrNeighboursMatch() {
        start();
        // A checkerboard of 2s and 4s with an 8 in the corner has no free cell and no equal
        // neighbours, so no move is left. With a 4 in the corner, its left neighbour full[3][2] is
        // also 4 and a merge exists. With a 0 there, a cell is free. setup swaps each board into
        // the running activity.
        int[][] full = {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 8}};
        activity.setup(save(full));
        assertFalse(activity.movesAvailable());
        full[3][3] = 4;
        activity.setup(save(full));
        assertTrue(activity.movesAvailable());
        full[3][3] = 0;
        activity.setup(save(full));
        assertTrue(activity.movesAvailable());
    }

    @Test
    public void aSavedBoardLoadsWithItsScoreFlagsAndBiggestValue() {
        Grid grid = save(new int[][] {{2, 0, 0, 0}, {0, 64, 0, 0}, {0, 0, 8, 0}, {0, 0, 0, 4}});
        grid.setScore(300);
        grid.setWon(true);
        GameStatusStore store = GameStatusStore.getInstance();
        // Saved again after setting the score and won flag, so the stored copy carries them.
        store.saveGrid(RuntimeEnvironment.getApplication(), grid);
        Grid loaded = store.loadGrid(RuntimeEnvironment.getApplication());
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                assertEquals(value(grid, x, y), value(loaded, x, y));
            }
        }
        assertEquals(300, loaded.getScore());
        assertTrue(loaded.isWon());
        assertFalse(loaded.isOver());
        assertEquals(64, loaded.getValue());
        // saveBestScore returns the best score kept: after 800, saving 500 still returns 800.
        assertEquals(800, store.saveBestScore(RuntimeEnvironment.getApplication(), 800));
        assertEquals(800, store.saveBestScore(RuntimeEnvironment.getApplication(), 500));
    }

    @Test
    public void bestScoreAndValueAreKeptAcrossARestart() {
        // 8 + 8 merge into 16, which becomes both the best score and the best value. After a full
        // restart and a new game, the score is back to 0 while both bests stay 16.
        save(new int[][] {{8, 8, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(-300, 0);
        assertEquals("16", text(R.id.bestScore));
        assertEquals("16", text(R.id.bestValue));
        controller.pause().stop().destroy();
        start();
        clickMenu(0);
        assertEquals("0", text(R.id.score));
        assertEquals("16", text(R.id.bestScore));
        assertEquals("16", text(R.id.bestValue));
    }

    @Test
    public void reachingTheMaxValueWinsAndRestartStartsANewGame() {
        // 1024 + 1024 makes 2048, the grid's maximum, so the win dialog reports score 2048 and
        // value 2048. Restart closes it and leaves a fresh two-tile board that is not won.
        save(new int[][] {{1024, 1024, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(-300, 0);
        View dialog = endDialog().getView();
        assertEquals(activity.getString(R.string.congrats_title), text(dialog, R.id.title));
        assertEquals(activity.getString(R.string.collected_score) + 2048, text(dialog, R.id.score));
        assertEquals(activity.getString(R.string.collected_value) + 2048, text(dialog, R.id.value));
        click(dialog, R.id.restart);
        assertNull(endDialog());
        Grid grid = saved();
        assertEquals(2, tiles(grid));
        assertFalse(grid.isWon());
    }

    @Test
    public void aFullBoardWithNoMergeIsLostAndTheDialogWaitsForTheMenu() {
        // The only free cell is (3,3). Swiping right turns row 3 into {new,16,8,16}. The new 2 or
        // 4 lands at (0,3) beside an 8 and a 16, and no row or column then has equal neighbours,
        // so the game is lost.
        save(new int[][] {{2, 4, 2, 4}, {4, 2, 4, 2}, {8, 4, 2, 4}, {16, 8, 16, 0}});
        start();
        swipe(300, 0);
        View dialog = endDialog().getView();
        assertEquals(activity.getString(R.string.game_over_title), text(dialog, R.id.title));
        // Cancel closes the dialog and opens the menu. A redraw while the menu shows does not
        // bring the dialog back, but closing the menu with home does.
        click(dialog, R.id.cancel);
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        assertNull(endDialog());
        activity.invalidate();
        idle();
        assertNull(endDialog());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertNotNull(endDialog());
    }

    @Test
    public void aPausedGameResumesAsItWasLeft() {
        save(new int[][] {{2, 2, 0, 0}, {0, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        // The 2 at (0,0) slides to (0,3). The 2 and 4 in column 1 do not merge and settle at (1,2)
        // and (1,3).
        swipe(0, 300);
        Grid left = saved();
        // A new activity started after the old one is destroyed finds the saved game, so the menu
        // stays closed and the score and board match what was left.
        controller.stop().destroy();
        start();
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        assertEquals("" + left.getScore(), text(R.id.score));
        Grid resumed = saved();
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                assertEquals(value(left, x, y), value(resumed, x, y));
            }
        }
        assertEquals(left.getScore(), resumed.getScore());
        assertEquals(left.isOver(), resumed.isOver());
    }

    @Test
    public void soundButtonTogglesTheSoundAndItsPicture() {
        save(new int[][] {{2, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        ShadowSoundPool sounds = shadowOf(soundPool());
        // Turning sound off swaps the button's picture, stops the slide sound from playing on a
        // move, and is kept across a restart. A second click turns sound back on.
        click(R.id.soundControl);
        assertFalse(SoundFx.getInstance().isPlaying());
        assertEquals(R.drawable.sounds_off, shadowOf(activity.findViewById(R.id.soundControl).getBackground()).getCreatedFromResId());
        swipe(300, 0);
        assertFalse(sounds.wasResourcePlayed(R.raw.slide));
        controller.pause().stop().destroy();
        start();
        assertFalse(SoundFx.getInstance().isPlaying());
        click(R.id.soundControl);
        assertTrue(SoundFx.getInstance().isPlaying());
        assertEquals(R.drawable.sound_on, shadowOf(activity.findViewById(R.id.soundControl).getBackground()).getCreatedFromResId());
    }

    @Test
    public void helpOpensAndClosesWithTheSlideOut() {
        start();
        // Menu item 3 starts HelpActivity. Its text is the first child of the content's first
        // child.
        clickMenu(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) help.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), text.getText().toString());
        // Both home and back finish help with the slide_out_left exit animation. A second instance
        // is built for the back test because the first has already finished.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
        assertEquals(R.anim.slide_out_left, shadowOf(help).getPendingTransitionExitAnimationResourceId());
        help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        help.onBackPressed();
        assertTrue(help.isFinishing());
        assertEquals(R.anim.slide_out_left, shadowOf(help).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void signInAndOutFollowInTheMenu() {
        start();
        // A sign-in started by the player completes at once here. The status turns to signed in
        // green and the button offers sign-out.
        click(R.id.gameServicesButton);
        assertEquals(activity.getString(R.string.signed), text(R.id.gameServicesStatus));
        assertEquals(activity.getResources().getColor(R.color.green), ((TextView) activity.findViewById(R.id.gameServicesStatus)).getCurrentTextColor());
        assertEquals(activity.getString(R.string.signout), text(R.id.gameServicesButton));
        click(R.id.gameServicesButton);
        assertEquals(activity.getString(R.string.unsigned), text(R.id.gameServicesStatus));
        assertEquals(activity.getString(R.string.signin), text(R.id.gameServicesButton));
        // Calls the sign-in failure callback directly: it shows the failure toast and leaves the
        // status unsigned.
        activity.listener.onSignInFailed();
        assertEquals(activity.getString(R.string.signingFailed), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.unsigned), text(R.id.gameServicesStatus));
    }

    @Test
    public void leaderboardsOpenOnlyWhenSignedIn() {
        start();
        // While signed out, the leaderboard items only show a toast and start nothing. Once signed
        // in, items 1 and 2 start intents naming the best-score and best-number boards.
        clickMenu(1);
        assertEquals(activity.getString(R.string.notSigned), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.gameServicesButton);
        clickMenu(1);
        assertEquals(activity.getString(R.string.leaderboard_best_score),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        clickMenu(2);
        assertEquals(activity.getString(R.string.leaderboard_best_number),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void publishNeedsASignInAndThenSubmitsTheResult() {
        save(new int[][] {{1024, 1024, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        start();
        swipe(-300, 0);
        // Publishing while signed out shows a toast and keeps the dialog open.
        click(endDialog().getView(), R.id.publish);
        assertEquals(activity.getString(R.string.notSigned), ShadowToast.getTextOfLatestToast());
        assertNotNull(endDialog());
        click(R.id.gameServicesButton);
        // Once signed in, publishing submits the result and closes the dialog. The best-score
        // leaderboard intent then carries the submitted 2048 as its score.
        click(endDialog().getView(), R.id.publish);
        assertNull(endDialog());
        clickMenu(1);
        assertEquals(2048L, shadowOf(activity).getNextStartedActivity().getLongExtra(Games.EXTRA_SCORE, 0));
    }

    @Test
    public void linksOpenTheirAddresses() {
        start();
        // Items 4 to 6 each start a view intent for a web address, and the bottom section opens
        // one fixed address.
        for (int position = 4; position <= 6; position++) {
            clickMenu(position);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getData().toString().startsWith("http"));
        }
        click(R.id.bottomSection);
        assertEquals("http://studio.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeTogglesOnceAGameExistsAndBackAsksBeforeQuitting() {
        start();
        // With no game yet, home leaves the menu showing. After a new game, home first opens the
        // menu and then closes it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        clickMenu(0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(activity.getSlidingMenu().isMenuShowing());
        // Back with the menu closed opens it. Back with the menu open warns with a toast and does
        // not finish. Only the following back finishes the activity.
        pressBack();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        pressBack();
        assertEquals(activity.getString(R.string.toQuitMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    private void pressBack() {
        // Both a down and an up event are sent so the activity sees a complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void anAdBannerIsRequestedAtTheBottom() {
        start();
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.gameAcivityBottom);
        // The banner is the first child of the bottom section. It carries the ad unit id from
        // resources and has been asked to load a request.
        AdView ad = (AdView) bottom.getChildAt(0);
        assertEquals(activity.getString(R.string.ad_unit_id), ad.getAdUnitId());
        assertNotNull(ad.getAdRequest());
        ViewGroup game = (ViewGroup) bottom.getParent();
        // The bottom section is the last child of its parent, which keeps the banner below the
        // game.
        assertEquals(bottom, game.getChildAt(game.getChildCount() - 1));
    }
}
