/*
 * Static translation between logical coordinates, whose origin is the drawing centre, and
 * whiteboard pixels, using half the whiteboard's width and height as offsets. setWhiteboard must
 * run before init, and the to and from methods invert each other.
 */
package gdg;

public class Mapper {

	// ===========================================================
	// Fields
	// ===========================================================

	private static Whiteboard whiteboard = null;
	private static float centerX = 0;
	private static float centerY = 0;

	// ===========================================================
	// Methods
	// ===========================================================

	public static void setWhiteboard(Whiteboard whiteboard) {
		Mapper.whiteboard = whiteboard;
		init();
	}

	public static void init() {
		// Integer halving means a 1201-pixel width gives a centre of 600.
		centerX = whiteboard.getWidth() / 2;
		centerY = whiteboard.getHeight() / 2;
	}

	public static float toScreenX(float x) {
		return x + centerX;
	}

	public static float getCenterX() {
		return centerX;
	}

	public static void setCenterX(float centerX) {
		Mapper.centerX = centerX;
	}

	public static float getCenterY() {
		return centerY;
	}

	public static void setCenterY(float centerY) {
		Mapper.centerY = centerY;
	}

	public static float toScreenY(float y) {
		return y + centerY;
	}

	public static float fromScreenX(float x) {
		return x - centerX;
	}

	public static float fromScreenY(float y) {
		return y - centerY;
	}

}
