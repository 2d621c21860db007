package com.brirerix.android.crazyNumber2048;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brirerix.android.tools.ViewTypefaceDecorator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Main game screen: holds the grid and the move and merge rules, wraps the sliding menu, and links
 * to game services for sign-in and leaderboards.
 */
public class GameActivity extends SherlockFragmentActivity implements GridLayoutListener, SlidingActivityBase, GameActivityActions {
    final int RC_RESOLVE = 5000;     
    final int RC_UNUSED = 5001;
    private int bestValue; // Biggest value reached
    private int best; // Best score
    private Grid grid;
    private boolean keepPlaying; //Indicate if the user wants to continue playing after winning
    private GridLayout gridLayout;
    private TextView scoreTextView; // text view for showing the progress points
    private TextView bestTextView; // text view for showing the progress points best
    private TextView bestTextValue; // text view for showing the biggest item
    private SlidingActivityHelper mHelper;
    private GameHelper mGameHelper;
    private MenuFragment mFrag;
    private Button soundControl;
    private int[] traversal;
    private int[] rTraversal;
    private int startCells=2; //Number of cells to start the game
    private int size=4; //Size of the GridLayout 
    private int startValue=2; //Initial number in the game
    private int maxValue= 2048; //Final goal of the game
    /**
     * Marked volatile so any thread reads the current value.
     */
    private volatile boolean changing=false; //If there are changes in the board, this is true
    /**
     * The first back press while the menu is open sets this to true; a second back press then
     * closes the activity.
     */
    private volatile boolean shouldExit=false; //Indicates if the user wants to exit
    private List<GridElement> changedElements=new ArrayList<GridElement>();
    private List<GridElement> removedCells=new ArrayList<GridElement>();  // Cells removed in that move

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        setTheme(R.style.AppBaseTheme);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The action bar is set before super.onCreate, together with the theme and window flags.
        setActionBar();
        super.onCreate(savedInstanceState);

        mHelper = new SlidingActivityHelper(this);
        // The sliding helper must exist before setBehindContentView and setContentView below,
        // because both of them call it.
        mHelper.onCreate(savedInstanceState);
        setBehindContentView(R.layout.menu_frame);
        setContentView(R.layout.activity_game); 
        ViewGroup mainAcitivityView=(ViewGroup)getWindow().getDecorView().getRootView();

        // On a fresh start the menu fragment is created here; after a restore the framework has
        // already put it back, so it is only looked up.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            mFrag = new MenuFragment();
            t.replace(R.id.menu_frame, mFrag);
            t.commit();
        } else {
            mFrag = (MenuFragment)this.getSupportFragmentManager().findFragmentById(R.id.menu_frame); 
        }
        mFrag.setGameActivityActions(this);

        scoreTextView=(TextView)findViewById(R.id.score);
        bestTextView=(TextView)findViewById(R.id.bestScore); 
        bestTextValue=(TextView)findViewById(R.id.bestValue); 
        gridLayout=(GridLayout)findViewById(R.id.gridView);
        gridLayout.setListener(this);
        gridLayout.invalidate();
        //Get the scores
        best=GameStatusStore.getInstance().loadBestScore(this);
        bestValue=GameStatusStore.getInstance().loadBestValue(this);
        bestTextView.setText(""+best);
        // Can be null when no game was saved; onPostCreate then opens the menu so the player can
        // choose what to do.
        grid=GameStatusStore.getInstance().loadGrid(this);

        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        // Both touch modes are NONE, so the menu only opens from code, for example the home button
        // or the back key.
        sm.setTouchmodeMarginThreshold(50);
        sm.setSlidingEnabled(true);
        sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
            }
        });
        sm.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                // Redraws the board when the menu closes, which can also bring up the end dialog
                // that stays hidden while the menu is showing.
                invalidate();
            }
        });

        ViewGroup bottom = (ViewGroup)findViewById(R.id.gameAcivityBottom);
        bottom.addView(createAdMob());

        ViewTypefaceDecorator.decorate(mainAcitivityView);
        SoundFx.getInstance().initSounds(this);
        soundControl=(Button)findViewById(R.id.soundControl);
        soundControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundChange();
            }
        });
        setGameHelper();
    }

    @Override
    public void onBackPressed() {
        shouldExit=false;
        getSlidingMenu().showMenu();
    }

    public void setActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true); 
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_USE_LOGO
                | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_SHOW_CUSTOM
                );
        Drawable bg=getResources().getDrawable(R.drawable.action_bar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(bg);
    }

    public void setGameHelper() {
        mGameHelper = new GameHelper(GameActivity.this, GameHelper.CLIENT_GAMES);
        mGameHelper.setup(listener);
        mGameHelper.setConnectOnStart(true);
        // enable debug logging (VERY helpful for debugging)
        mGameHelper.enableDebugLog(true);
        mGameHelper.setShowErrorDialogs(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The menu is toggled only once a game exists, so it cannot be closed while the
                // board is still empty.
                if(grid!=null)
                    toggle();
                ret= true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public void showDialog(SherlockFragmentActivity context, SherlockDialogFragment fragment) {
        android.support.v4.app.FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any dialog already shown under the "dialog" tag is removed first, so only one is ever
        // open.
        android.support.v4.app.Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        fragment.show(ft, "dialog");
    }

    public void hideDialog(SherlockFragmentActivity context) {
        android.support.v4.app.FragmentManager fragmentManager = context.getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        SherlockDialogFragment shownFragment = (SherlockDialogFragment)fragmentManager.findFragmentByTag("dialog");
        if(shownFragment!=null)
            shownFragment.dismiss();
        // Uses commitAllowingStateLoss, so this can run even after the state has been saved, for
        // example when the menu opens late in the lifecycle.
        ft.commitAllowingStateLoss();
    }

    public void showEndDialog() { 
        GameEndDialogFragment newFragment = GameEndDialogFragment.newInstance();
        newFragment.setResult(grid);
        newFragment.setActions(this);
        showDialog(GameActivity.this, newFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.action_bar, menu);
        return true;
    }

    ////////////////////////////////////////////////////////////////////////////
    //AdMob activity methods   
    private AdView createAdMob() {    
        AdView adView = new AdView(this);                                             
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));                   
        adView.setAdSize(AdSize.BANNER);                                              
        // Create an ad request and start loading the ad.
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        adView.loadAd(adRequest);
        return adView;
    }

    ////////////////////////////////////////////////////////////////
    //Game logic
    /**
     * Set up the default grid, puts the initial cells and calculate the score
     * @param grid The grid to play on
     */
    public void setup(Grid grid) {
        // Also called from onStart for the current grid, so it adds no cells; a new game puts its
        // initial cells before calling it.
        this.grid=grid;
        buildTraversals();
        gridLayout.setupGrid(grid);
        best=GameStatusStore.getInstance().loadBestScore(this);
        keepPlaying = false;
        invalidate();
    }

    /**
     * Build a list of traversal intervals.
     * This will allow us to traverse the grid in the correct
     * order depending on which direction we move each cell.
     */
    public void buildTraversals() {
        // Example for size 4: traversal is {0,1,2,3} and rTraversal is {3,2,1,0}.
        traversal = new int[size];
        rTraversal = new int[size];
        for (int pos = 0; pos < size; pos++) {
            traversal[pos] = pos;
            rTraversal[pos] = size - 1 - pos;
        }

        // This logs the array reference, not the array contents.
        Log.e("test", ""+traversal);
    }

    /**
     * Gives the traversal intervals
     * @param direction 1 reverse traversal.
     *                  Any other value regular traversal.
     * @return The intervals.
     */
    public int[] getTraversals(int direction) {
        // Moving in the +1 direction goes through the far cells first, so each tile lands against
        // the ones already placed.
        return direction == 1 ? rTraversal : traversal;
    }

    /**
     * A game ends when the player wins (gets to 2048) or loses (no 
     * more movements available)
     * @return true if it ends, false otherwise
     */
    public boolean isGameTerminated() {
        return grid != null && (grid.isOver() || grid.isWon());
    }  

    public void setUpFirstCell() {
        for (int i = 0; i < startCells; i++) {
            addRandomCell();
        }
    }

    public void prepareTiles() {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                GridElement cell=grid.getGridCell(x,y);
                if (cell != null) {
                    cell.mergedFrom = null;
                }
            }
        }
    }

    public void addRandomCell() {
        if (grid.isCellsAvailable()) {
            // New tiles are 2 in 90% of cases and 4 otherwise. The startValue field does not
            // affect this.
            int value = Math.random() < 0.9 ? 2 : 4;
            GridElement cell = grid.randomAvailableCell();
            cell.value = value;
            grid.insertCell(cell);
        }
    }

    /**
     * Refreshes the board and the score labels. When the game has ended, it also shows the end
     * dialog, unless the menu covers the screen.
     */
    public void invalidate() {
        if (grid != null) {
            gridLayout.invalidate();
            if(scoreTextView!=null)
                scoreTextView.setText("" +grid.getScore());
            if(bestTextView!=null)
                bestTextView.setText("" +best);
            if(bestTextValue!=null)
                bestTextValue.setText("" + bestValue);
            if (this.isGameTerminated()) {
                if(!getSlidingMenu().isMenuShowing())
                    showEndDialog();
            }
        }
    }

    public void moveCell(GridElement cell, int x, int y) {
        // The cell is removed before its coordinates change, so the grid removes it from its old
        // position.
        grid.removeCell(cell);
        cell.x = x;
        cell.y = y;
        grid.insertCell(cell);
    }

    /**
     * Move a tile updating the stats too
     */
    public void move(MoveDirection direction) {
        if(direction==null)
            return;
        if (!isGameTerminated()) {
            boolean moved = false;
            //Clear the merge marks of the previous movement
            this.prepareTiles();

            // One axis of a direction is 1 only for the +1 move; 0 and -1 both use the forward
            // order.
            int[] traversalX = getTraversals(direction.getX());
            int[] traversalY = getTraversals(direction.getY());

            // Declared outside the loops and never reset, so a cell whose next position equals its
            // own spot checks the value left over from an earlier cell.
            GridElement next=null;
            //Transverse the whole table searching for cells that can be moved
            for (int y : traversalY) {
                for (int x : traversalX) {
                    //Search the next grid with a tile
                    GridElement cell = grid.getGridCell(x,y);
                    if (cell == null) {
                        //Do nothing
                    } else { //Starting to move the search for the next
                        FarthestPosition positions=findFarthestPosition(x, y, direction);
                        //Check if the position is the same
                        if (!positionsEqual(x, y, positions.nextX, positions.nextY)) {
                            next = grid.getGridCell(positions.nextX, positions.nextY);
                        } 
                        // A merge needs equal values and a target that was not made by a merge in
                        // this same move.
                        if (next != null && next.value == cell.value && next.mergedFrom == null) {
                            //Merge logic
                            GridElement  merged = new GridElement(positions.nextX, positions.nextY, cell.value * 2);
                            merged.mergedFrom = new GridElement[] {cell, next};
                            // The merged tile is inserted at the position of next, replacing it
                            // there, and the moving cell is then removed from its old spot.
                            grid.insertCell(merged);
                            grid.removeCell(cell);
                            cell=merged;
                            //Update the score
                            grid.setScore(grid.getScore() + cell.value);
                            //Update the value
                            if(grid.getValue()<cell.value) {
                                grid.setValue(cell.value);
                            }
                            //The mighty 2048 cell creation
                            if (merged.value >= grid.getMaxValue()) {
                                grid.setWon(true);
                            }
                        } else {
                            moveCell(cell, positions.x, positions.y);
                        }
                        //The tile moved from its original cell!
                        if (!positionsEqual(x, y, cell.x, cell.y)) {
                            moved = true;
                        }
                    }
                }
            }
            // A new tile is added and scores are saved only if at least one tile changed position,
            // so a move into a wall changes nothing.
            if (moved) {
                //Update the scores
                best=GameStatusStore.getInstance().saveBestScore(this, grid.getScore());
                bestValue=GameStatusStore.getInstance().saveBestValue(this, grid.getValue());
                this.addRandomCell();
                // This check runs after the new tile is placed, so it judges the board the player
                // will actually see.
                if (!movesAvailable()) { 
                    grid.setOver(true);
                }
                this.invalidate();
            }
        }
    }

    /**
     * Save score 
     * @param score New score
     */
    private void saveScore(int score) {
        best=GameStatusStore.getInstance().saveBestScore(this, score);
    }

    /**
     * Save value
     * @param value New value
     */
    private void saveValue(int value) {
        bestValue=GameStatusStore.getInstance().saveBestValue(this, value);
    }

    /**
     * Internal class for handling farthestposition
     */
    public class FarthestPosition {
        public int x;
        public int y;
        public int nextX;
        public int nextY;

        public FarthestPosition(int x, int y, int nextX, int nextY) {
            this.x = x;
            this.y = y;
            this.nextX = nextX;
            this.nextY = nextY;
        }
    }

    /**
     * Find the next position for a cell
     * @param x Column of the cell
     * @param y Row of the cell
     * @param direction Direction of the move
     * @return The farthest free position and the position right after it
     */
    public FarthestPosition findFarthestPosition(int x, int y, MoveDirection direction) {
        //Progress in the move direction for each position
        //Proceed till you find a clash; if there are no free cells further the position stays the same
        int nextX = x;
        int nextY = y;
        // Moves one step at a time while the next cell is inside the board and empty. Example:
        // from (0,1) moving +x on an empty row, it gives x=3 and next=4.
        do {
            x=nextX;
            y=nextY;
            nextX = x + direction.getX();
            nextY = y + direction.getY();
        } while (grid.withinBounds(nextX, nextY) && grid.isCellAvailable(nextX,nextY));

        return new FarthestPosition(x, y, nextX, nextY);
    }

    /**
     * Check end of game
     * @return true if there is still a move available
     */
    public boolean movesAvailable() {
        // The game can go on while any cell is empty or any two neighbours share a value.
        return grid.isCellsAvailable() || cellMatchesAvailable();
    }

    /**
     * Check and search for matches
     * @return true if two neighbour cells have the same value
     */
    public boolean cellMatchesAvailable() { 
        GridElement cell;

        //Find clashes in all the board for possible horizontal or vertical creation
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                cell = grid.getGridCell(x,y);

                if (cell != null) {
                    for (MoveDirection direction : MoveDirection.values()) {
                        int newX = x + direction.getX();
                        int newY = y + direction.getY();

                        // For edge cells, newX or newY falls outside the board, so getGridCell
                        // gets indices outside the board there.
                        GridElement other = grid.getGridCell(newX,newY);

                        if (other != null && other.value == cell.value) return true; //These two can merge
                    }
                }
            }
        }

        return false;
    }

    /**
     * Check if two positions are the same
     * @param fx Column of the first position
     * @param fy Row of the first position
     * @param sx Column of the second position
     * @param sy Row of the second position
     * @return true if both positions are equal
     */
    public boolean positionsEqual(int fx, int fy, int sx, int sy) {
        return fx==sx && fy == sy;
    }

    @Override
    public void startMoving() {
    }

    //End of methods exposed from the main class to the gridlayout 

    /**
     * Callback at the end of a move gesture
     */
    @Override
    public void endMoving(MoveDirection moved) {
        move(moved);
    }

    ////////////////////////////////////////////////////////
    //Slidding activity methods
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Bundle bundle=savedInstanceState;
        // With no saved state and no game, the helper is told to start with the menu open.
        if(savedInstanceState==null && grid==null) {
            bundle = new Bundle();
            bundle.putBoolean("SlidingActivityHelper.open", true);
        } 
        super.onPostCreate(bundle);
        mHelper.onPostCreate(bundle);
    }

    @Override
    public View findViewById(int id) {
        // Falls back to the sliding helper for views that are not in the main content, such as the
        // menu frame.
        View v = super.findViewById(id);
        if (v != null)
            return v;
        return mHelper.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setContentView(int)
     */
    @Override
    public void setContentView(int id) {
        setContentView(getLayoutInflater().inflate(id, null));
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setContentView(android.view.View)
     */
    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setContentView(android.view.View, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        // The helper has to register the main view so the sliding menu can slide over it.
        mHelper.registerAboveContentView(v, params);
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setBehindContentView(int)
     */
    public void setBehindContentView(int id) {
        setBehindContentView(getLayoutInflater().inflate(id, null));
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setBehindContentView(android.view.View)
     */
    public void setBehindContentView(View v) {
        setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setBehindContentView(android.view.View, android.view.ViewGroup.LayoutParams)
     */
    public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
        mHelper.setBehindContentView(v, params);
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#getSlidingMenu()
     */
    public SlidingMenu getSlidingMenu() {
        return mHelper.getSlidingMenu();
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#toggle()
     */
    public void toggle() {
        mHelper.toggle();
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#showContent()
     */
    public void showContent() {
        mHelper.showContent();
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#showMenu()
     */
    @Override
    public void showMenu() {
        // Any open dialog is closed first, so it does not cover the menu.
        hideDialog(this);
        mHelper.showMenu();
    }

    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#showSecondaryMenu()
     */
    public void showSecondaryMenu() {
        mHelper.showSecondaryMenu();
    }


    /* (non-Javadoc)
     * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase#setSlidingActionBarEnabled(boolean)
     */
    public void setSlidingActionBarEnabled(boolean b) {
        mHelper.setSlidingActionBarEnabled(b);
    }

    ////////////////////////////////////////////////////////////////////////////////
    //END OF SLIDING CALLBACKS
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret= true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final SlidingMenu sm = this.getSlidingMenu();
            if(sm.isMenuShowing()) {
                if(shouldExit) {
                    finish();
                } else {
                    shouldExit=true;
                    Toast.makeText(this, getString(R.string.toQuitMessage), Toast.LENGTH_SHORT).show();
                }
            } else {
                ret = super.onKeyUp(keyCode, event);
            }
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    /////////////////////////////////////////////////////////////////////////
    ///Menu callbacks
    GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {

        @Override
        public void onSignInSucceeded() {
            mFrag.setSigned(true);
        }

        @Override
        public void onSignInFailed() {
            Toast.makeText(GameActivity.this, getString(R.string.signingFailed), Toast.LENGTH_SHORT).show();
            mFrag.setSigned(false);
        }

        @Override
        public void onSignOut() {
            mFrag.setSigned(false);
        }
    };

    @Override
    public void startNewGame() {
        grid=new Grid(size, startValue, maxValue);
        //Set up the initial two cells.
        setUpFirstCell();
        setup(grid);
        if(this.getSlidingMenu().isMenuShowing())
            getSlidingMenu().showContent();
    }

    public void restoreGame() {
        // Leaves the current game unchanged if nothing was saved.
        Grid saved=GameStatusStore.getInstance().loadGrid(this.getApplicationContext());
        if(saved!=null)
            setup(saved);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mGameHelper.onStart(this);
        if(grid!=null)
            setup(grid);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        mGameHelper.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    protected void onPause() {
        // The game is saved on every pause, so it can be picked up again later.
        if(grid!=null)
            GameStatusStore.getInstance().saveGrid(this.getApplicationContext(),grid);
        super.onPause();
    }

    @Override
    public void showHelp() {
        Intent intent=new Intent(this, HelpActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, R.anim.no_animation);
    }

    @Override
    public void showHighScore() {
        // The leaderboards work only while signed in; otherwise a message asks the user to sign
        // in.
        if(mGameHelper.isSignedIn()) {
            //show leaderboard
            startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(),
                            getString(R.string.leaderboard_best_score)),
                            RC_UNUSED);
        } else {
            Toast.makeText(GameActivity.this, getString(R.string.notSigned), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showHighValues() {
        if(mGameHelper.isSignedIn()) {
            //show leaderboard
            startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(),
                            getString(R.string.leaderboard_best_number)),
                            RC_UNUSED);
        } else {
            Toast.makeText(GameActivity.this, getString(R.string.notSigned), Toast.LENGTH_SHORT).show();
        }    }

    @Override
    public void showMoreApps() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/search?q=pub:EXAMPLESTUDIO&so=1&c=apps"));
        startActivity(browserIntent);        
    }

    @Override
    public void showRateApp() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brirerix.android.crazyNumber2048"));
        startActivity(browserIntent);
    }

    @Override
    public void showWeb() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
        startActivity(browserIntent);
    }

    @Override
    public void signOrUnsign() {
        if(mGameHelper.isSignedIn()) {
            mGameHelper.signOut(); 
        } else {
            mGameHelper.beginUserInitiatedSignIn();
        }
    }

    @Override
    public boolean publishResult() {
        boolean ret=false;
        if(mGameHelper.isSignedIn()) {
            //Send a score that will have effect once user is online
            Games.Leaderboards.submitScore(mGameHelper.getApiClient(), getResources().getString(R.string.leaderboard_best_number), grid.getValue());
            Games.Leaderboards.submitScore(mGameHelper.getApiClient(), getResources().getString(R.string.leaderboard_best_score), grid.getScore());
            ret=true;
        } else {
            Toast.makeText(GameActivity.this, getString(R.string.notSigned), Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    @Override
    public void showBigDaddyWebPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example"));
        startActivity(browserIntent);        
    }

    @Override
    public void soundChange() {
        boolean ret=SoundFx.getInstance().changeSound(this);
        if(ret)
            soundControl.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_on));
        else
            soundControl.setBackgroundDrawable(getResources().getDrawable(R.drawable.sounds_off));
    }
}
