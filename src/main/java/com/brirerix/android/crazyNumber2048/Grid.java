package com.brirerix.android.crazyNumber2048;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The board: cells indexed [x][y] and the state of the game played on it.
 */
public class Grid {
	private final int size;
	private final int startValue;
	private final int maxValue;
	private final GridElement[][] cells;
	private final Random random = new Random();
	private int score;
	private int value; // Biggest value on the board
	private boolean won;
	private boolean over;

	public Grid(int size, int startValue, int maxValue) {
		this.size = size;
		this.startValue = startValue;
		this.maxValue = maxValue;
		// Every cell starts null, which means empty.
		cells = new GridElement[size][size];
	}

	public int getSize() {
		return size;
	}

	public int getStartValue() {
		return startValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isWon() {
		return won;
	}

	public void setWon(boolean won) {
		this.won = won;
	}

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}

	/**
	 * @return the tile at (x, y), or null for an empty cell or one outside the board
	 */
	public GridElement getGridCell(int x, int y) {
		return withinBounds(x, y) ? cells[x][y] : null;
	}

	/**
	 * Puts the tile at its own position, replacing what was there, and keeps the biggest value.
	 */
	public void insertCell(GridElement cell) {
		// x and y must lie on the board, or the array access throws
		// ArrayIndexOutOfBoundsException.
		cells[cell.x][cell.y] = cell;
		// The value only ever grows: removeCell and replacing a tile never lower it, so it is the
		// biggest value inserted since construction or the last setValue.
		if (cell.value > value) {
			value = cell.value;
		}
	}

	public void removeCell(GridElement cell) {
		cells[cell.x][cell.y] = null;
	}

	public boolean isCellsAvailable() {
		// Builds the whole list of free cells just to test for emptiness, so each call scans all
		// size × size cells.
		return !availableCells().isEmpty();
	}

	public boolean isCellAvailable(int x, int y) {
		return withinBounds(x, y) && cells[x][y] == null;
	}

	public boolean withinBounds(int x, int y) {
		return x >= 0 && x < size && y >= 0 && y < size;
	}

	/**
	 * @return a new tile placed on a random free cell, not yet inserted; null when the board is full
	 */
	public GridElement randomAvailableCell() {
		List<GridElement> available = availableCells();
		// Every free cell is equally likely; on a 4 × 4 board with 3 free cells, each has a 1 in 3
		// chance.
		return available.isEmpty() ? null : available.get(random.nextInt(available.size()));
	}

	private List<GridElement> availableCells() {
		List<GridElement> available = new ArrayList<GridElement>();
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				if (cells[x][y] == null) {
					// New objects on every call, scanned x first then y, so the list shares
					// nothing with the board.
					available.add(new GridElement(x, y));
				}
			}
		}
		return available;
	}
}
