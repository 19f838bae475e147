/*
 * Draws the current game's graph and lets the player move one node with the mouse. A press picks a
 * node near the pointer, and each drag event writes the pointer's model position into that node's
 * coordinate and repaints. The release marks the node moved and hands control to the game's
 * checkGameState. Until setGame is given a game, painting shows only the background and presses
 * pick nothing.
 */
package gdg;

import gdg.graph.Edge;
import gdg.graph.Graph;
import gdg.graph.Node;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The white board: draws the current game's graph in the colour of the player whose turn it is and
 * lets that player drag a node with the mouse.
 */
public class Whiteboard extends JPanel {

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Whiteboard static
	// ===========================================================

	public static final Color BACKGROUND_COLOR = Color.WHITE;
	private static final int NODE_SIZE = 12;

	// ===========================================================
	// Fields
	// ===========================================================

	private Game game = null;
	/**
	 * The node being dragged, set on a press and cleared on the next press or on release; drag and
	 * release do nothing while it is null.
	 */
	private Node dragged = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Whiteboard() {
		setBackground(BACKGROUND_COLOR);
		MouseAdapter mouse = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				dragged = null;
				if (game == null) {
					return;
				}
				Coord pointer = toModel(e);
				// The loop does not stop at the first hit, so when nodes overlap, the last node in
				// the list within NODE_SIZE of the pointer is picked.
				for (Node n : game.getGraph().getNodes()) {
					if (Calc.isInTolerance(n.getCoord(), pointer, NODE_SIZE)) {
						dragged = n;
					}
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragged != null) {
					Coord pointer = toModel(e);
					dragged.getCoord().setX(pointer.getX());
					dragged.getCoord().setY(pointer.getY());
					repaint();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (dragged != null) {
					// The node is marked before checkGameState runs, so the game counts it as
					// moved when it decides whether the round is over.
					dragged.setMoved(true);
					dragged = null;
					game.checkGameState();
					repaint();
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private Coord toModel(MouseEvent e) {
		return new Coord(Mapper.fromScreenX(e.getX()), Mapper.fromScreenY(e.getY()));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (game == null) {
			return;
		}
		// A new round replaces the graph, so it is read on every paint.
		Graph graph = game.getGraph();
		g.setColor(game.getCurrentColor());
		for (Edge e : graph.getEdges()) {
			Coord s = e.getStart().getCoord();
			Coord t = e.getEnd().getCoord();
			g.drawLine(Math.round(s.getScreenX()), Math.round(s.getScreenY()),
					Math.round(t.getScreenX()), Math.round(t.getScreenY()));
		}
		for (Node n : graph.getNodes()) {
			Coord c = n.getCoord();
			// Each node is a filled circle of radius NODE_SIZE centred on its screen position: a
			// node at (100,50) fills the 24x24 box from (88,38). Nodes are drawn after the edges,
			// so they cover the line ends.
			g.fillOval(Math.round(c.getScreenX()) - NODE_SIZE,
					Math.round(c.getScreenY()) - NODE_SIZE, 2 * NODE_SIZE, 2 * NODE_SIZE);
		}
	}

}
