/*
 * Checks the game's rules without a window: Game reports through a RecordingTexter that stores the
 * status line, dialog messages and toasts, so no step waits for a button. Each test runs on a
 * fresh four-node game on a 400x400 board. The helpers stand in for a drag: they set a node's
 * coordinate, mark it moved and call checkGameState, just as a mouse release does.
 */
package gdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import gdg.graph.Node;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The rules the jobs rest on: the crossing count, the end of each round and the winner.
 */
public class GameTest {

	/** Keeps what the game tells, so no dialog blocks the test. */
	private static class RecordingTexter extends Texter {
		private String status = null;
		private List<String> dialogs = new ArrayList<String>();
		private List<String> toasts = new ArrayList<String>();

		RecordingTexter() {
			super(new JLabel());
		}

		@Override
		public void setStatus(String text) {
			status = text;
		}

		@Override
		public void showDialog(String message, String button) {
			dialogs.add(message);
		}

		@Override
		public void toast(String text) {
			toasts.add(text);
		}
	}

	// A 400x400 board gives a radius of 150: node 0 at (0,150), 1 at (-150,0), 2 at (0,-150), 3 at
	// (150,0). Node 0 at (-150,-150) makes edge 3-0 cross edge 1-2.
	private final RecordingTexter texter = new RecordingTexter();
	private final Game game = new Game(400, 400, 4, texter);

	private void move(Node n, float x, float y) {
		n.getCoord().setX(x);
		n.getCoord().setY(y);
		n.setMoved(true);
		game.checkGameState();
	}

	/** Moves nodes from..to-1 in place, or node 0 across the ring when crossing. */
	private void playRound(int from, int to, boolean crossing) {
		// A copy, so the loop keeps this round's nodes even if the last move ends the round and
		// the game replaces its graph.
		List<Node> nodes = new ArrayList<Node>(game.getGraph().getNodes());
		for (Node n : nodes.subList(from, to)) {
			boolean across = crossing && n == nodes.get(0);
			// A node moved onto its own place still counts as moved, so in a crossing round only
			// node 0 changes the layout.
			move(n, across ? -150 : n.getCoord().getX(), across ? -150 : n.getCoord().getY());
		}
	}

	@Test
	public void countsCrossingsOfTheRing() {
		Node n = game.getGraph().getNodes().get(0);
		move(n, 0, 150);
		assertEquals("Round 1 - Player Two (Blue)'s Turn - 0 intersections so far!", texter.status);
		// The second move is the other player's turn, so the turn comes back to Player One, and
		// the count now shows the one crossing.
		move(n, -150, -150);
		assertEquals("Round 1 - Player One (Green)'s Turn - 1 intersections so far!", texter.status);
	}

	@Test
	public void endsEachRoundOnlyOnceEveryNodeMoved() {
		playRound(0, 3, false);
		assertTrue(texter.status.startsWith("Round 1 - "));
		playRound(3, 4, false);
		assertEquals("Round 2 - Player Two (Blue)'s Turn - 0 intersections so far!", texter.status);
		assertEquals("[Player One (Green) had 0 intersections.]", texter.toasts.toString());
		for (Node n : game.getGraph().getNodes()) {
			assertTrue(!n.isMoved());
		}
		playRound(0, 3, false);
		assertTrue(texter.status.startsWith("Round 2 - "));
		playRound(3, 4, false);
		assertTrue(texter.status.startsWith("Game Over: "));
	}

	@Test
	public void decidesTheWinnerOrADraw() {
		String[][] cases = { { "true", "false", "Player One (Green) won! Congratulations!" },
				{ "false", "true", "Player Two (Blue) won! Congratulations!" },
				{ "false", "false", "Draw! You should have a rematch!" } };
		for (String[] c : cases) {
			// A fresh GameTest gives each case its own game and recorder. A crossing in round 1
			// alone makes Player One the winner, so the player whose round ends with more
			// intersections wins, and equal counts are a draw.
			GameTest round = new GameTest();
			round.playRound(0, 4, Boolean.parseBoolean(c[0]));
			round.playRound(0, 4, Boolean.parseBoolean(c[1]));
			assertEquals("Game Over: " + c[2] + " - Press New Game to start a New Game",
					round.texter.status);
			// The third dialog is the one shown when round 2 ends, after the round 1 start dialog
			// and the round 1 result dialog.
			assertTrue(round.texter.dialogs.get(2).endsWith(c[2]));
		}
	}

}
