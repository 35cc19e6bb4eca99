/*
 * Touch events build an ordered list of dots and a matching grid of flags, and onDraw paints both.
 * A finger down on a dot clears the old pattern, starts drawing and adds that dot. Each move while
 * drawing adds any new dot it lands on, and the finger up ends drawing and reports the whole
 * pattern. The listener hears of every step through copies of the list, and the drawing color can
 * be changed from outside at any time.
 */
package com.green.banana.app.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn by moving a finger from dot to dot.
 */
public class LockPatternView extends View {

	/**
	 * Rows and columns per side; every centre and hit test divides the view by it.
	 */
	private static final int SIZE = 3;

	public enum DrawingColor {
		RED(Color.RED), GREEN(Color.GREEN), YELLOW(Color.YELLOW);

		final int color;

		DrawingColor(int color) {
			this.color = color;
		}
	}

	public static class Cell {
		int row;
		int column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * Dots in the order they were reached; selected marks the same dots by row and column, so the
	 * two are cleared together and a dot enters the list at most once.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>();
	private final boolean[][] selected = new boolean[SIZE][SIZE];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DrawingColor drawingColor = DrawingColor.RED;
	/**
	 * True from a down on a dot until the next up; moves outside such a gesture add nothing and an
	 * up outside one reports nothing.
	 */
	private boolean drawing;
	private float touchX, touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDrawingColor(DrawingColor drawingColor) {
		this.drawingColor = drawingColor;
		invalidate();
	}

	/**
	 * Centre of a column: a 300 px wide view puts column 1 at 300 * 1.5 / 3 = 150.
	 */
	private float centerX(int column) {
		return getWidth() * (column + 0.5f) / SIZE;
	}

	private float centerY(int row) {
		return getHeight() * (row + 0.5f) / SIZE;
	}

	/** The dot under (x, y), within a third of a cell from its centre, else null. */
	private Cell cellAt(float x, float y) {
		int column = (int) (x * SIZE / getWidth());
		int row = (int) (y * SIZE / getHeight());
		// The cast truncates toward zero, so x = -50 on a 300 px view still gives column 0; the
		// distance test, 100 px against a limit of 300 / 9 = 33.3 px, then rejects it.
		if (column < 0 || column >= SIZE || row < 0 || row >= SIZE
				|| Math.abs(x - centerX(column)) > getWidth() / (3f * SIZE)
				|| Math.abs(y - centerY(row)) > getHeight() / (3f * SIZE)) {
			return null;
		}
		return new Cell(row, column);
	}

	private void addCell(Cell cell) {
		if (cell != null && !selected[cell.row][cell.column]) {
			selected[cell.row][cell.column] = true;
			pattern.add(cell);
			if (listener != null) {
				listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		Cell cell = cellAt(touchX, touchY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down that misses every dot leaves the last pattern and its colors as they were.
			if (cell != null) {
				pattern.clear();
				for (boolean[] row : selected) {
					Arrays.fill(row, false);
				}
				drawing = true;
				if (listener != null) {
					listener.onPatternCleared();
					listener.onPatternStart();
				}
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			break;
		}
		// Returning true for the down keeps the moves and the up of the gesture coming to this
		// view.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / (8f * SIZE);
		paint.setStrokeWidth(radius / 2);
		paint.setColor(drawingColor.color);
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row),
					centerX(to.column), centerY(to.row), paint);
		}
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX,
					touchY, paint);
		}
		// Dots are painted after the lines so they cover the line ends.
		for (int row = 0; row < SIZE; row++) {
			for (int column = 0; column < SIZE; column++) {
				paint.setColor(selected[row][column] ? drawingColor.color
						: Color.LTGRAY);
				canvas.drawCircle(centerX(column), centerY(row), radius, paint);
			}
		}
	}
}
