/*
 * Runs each feature of the game through the real window that GraphDroidGame.main builds, so a
 * display is needed. Components are found by type, and work on them goes onto the event dispatch
 * thread through onEdt. The test thread answers modal dialogs by polling for them and reads the
 * painted result back from the screen with a Robot. Every test opens a new window in start and
 * disposes it in close.
 */
package gdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import gdg.graph.Edge;
import gdg.graph.Node;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, through the window as GraphDroidGame builds it; needs a display (Xvfb).
 */
public class GraphDroidGameTest {

	private JFrame frame = null;
	private Whiteboard board = null;
	private JLabel status = null;
	private JTextField nodeAmount = null;
	private JButton newGame = null;

	// ===========================================================
	// Helpers
	// ===========================================================

	private static <T extends Component> T find(Container c, Class<T> type) {
		// Searches depth first in child order and returns the first match, so the frame's first
		// JLabel and JButton must be the status line and the New Game button; it returns null when
		// nothing matches.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void onEdt(Runnable r) throws Exception {
		// Uses invokeLater rather than invokeAndWait because r may open a modal dialog that blocks
		// until it is answered. The modal dialog keeps pumping events, so the empty task below
		// still runs and returns once r has opened its dialog or finished.
		SwingUtilities.invokeLater(r);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** Waits for the modal dialog, presses its one button and returns its pane. */
	private static JOptionPane answerDialog() throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(w, JOptionPane.class);
					assertEquals(1, pane.getOptions().length);
					// The click goes through the event thread while the dialog's own event loop
					// runs; this closes the dialog and lets the blocked showDialog return.
					onEdt(find(pane, JButton.class)::doClick);
					return pane;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	private static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		// Each toast is a JWindow holding one label and is disposed after three seconds, so this
		// must run before that time runs out.
		for (Window w : Window.getWindows()) {
			if (w instanceof JWindow && w.isShowing()) {
				texts.add(find(w, JLabel.class).getText());
			}
		}
		return texts;
	}

	private void startGame(String count) throws Exception {
		onEdt(() -> {
			nodeAmount.setText(count);
			newGame.doClick();
		});
	}

	private List<Node> nodes() {
		return board.getGame().getGraph().getNodes();
	}

	private void drag(Node n, float x, float y) throws Exception {
		// The press starts at the node's own screen position, so it falls within the board's pick
		// tolerance; the positions are worked out here, before the events are posted.
		int fromX = Math.round(n.getCoord().getScreenX());
		int fromY = Math.round(n.getCoord().getScreenY());
		int toX = Math.round(Mapper.toScreenX(x));
		int toY = Math.round(Mapper.toScreenY(y));
		onEdt(() -> {
			board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0,
					InputEvent.BUTTON1_DOWN_MASK, fromX, fromY, 1, false, MouseEvent.BUTTON1));
			board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_DRAGGED, 0,
					InputEvent.BUTTON1_DOWN_MASK, toX, toY, 0, false, MouseEvent.BUTTON1));
			// The release carries no button-down modifier, and it is what makes the board mark the
			// node moved and call checkGameState.
			board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_RELEASED, 0, 0, toX, toY,
					1, false, MouseEvent.BUTTON1));
		});
	}

	/** Drags each node from index from on onto its own place; the last one ends the round. */
	private void nudgeAll(int from) throws Exception {
		// A copy, because the last drag ends the round and the game may then replace the graph's
		// node list.
		List<Node> round = new ArrayList<Node>(nodes());
		for (Node n : round.subList(from, round.size())) {
			drag(n, n.getCoord().getX(), n.getCoord().getY());
		}
	}

	/** Waits up to three seconds for the screen to show the colour at the board position. */
	private void assertShows(Color expected, Coord c) throws Exception {
		Point on = board.getLocationOnScreen();
		Color seen = null;
		// The loop stops as soon as the expected colour appears; 60 polls of 50 ms give three
		// seconds, since painting happens later on the event thread.
		for (int i = 0; i < 60 && !expected.equals(seen); i++) {
			Thread.sleep(50);
			seen = new Robot().getPixelColor(on.x + Math.round(c.getScreenX()),
					on.y + Math.round(c.getScreenY()));
		}
		assertEquals(expected, seen);
	}

	@Before
	public void start() throws Exception {
		GraphDroidGame.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			if (f instanceof JFrame && f.isShowing()) {
				frame = (JFrame) f;
			}
		}
		board = find(frame, Whiteboard.class);
		status = find(frame, JLabel.class);
		nodeAmount = find(frame, JTextField.class);
		newGame = find(frame, JButton.class);
		// Waits for the events queued while the window opened to run before the test reads the
		// components.
		onEdt(() -> {
		});
	}

	@After
	public void close() {
		frame.dispose();
	}

	// ===========================================================
	// Jobs
	// ===========================================================

	@Test
	public void opensTheWindow() {
		assertEquals("GraphDroid Game", frame.getTitle());
		assertEquals("GraphDroid Game", status.getText());
		assertEquals("10", nodeAmount.getText());
		assertEquals("New Game", newGame.getText());
		// The status line sits above the board, and the board above the panel that holds New Game.
		assertTrue(status.getY() < board.getY() && board.getY() < newGame.getParent().getY());
		assertEquals(Color.WHITE, board.getBackground());
	}

	@Test
	public void newGameLaysOutARing() throws Exception {
		startGame("6");
		JOptionPane pane = answerDialog();
		assertTrue(pane.getMessage().toString().startsWith("Round 1\n\nPlayer One (Green) has"));
		assertTrue(Arrays.asList("Let's go!", "Bring it on!", "Here I go!", "Watch me!")
				.contains(pane.getOptions()[0]));
		assertEquals("Round 1 - Player One (Green)'s Turn - 0 intersections so far!",
				status.getText());
		List<Node> nodes = nodes();
		List<Edge> edges = board.getGame().getGraph().getEdges();
		assertEquals(6, nodes.size());
		for (int i = 0; i < 6; i++) {
			Coord c = nodes.get(i).getCoord();
			// Every node is as far from a no-argument Coord as node 0, and as far from the next
			// node as node 0 is from node 1, so the nodes form an evenly spaced ring. Edge i joins
			// node i to node (i+1)%6, so edge 5 closes the ring at node 0.
			assertEquals(nodes.get(0).getCoord().distance(new Coord()), c.distance(new Coord()), 0.01);
			assertEquals(nodes.get(0).getCoord().distance(nodes.get(1).getCoord()),
					c.distance(nodes.get((i + 1) % 6).getCoord()), 0.01);
			assertEquals(nodes.get(i), edges.get(i).getStart());
			assertEquals(nodes.get((i + 1) % 6), edges.get(i).getEnd());
			assertShows(Color.GREEN, c);
		}
	}

	@Test
	public void badCountAsksForAnInteger() throws Exception {
		startGame("abc");
		JOptionPane pane = answerDialog();
		assertEquals("abc is no Integer. Please enter an Integer into the text field next to the"
				+ " New Game button.", pane.getMessage());
		assertEquals("I'll do that", pane.getOptions()[0]);
		// A count that is not an integer starts no game, so the board keeps no game.
		assertEquals(null, board.getGame());
	}

	@Test
	public void dragMovesANodeAndPassesTheTurn() throws Exception {
		startGame("6");
		answerDialog();
		Node n = nodes().get(0);
		drag(n, 10, 20);
		assertEquals(10, n.getCoord().getX(), 0);
		assertEquals(20, n.getCoord().getY(), 0);
		assertTrue(n.isMoved());
		assertEquals("Round 1 - Player Two (Blue)'s Turn - 0 intersections so far!",
				status.getText());
		// After Player One's move, the board repaints in Player Two's colour.
		assertShows(Color.BLUE, n.getCoord());
	}

	@Test
	public void movingEveryNodeEndsRoundOne() throws Exception {
		startGame("4");
		answerDialog();
		nudgeAll(0);
		JOptionPane pane = answerDialog();
		assertTrue(pane.getMessage().toString().contains(
				"Result of Round 1: 0 intersections (Player One (Green))"));
		assertTrue(toasts().contains("Player One (Green) had 0 intersections."));
		assertEquals("Round 2 - Player Two (Blue)'s Turn - 0 intersections so far!",
				status.getText());
		// Round 2 starts with every moved flag cleared, so each node must be moved again.
		assertTrue(!nodes().get(0).isMoved());
	}

	@Test
	public void movingEveryNodeAgainEndsTheGame() throws Exception {
		startGame("4");
		answerDialog();
		nudgeAll(0);
		answerDialog();
		// Node 0 sits at (0,r) and node 1 at (-r,0); node 0 at (-r,-r) crosses edge 1-2 once.
		float r = nodes().get(0).getCoord().getY();
		drag(nodes().get(0), -r, -r);
		// Nodes 1 to 3 are moved in place, which ends round 2 with its one crossing.
		nudgeAll(1);
		JOptionPane pane = answerDialog();
		String result = "Player Two (Blue) won! Congratulations!";
		assertTrue(pane.getMessage().toString().endsWith(
				"Result of Round 2: 1 intersections (Player Two (Blue))\n\n" + result));
		assertTrue(Arrays.asList("Yay!", "I know i'm great!", "Yeah!", "I did it!")
				.contains(pane.getOptions()[0]));
		assertEquals("Game Over: " + result + " - Press New Game to start a New Game",
				status.getText());
		assertTrue(toasts().contains("Player Two (Blue) had 1 intersections. - " + result));
	}

	@Test
	public void resizeKeepsTheGameCentred() throws Exception {
		startGame("4");
		answerDialog();
		onEdt(() -> {
			frame.setSize(700, 500);
			frame.validate();
		});
		// A second pass lets events that the resize queued, such as the board's own resize, run
		// before Mapper is read.
		onEdt(() -> {
		});
		assertEquals(board.getWidth() / 2, Mapper.getCenterX(), 0);
		assertEquals(board.getHeight() / 2, Mapper.getCenterY(), 0);
		Node n = nodes().get(1);
		assertShows(Color.GREEN, n.getCoord());
		drag(n, 5, 5);
		assertTrue(n.isMoved());
		assertEquals(5, n.getCoord().getX(), 0);
	}

}
