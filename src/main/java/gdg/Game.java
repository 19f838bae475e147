/*
 * Runs a two-round match on a ring graph: each checkGameState call recounts edge crossings and
 * passes the turn, and a round ends once every node reports being moved. Player one opens round
 * one and player two opens round two on a fresh ring, and each opener is told to maximise
 * crossings. The round-one count is kept; fewer crossings in round two mean player one wins, and
 * equal counts are a draw. Status text, toasts and dialogs all go through the Texter.
 */
package gdg;

import gdg.graph.Edge;
import gdg.graph.Graph;
import gdg.graph.Node;

import java.awt.Color;
import java.util.Random;

public class Game {

	private int width = 0;
	private int height = 0;
	private int nodeAmount = 0;

	private float border = 50;
	private Graph graph = null;
	private Texter texter = null;

	private String[] startButtons = { "Let's go!", "Bring it on!", "Here I go!",
			"Watch me!" };
	private String[] winButtons = { "Yay!", "I know i'm great!", "Yeah!",
			"I did it!" };
	private String[] drawButtons = { "Here we go again!", "Rematch! Now!",
			"So close ...", "Fair match!" };
	private String[] playerNames = { "Player One (Green)", "Player Two (Blue)" };
	private Color[] playerColors = { Color.GREEN, Color.BLUE };
	private int currentPlayer = 0;
	private Color currentColor = playerColors[currentPlayer];
	private int currentIntersections = 0;
	private int roundNumber = 1;
	/**
	 * Holds the round-one count for the final comparison and the round-two dialogs.
	 */
	private int resultRound1 = 0;

	public Game(int width, int height, int nodeAmount, Texter texter) {
		// texter must be set before forcePlayer, which writes the status line at once.
		this.texter = texter;
		this.width = width;
		this.height = height;
		this.nodeAmount = nodeAmount;
		forcePlayer(0);
		roundNumber = 1;
		resultRound1 = 0;
		startNewRound();
	}

	public void startNewRound() {
		this.graph = new Graph();
		createGraph();
		currentIntersections = 0;
		updateStatusText();
		showStartDialog();
	}

	private int calcIntersections() {
		int intersections = 0;
		for (Edge e : graph.getEdges()) {
			for (Edge toCheck : graph.getEdges()) {
				if (e != toCheck && Calc.doLinesIntersect(e, toCheck)) {
					intersections++;
				}
			}
		}
		// Example for the starting ring of 10 nodes, if only the 10 shared endpoints register: the
		// ordered double loop finds 20 hits, halved to 10, minus 10 nodes gives 0.
		return intersections / 2 - graph.getNodes().size(); // /2 << jede linie schnittpunkt doppelt
		// -node.size() << "exclude" adjacent (zu nhem) schnittpunkte: an jedem punkt treffen sich 2 linien
	}

	public void checkGameState() {
		// The count is stored before forcePlayer so that the status line it writes shows the new
		// value.
		this.currentIntersections = calcIntersections();
		forcePlayer((currentPlayer + 1) % 2);
		for (Node n : graph.getNodes()) {
			if (!n.isMoved()) {
				return;
			}
		}

		String toastText = currentIntersections + " intersections";

		// Game Over
		if (this.roundNumber == 1) {
			// End Round 1 - Start round 2
			resultRound1 = currentIntersections;
			this.roundNumber++;
			toastText = this.playerNames[0] + " had "
					+ this.currentIntersections + " intersections.";
			// Start Round 2
			forcePlayer(1);
			// startNewRound shows the round-two start dialog, while the toast at the end still
			// reports player one's result.
			startNewRound();

		} else {
			// End of Round 2 - End Game
			toastText = this.playerNames[1] + " had "
					+ this.currentIntersections + " intersections. - ";

			String result;
			boolean draw = false;
			if (this.currentIntersections == this.resultRound1) {
				draw = true;
				result = "Draw! You should have a rematch!";
			} else if (this.currentIntersections < resultRound1) {
				result = this.playerNames[0] + " won! Congratulations!";
			} else {
				result = this.playerNames[1] + " won! Congratulations!";
			}
			toastText += result;
			texter.setStatus("Game Over: " + result
					+ " - Press New Game to start a New Game");
			showEndDialog(result, draw);
			roundNumber = 1;
		}
		texter.toast(toastText);
	}

	private void forcePlayer(int player) {
		currentPlayer = player;
		currentColor = playerColors[player];
		updateStatusText();
	}

	private void updateStatusText() {
		texter.setStatus("Round " + roundNumber + " - "
				+ playerNames[currentPlayer] + "'s Turn - "
				+ currentIntersections + " intersections so far!");
	}

	private void showStartDialog() {
		// Display currentPlayer starting message
		String message = "Round " + roundNumber + "\n\n";
		message += playerNames[currentPlayer]
				+ " has to maximize the number of intersections between the edges while the other Player has to minimize them!\n\n";
		if (roundNumber > 1) {
			message += "Result of Round 1: " + resultRound1
					+ " intersections (" + this.playerNames[0] + ")\n\n";
			message += "Beat that " + playerNames[currentPlayer] + "!";
		} else {
			message += "Go for it " + playerNames[currentPlayer] + "!";
		}
		texter.showDialog(message,
				startButtons[new Random().nextInt(startButtons.length)]);
	}

	private void showEndDialog(String result, boolean draw) {
		// Display final result message
		String message = "Round " + roundNumber + "\n\n";
		message += "Result of Round 1: " + resultRound1
				+ " intersections (" + this.playerNames[0] + ")\n";
		message += "Result of Round 2: " + currentIntersections
				+ " intersections (" + this.playerNames[1] + ")\n\n";
		message += result;
		String[] buttons = draw ? drawButtons : winButtons;
		texter.showDialog(message, buttons[new Random().nextInt(buttons.length)]);
	}

	/**
	 * Places nodeAmount nodes on a circle around the origin by rotating (0, radius) by
	 * 2π·i/nodeAmount, then links each node to the next and the last back to the first. The radius
	 * halves the smaller dimension as an integer and subtracts the border: width 801 and height
	 * 600 give 300 − 50 = 250. Mapper's centre offset then places the ring on screen.
	 */
	private void createGraph() {
		Coord center = new Coord(0, 0);
		graph = new Graph();
		float radius = Math.min(width, height) / 2 - border;
		System.out.println("width:" + width);
		System.out.println("height:" + height);
		System.out.println("Math.min(width, height):" + Math.min(width, height));

		System.out.println("radius:" + radius);
		System.out.println();

		Node[] nodes = new Node[nodeAmount];
		for (int i = 0; i < nodeAmount; i++) {
			float phi = 2 * (float) Math.PI / nodeAmount * i;
			Coord newCoord = new Coord(0, radius);
			newCoord.rotate(center, phi);
			nodes[i] = new Node(newCoord);
			graph.getNodes().add(nodes[i]);
		}

		for (int i = 0; i < nodeAmount; i++){
			graph.getEdges().add(
					new Edge(nodes[i], nodes[(i + 1) % nodeAmount]));
		}
	}

	public Graph getGraph() {
		return graph;
	}

	public Color getCurrentColor() {
		return currentColor;
	}

}
