package de.fentato.jelly.Tilemap;

/**
 * A tile coordinate on the board. The place is the index a point had in its match list; 0 marks
 * the origin of a match.
 */
public class Point {

	private int x;
	private int y;
	private int place = 0;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(int x, int y, int place) {
		this.x = x;
		this.y = y;
		this.place = place;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlace() {
		return place;
	}
}
