/*
 * Commands a menu or dialog can trigger on the game screen; publishResult reports whether results
 * were actually submitted, which needs sign-in.
 */
package com.brirerix.android.crazyNumber2048;

interface GameActivityActions {

    public void showHelp();

    public void signOrUnsign();

    public void startNewGame();

    public boolean publishResult();

    public void showHighScore();

    public void showHighValues();

    public void showMoreApps();

    public void showMenu();

    public void showWeb();

    public void showBigDaddyWebPage();

    public void showRateApp();

    public void soundChange();
}
