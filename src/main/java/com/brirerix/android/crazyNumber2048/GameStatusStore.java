/*
 * Persists game state in one private SharedPreferences file: the sound switch, the best score, the
 * best value and a snapshot of one grid. Callers reach it through getInstance. Each method takes a
 * Context, but it is used only to open the preferences the first time, and the cached object is
 * reused after that. saveGrid writes the size, limits, score, flags and one int per cell, with 0
 * for an empty cell. loadGrid rebuilds a Grid from those keys, or returns null when no size was
 * stored.
 */
package com.brirerix.android.crazyNumber2048;

import android.content.Context;
import android.content.SharedPreferences;

public class GameStatusStore {
	private static final String PREFERENCES_NAME = "CREAZY_NUMBER_STATUS";
	private static final String BEST_SCORE = "BEST_SCORE";
	private static final String BEST_VALUE = "BEST_VALUE";
	private static final String SOUND = "SOUND";
	private static final String GRID_SIZE = "GRID_SIZE";
	private static final String GRID_START_VALUE = "GRID_START";
	private static final String GRID_MAX_VALUE = "GRID_MAX";
	/**
	 * Cell keys put the row first: row 1, column 3 gives "GRID_1_3".
	 */
	private static final String GRID_PREFERENCE_FORMAT = "GRID_%d_%d";
	private static final String GRID_SCORE = "GRID_SCORE";
	private static final String GRID_WON = "GRID_WON";
	private static final String GRID_OVER = "GRID_OVER";
	private SharedPreferences preferences;
	
	private static GameStatusStore instance;
	
	public GameStatusStore() {}
	
	/**
	 * Once preferences is cached, the Context passed on later calls is not used.
	 */
	public SharedPreferences getPreferences(Context context){
		if(preferences==null){
			synchronized (this) {
				preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
			}
		}
		return preferences;
	}

	public static GameStatusStore getInstance() {
		if(instance==null){
			synchronized (GameStatusStore.class) {
				instance = new GameStatusStore();
			}
		}
		return instance;
	}
	
	public void saveSound(Context context,boolean sound){
		SharedPreferences preferences = getPreferences(context);
		preferences.edit().putBoolean(SOUND, sound).commit();
	}

	public boolean loadSound(Context context){
		SharedPreferences preferences = getPreferences(context);
		// Sound counts as on when it was never saved.
		return preferences.getBoolean(SOUND, true);
	}
	
	/**
	 * Keeps the maximum and returns it. With 500 stored, saving 300 writes nothing and returns
	 * 500, while saving 800 stores and returns 800.
	 */
	public int  saveBestScore(Context context,int bestScore){
		SharedPreferences preferences = getPreferences(context);
		int oldScore = preferences.getInt(BEST_SCORE, 0);
		if(bestScore > oldScore){
			preferences.edit().putInt(BEST_SCORE, bestScore).commit();
		} else {
			bestScore = oldScore;
		}
		return bestScore;
	}
	
	/**
	 * Same rule as saveBestScore, applied to the best value; nothing stored counts as 0.
	 */
	public int  saveBestValue(Context context,int bestValue){
		SharedPreferences preferences = getPreferences(context);
		int oldValue = preferences.getInt(BEST_VALUE, 0);
		if(oldValue < bestValue){
			preferences.edit().putInt(BEST_VALUE, bestValue).commit();
		} else {
			bestValue = oldValue;
		}
		return bestValue;
	}
	
	public int  loadBestScore(Context context){
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt(BEST_SCORE, 0);
	}
	
	public int  loadBestValue(Context context){
		SharedPreferences preferences = getPreferences(context);
		return preferences.getInt(BEST_VALUE, 0);
	}
	
	public boolean saveGrid(Context context,Grid grid){
		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(GRID_SIZE, grid.getSize());
		editor.putInt(GRID_START_VALUE, grid.getStartValue());
		editor.putInt(GRID_MAX_VALUE, grid.getMaxValue());
		editor.putInt(GRID_SCORE, grid.getScore());
		editor.putBoolean(GRID_WON, grid.isWon());
		editor.putBoolean(GRID_OVER, grid.isOver());
		for (int y = 0; y < grid.getSize(); y++) {
			for (int x = 0; x < grid.getSize(); x++) {
				String cellKey = String.format(GRID_PREFERENCE_FORMAT,y,x);
				editor.remove(cellKey);
				GridElement gridCell = grid.getGridCell(x, y);
				if(gridCell!=null){
					editor.putInt(cellKey, gridCell.value);
				} else {
					// An empty cell is stored as 0, which loadGrid reads back as no tile.
					editor.putInt(cellKey, 0);
				}
			}
		}
		// commit writes synchronously and returns whether the write succeeded, and that result is
		// passed to the caller.
		return editor.commit();
	}
	
	public Grid loadGrid(Context context){
		SharedPreferences preferences = getPreferences(context);
		// A size of 0, the default, means no grid was saved, and the method then returns null.
		int gridSize = preferences.getInt(GRID_SIZE, 0);
		if(gridSize != 0){
			// When a size exists but the limits do not, the start value falls back to 2 and the
			// max to 2048.
			int startValue = preferences.getInt(GRID_START_VALUE, 2);
			int maxValue = preferences.getInt(GRID_MAX_VALUE, 2048);
			Grid grid = new Grid(gridSize,startValue,maxValue);
			for (int y = 0; y < grid.getSize(); y++) {
				for (int x = 0; x < grid.getSize(); x++) {
					String cellKey = String.format(GRID_PREFERENCE_FORMAT,y,x);
					int value = preferences.getInt(cellKey, 0);
					// Only positive values become tiles. Keys beyond the stored size are never
					// read, because the loops are bounded by it.
					if(value > 0){
						grid.insertCell(new GridElement(x, y, value));
					}
				}
			}
			grid.setScore(preferences.getInt(GRID_SCORE, 0));
			grid.setWon(preferences.getBoolean(GRID_WON, false));
			grid.setOver(preferences.getBoolean(GRID_OVER, false));
			return grid;
		}
		return null;
	}
}
