package gdg.graph;

/**
 * A straight edge between two nodes; it follows its nodes when they move.
 */
public class Edge {

	// ===========================================================
	// Fields
	// ===========================================================

	private Node start = null;
	private Node end = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Edge(Node start, Node end) {
		// Keeps references to the nodes, not their coordinates, so a drag of either end moves this
		// edge too.
		this.start = start;
		this.end = end;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Node getStart() {
		return start;
	}

	public Node getEnd() {
		return end;
	}

}
