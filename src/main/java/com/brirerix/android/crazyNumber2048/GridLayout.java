/*
 * Draws a square board of cell views for a Grid and turns swipes into move directions. setupGrid
 * must run before invalidate; it stores the grid, fills the value-to-colour table and inflates one
 * cell per position into cells[x][y]. invalidate compares each cell's text with the grid and
 * animates only the cells that differ: they shrink, their text and colour are swapped, and they
 * grow back. dispatchTouchEvent compares where a gesture went down and up, picks the dominant axis
 * and reports the direction to the listener. Touches are dropped while the animation flag is set.
 */
package com.brirerix.android.crazyNumber2048;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirerix.android.tools.AndroidUnitConverter;
import com.brirerix.android.tools.ViewTypefaceDecorator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GridLayout extends LinearLayout {
	/**
	 * Maps a tile value to its colour, with -1 for an empty cell. Filled by setColorsForValues; a
	 * value with no entry reads as 0 from SparseIntArray.get.
	 */
	public SparseIntArray colors = new SparseIntArray();
	private LinearLayout[][] cells;
	private Grid grid;
	/**
	 * Set when the hide animation starts, and cleared when the show animation ends or by
	 * setupGrid. While it is true, dispatchTouchEvent drops every event.
	 */
	private boolean isChanging = false;
	private volatile float mDownX;
	private volatile float mDownY;
	volatile boolean changing = false;
	private GridLayoutListener listener;

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, 0, 0, 0);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public int getColor(int value) {
		return colors.get(value);
	}

	public LinearLayout createCellView(LayoutInflater layoutInflater) {
		// Inflated with no parent, so the root's XML layout params are not applied; setupGrid
		// assigns its own.
		return (LinearLayout) layoutInflater.inflate(R.layout.gridcell, null);
	}

	/**
	 * Walks the powers of two from the start value up to the max value, e.g. 2, 4, ... 2048; any
	 * value without a "pallete_" colour resource falls back to white, as do empty cells, under -1.
	 */
	public void setColorsForValues() {
		colors.put(-1, getResources().getColor(android.R.color.white));
		int cellNumber = grid.getStartValue();
		while (cellNumber <= grid.getMaxValue()) {
			int identifier = getResources().getIdentifier("pallete_" + cellNumber, "color", getClass().getPackage().getName());
			if (identifier == 0) {
				colors.put(cellNumber, getResources().getColor(android.R.color.white));
			} else {
				colors.put(cellNumber, getResources().getColor(identifier));
			}
			cellNumber *= 2;
		}
	}

	public void setupGrid(Grid grid) {
		cells = null;
		// The animated cells are dropped here before their animation can end, so touches are let
		// through again.
		isChanging = false;
		this.grid = grid;
		setColorsForValues();
		removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AndroidUnitConverter.convertDpToPixel(2, getContext());
		// Indexed column first, [x][y], the same order as grid.getGridCell(x, y).
		cells = new LinearLayout[grid.getSize()][grid.getSize()];
		// One params object is shared by every cell. Weight 1 with MATCH_PARENT makes the cells in
		// a row split its width equally.
		LayoutParams defParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

		defParams.leftMargin = 0;
		defParams.rightMargin = 0;
		defParams.bottomMargin = 0;
		defParams.topMargin = 0;
		for (int y = 0; y < grid.getSize(); y++) {
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setPadding(0, 0, 0, 0);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each row also has weight 1, so the rows split the height equally, giving every cell
			// the same size.
			linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			for (int x = 0; x < grid.getSize(); x++) {
				LinearLayout viewGroup = createCellView(layoutInflater);
				viewGroup.setLayoutParams(defParams);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
				params.weight = 1;

				linearLayout.addView(viewGroup);
				cells[x][y] = viewGroup;
			}
			this.addView(linearLayout);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// keep the grid square, sized by the smaller dimension
		if (width < height) {
			// The same spec is used for both sides, so a 720 by 1280 space measures as 720 by 720.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		}
	}

	public void animateChanges(final List<ChangedValue> changedViews) {
		// Both scales pivot on the view's centre and last 75 ms, so one change takes about 150 ms
		// from hide to show.
		final Animation animationShow = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animationShow.setDuration(75);
		final Animation animationHide = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animationHide.setDuration(75);
		for (final ChangedValue changedValue : changedViews) {
			// The text stays unchanged until the hide step ends, so the old value shrinks away
			// before the new one appears.
			changedValue.getTextView().startAnimation(animationHide);
		}
		animationShow.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isChanging = false;
				System.out.println("After changes to true");
			}
		});
		animationHide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isChanging = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				for (final ChangedValue changedValue : changedViews) {
					GradientDrawable bgShape = (GradientDrawable) changedValue.getTextView().getBackground();
					// A value of 0 blanks the text, which is also how invalidate recognises an
					// empty cell on the next pass.
					if (changedValue.getValue() == 0) {
						changedValue.getTextView().setText("");
						// Empty cells take the colour stored under -1.
						bgShape.setColor(getColor(-1));
					} else {
						changedValue.getTextView().setText("" + changedValue.getValue());
						bgShape.setColor(getColor(changedValue.getValue()));
					}
					changedValue.getTextView().startAnimation(animationShow);
				}
				animationShow.start();
			}
		});
	}

	@Override
	public void invalidate() {
		changing = true;
		if (grid == null) {
			return;
		}
		int gridSize = grid.getSize();
		List<ChangedValue> changedViews = new ArrayList<ChangedValue>();
		for (int y = 0; y < gridSize; y++) {
			for (int x = 0; x < gridSize; x++) {
				GridElement gridCell = grid.getGridCell(x, y);
				TextView textView = (TextView) cells[x][y].findViewById(R.id.textValue);

				ViewTypefaceDecorator.decorate(textView);

				// An empty cell is painted white at once. It is queued for animation only if it
				// still shows text, so a cell that was already blank is not animated again.
				if (gridCell == null) {
					GradientDrawable bgShape = (GradientDrawable) textView.getBackground();
					bgShape.setColor(textView.getContext().getResources().getColor(android.R.color.white));
					if (textView.getText() != null && !textView.getText().equals("")) {
						changedViews.add(new ChangedValue(textView, 0));
					}
				} else if (!textView.getText().equals("" + gridCell.value)) {
					changedViews.add(new ChangedValue(textView, gridCell.value));
				}
			}
		}
		// With an empty list no animation starts, so the touch flag is left as it was.
		animateChanges(changedViews);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches are ignored while the tiles animate: from the start of the hide step to the end
		// of the show step.
		if (isChanging) {
			return false;
		}
		final int action = event.getAction();
		GridLayoutListener.MoveDirection direction = null;
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			if (listener != null) {
				listener.startMoving();
			}
			break;
		// A cancelled gesture is handled like a release, so it still produces a move.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			float mUpX = event.getX();
			float mUpY = event.getY();
			// Down minus up, so a positive xDiff means the finger moved left and a positive yDiff
			// that it moved up.
			float xDiff = (mDownX - mUpX);
			float yDiff = (mDownY - mUpY);
			// a tap with no dominant axis leaves direction null
			if (Math.abs(xDiff) > Math.abs(yDiff)) {
				// For example, down at (100,100) and up at (40,120) gives xDiff 60 and yDiff -20;
				// the x axis dominates and xDiff is positive, so the move is LEFT.
				if (xDiff > 0) {
					direction = GridLayoutListener.MoveDirection.LEFT;
				} else {
					direction = GridLayoutListener.MoveDirection.RIGHT;
				}
			} else if (Math.abs(xDiff) < Math.abs(yDiff)) {
				if (yDiff > 0) {
					direction = GridLayoutListener.MoveDirection.UP;
				} else {
					direction = GridLayoutListener.MoveDirection.DOWN;
				}
			}
			if (listener != null) {
				// A null direction is passed on as well, and the slide sound plays on every
				// release whenever a listener is set.
				listener.endMoving(direction);
				SoundFx.getInstance().slide(getContext());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		// Every event that is not dropped is reported as consumed, including moves.
		return true;
	}

	public GridLayoutListener getListener() {
		return listener;
	}

	public void setListener(GridLayoutListener listener) {
		this.listener = listener;
	}

	/**
	 * Pairs a cell's text view with the value it should show; 0 means the cell becomes empty.
	 */
	public static class ChangedValue {
		private final TextView textView;
		private final int value;

		public ChangedValue(TextView textView, int value) {
			super();
			this.textView = textView;
			this.value = value;
		}

		public TextView getTextView() {
			return textView;
		}

		public int getValue() {
			return value;
		}

	}
}
