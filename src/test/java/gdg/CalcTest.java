package gdg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The arc fit: its circle passes through both ends and stands the given height above the chord.
 */
public class CalcTest {

	// ==== Arc ====

	@Test
	public void fitsTheArcToItsChordAndHeight() {
		// A height of half the chord gives a half circle around the chord's midpoint.
		float[] half = Calc.getArcParameter(5, new Coord(0, 0), new Coord(10, 0));
		// Indices 6, 7 and 8 hold the centre x, the centre y and the radius. Here the centre is
		// (5, 0) and the radius 5.
		assertEquals(5, half[6], 0.001);
		assertEquals(0, half[7], 0.001);
		assertEquals(5, half[8], 0.001);

		// A vertical chord takes the same centre as one that leans a hair off it.
		float[] vertical = Calc.getArcParameter(2, new Coord(0, 0), new Coord(0, 10));
		// The x of 0.001 keeps this chord off vertical, so the general case is compared against
		// the vertical one.
		float[] leaning = Calc.getArcParameter(2, new Coord(0, 0), new Coord(0.001f, 10));
		assertEquals(leaning[6], vertical[6], 0.01);
		assertEquals(leaning[7], vertical[7], 0.01);
		// Half-chord 5 and height 2 give a radius of (5² + 2²) / (2 · 2) = 29/4 = 7.25.
		assertEquals((25 + 4) / 4f, vertical[8], 0.001);
	}
}
