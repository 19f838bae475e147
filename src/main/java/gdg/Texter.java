package gdg;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Tells the players what happens: the status line, a modal dialog with one button and a toast that
 * goes away by itself.
 */
public class Texter {

	// ===========================================================
	// Texter static
	// ===========================================================

	private static final int TOAST_MILLIS = 3000;

	// ===========================================================
	// Fields
	// ===========================================================

	private JLabel status = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Texter(JLabel status) {
		this.status = status;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setStatus(String text) {
		status.setText(text);
	}

	/**
	 * Blocks until the player presses the one button, which bears the given label.
	 */
	public void showDialog(String message, String button) {
		// Modal: returns only once the player presses the button or closes the dialog. Passing the
		// label as the only option and as the initial value makes that button the default. The
		// dialog centres on the window that holds the status label.
		JOptionPane.showOptionDialog(status.getTopLevelAncestor(), message,
				GraphDroidGame.APPNAME, JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, new Object[] { button }, button);
	}

	/**
	 * Shows the text in a small window over the game window for TOAST_MILLIS.
	 */
	public void toast(String text) {
		// Owned by the game window, so the toast stays above it and is disposed along with it.
		final JWindow window = new JWindow(SwingUtilities.getWindowAncestor(status));
		JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		label.setOpaque(true);
		label.setBackground(Color.DARK_GRAY);
		label.setForeground(Color.WHITE);
		window.add(label);
		// Sizes the window to the label plus its 10 px top/bottom and 20 px left/right border
		// before it is centred.
		window.pack();
		window.setLocationRelativeTo(window.getOwner());
		window.setVisible(true);

		// Each call gets its own window and timer, so overlapping toasts close on their own
		// schedules. The Swing timer runs dispose on the event thread.
		Timer timer = new Timer(TOAST_MILLIS, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				window.dispose();
			}
		});
		// Without this the timer would keep firing every TOAST_MILLIS after the window is gone.
		timer.setRepeats(false);
		timer.start();
	}

}
