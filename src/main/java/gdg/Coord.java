/*
 * Mutable 2D point in logical coordinates whose origin is the drawing centre; getScreenX and
 * getScreenY add the offsets Mapper holds, while shift, scale and rotate change the point in
 * place.
 */
package gdg;

public class Coord {

	// ===========================================================
	// Fields
	// ===========================================================

	private float x = 0;
	private float y = 0;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Coord() {
	}

	public Coord(float x, float y) {
		this.x = x;
		this.y = y;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean equals(Coord coord) {
		// This overloads rather than overrides Object.equals and compares exact float values, so
		// collections calling equals(Object) still compare identity.
		if (this.x == coord.getX() && this.y == coord.getY()) {
			return true;
		} else {
			return false;
		}
	}

	public Coord clone() {
		return new Coord(this.x, this.y);
	}

	public float distance(Coord c) {
		float dx = (this.x - c.getX());
		float dy = (this.y - c.getY());
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getScreenX() {
		return Mapper.toScreenX(x);
	}

	public float getScreenY() {
		return Mapper.toScreenY(y);
	}

	// ===========================================================
	// Methods
	// ===========================================================



	public void shift(float dx, float dy) {
		this.x += dx;
		this.y += dy;
	}

	public void shift(Coord c) {
		this.x += c.getX();
		this.y += c.getY();
	}

	public void shiftRelative(float relative) {
		this.x = this.x * relative;
		this.y = this.y * relative;
	}

	/**
	 * Rotates about the origin by angle radians; for example, (0, 5) turned by π/2 becomes (−5,
	 * 0).
	 */
	private void rotate(float angle) {// around 0,0
		float xOld = this.x;
		float yOld = this.y;
		this.x = (float) ((xOld * Math.cos(angle)) - (yOld * Math.sin(angle)));
		this.y = (float) ((xOld * Math.sin(angle)) + (yOld * Math.cos(angle)));
	}

	public void rotate(Coord center, float angle) {
		// Rotating about itself changes nothing, and shifting by its own, already changing,
		// coordinates would lose the position, so that case is skipped.
		if (center != this) {
			this.shift(-center.getX(), -center.getY());
			this.rotate(angle);
			this.shift(center.getX(), center.getY());
		}
	}

}
