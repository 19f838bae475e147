/*
 * Swing entry point that builds a window with the Whiteboard in the centre, a status label above,
 * and a node-count field with a New Game button below. Pressing the button parses the field and
 * builds a Game sized to the whiteboard's current width and height, then hands it to the
 * whiteboard. Resizing the whiteboard only recentres Mapper.
 */
package gdg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GraphDroidGame {

	// ===========================================================
	// Game static
	// ===========================================================

	public static final int defaultNodeAmount = 10;
	/**
	 * The constructor replaces this with the running jar's name before initStatus copies it into
	 * the label, so that call order matters.
	 */
	public static String APPNAME = "GraphDroid Game";

	// ===========================================================
	// Fields
	// ===========================================================

	private Whiteboard wb = null;
	private JLabel status = null;
	private JTextField nodeAmount = null;
	private Texter texter = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public static void main(String args[]) {
		new GraphDroidGame();
	}

	public GraphDroidGame() {

		APPNAME = getRunningJarName();
		JFrame window = new JFrame();

		// init components
		wb = initWhiteboard();
		status = initStatus();
		// The Texter wraps the status label and is shared with every Game created later.
		texter = new Texter(status);

		// combine components
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout());
		content.add(wb, BorderLayout.CENTER);
		content.add(status, BorderLayout.NORTH);
		content.add(initOptionPane(), BorderLayout.SOUTH);

		// apply on window
		window.setContentPane(content);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setBounds(50, 50, 1200, 650);
		window.setTitle(APPNAME);
		window.setVisible(true);

	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void initGame(int nodeAmount) {
		// Node positions use the whiteboard size at this moment; later resizes move the centre but
		// keep the radius.
		Game game = new Game(wb.getWidth(), wb.getHeight(), nodeAmount, texter);
		wb.setGame(game);
		wb.invalidate();
		wb.repaint();
	}

	private Component initOptionPane() {
		this.nodeAmount = new JTextField(10);
		this.nodeAmount.setText(Integer.toString(defaultNodeAmount));
		JButton start = new JButton("New Game");

		start.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					int number = Integer.parseInt(nodeAmount.getText());
					initGame(number);
				} catch (Exception e) {
					texter.showDialog(nodeAmount.getText()
							+ " is no Integer. "
							+ "Please enter an Integer into the text field next"
							+ " to the New Game button.", "I'll do that");
				}
			}
		});

		JPanel options = new JPanel();
		options.setLayout(new FlowLayout());
		options.setBackground(Whiteboard.BACKGROUND_COLOR);
		options.add(new JLabel("Node Count: "));
		options.add(nodeAmount);
		options.add(start);
		return options;
	}

	private JLabel initStatus() {
		JLabel status = new JLabel(APPNAME);
		status.setHorizontalAlignment(JLabel.CENTER);
		status.setOpaque(true);
		status.setBackground(Whiteboard.BACKGROUND_COLOR);
		return status;
	}

	private Whiteboard initWhiteboard() {
		Whiteboard wb = new Whiteboard();
		wb.addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent arg0) {
			}

			@Override
			public void componentResized(ComponentEvent arg0) {
				// Recomputes the centre offset from the new size so the ring stays centred.
				Mapper.init();
				wb.repaint();

			}

			@Override
			public void componentMoved(ComponentEvent arg0) {
			}

			@Override
			public void componentHidden(ComponentEvent arg0) {
			}
		});
		// Registering here makes Mapper read the size at once, which is still zero before Swing
		// lays the component out; componentResized corrects it.
		Mapper.setWhiteboard(wb);
		return wb;
	}

	/**
	 * Derives the title from the class resource URL. Inside a jar, the path segment containing
	 * "!", such as My%20Game.jar!, loses its last five characters and is URL-decoded to My Game.
	 * Anywhere else, the fixed default is returned.
	 */
	public String getRunningJarName() {
		String className = getClass().getName().replace('.', '/');
		String classJar = getClass()
				.getResource("/" + className + ".class")
				.toString();

		if (classJar.startsWith("jar:")) {
			String[] vals = classJar.split("/");
			for (String val : vals) {
				if (val.contains("!")) {
					// strip ".jar!" from the jar file name
					String toReturn = val.substring(0, val.length() - 5);
					try {
						return URLDecoder.decode(toReturn, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return "GraphDroid Game";
	}
}
