package com.brirerix.android.crazyNumber2048;

/**
 * Receives the gestures that GridLayout reads from the touch events.
 */
public interface GridLayoutListener {

	/**
	 * Direction of a move; getX and getY give the step, with x growing to the right and y downward.
	 */
	enum MoveDirection {
		/**
		 * y grows downward, so UP steps y by -1: DOWN from (1, 1) gives (1, 2).
		 */
		UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0);

		private final int x;
		private final int y;

		MoveDirection(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}

	void startMoving();

	/**
	 * @param direction the move, or null for a gesture with no direction
	 */
	void endMoving(MoveDirection direction);
}
