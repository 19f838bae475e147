package gdg.graph;

import gdg.Coord;

/**
 * A graph node at a model coordinate; it is marked moved once a player has dragged it.
 */
public class Node {

	// ===========================================================
	// Fields
	// ===========================================================

	private Coord coord = null;
	private boolean moved = false;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Node(Coord coord) {
		// The coordinate is kept, not copied. Changing it through getCoord moves the node, which
		// is how Whiteboard drags it.
		this.coord = coord;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Coord getCoord() {
		return coord;
	}

	public boolean isMoved() {
		return moved;
	}

	/**
	 * Whiteboard sets this on release. After a round ends, every node reads false again.
	 */
	public void setMoved(boolean moved) {
		this.moved = moved;
	}

}
