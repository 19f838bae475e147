package gdg.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * The game graph: the nodes and the edges that join them, both as growable lists.
 */
public class Graph {

	// ===========================================================
	// Fields
	// ===========================================================

	private List<Node> nodes = new ArrayList<Node>();
	private List<Edge> edges = new ArrayList<Edge>();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public List<Node> getNodes() {
		// Returns the live list, not a copy. Callers that add, remove or reorder nodes change the
		// graph itself.
		return nodes;
	}

	/**
	 * Also live: the board paints whatever edges this list holds.
	 */
	public List<Edge> getEdges() {
		return edges;
	}

}
