/*
 * Static float geometry for the game: segment intersection, signed point-to-line distance,
 * projection parameters and signed angles, plus arc and arrowhead drawing parameters built from
 * two endpoints. No state is shared. getAngle takes its sign from pointDistanceFromLine,
 * getArcParameter and getArrowParameter build on getAngle, and the Edge overload of
 * doLinesIntersect unwraps the endpoint coordinates.
 */
package gdg;

import gdg.graph.Edge;

public class Calc {

	// ===========================================================
	// calc static
	// ===========================================================

	// Float:
	public static final float FLOAT_ZERO_EPSILON = 0.001f;

	public static Coord getCenterCoord(Coord c1, Coord c2) {
		if (c1 != null && c2 != null) {
			return new Coord(c1.getX() + (c2.getX() - c1.getX()) / 2, c2.getY()
					+ (c1.getY() - c2.getY()) / 2);
		}
		return null;
	}

	public static float maxValue(float f1, float f2) {
		return (f1 >= f2) ? f1 : f2;
	}

	public static float minValue(float f1, float f2) {
		return (f1 <= f2) ? f1 : f2;
	}

	/**
	 * Returns the angle at l1 between the rays l1→l2 and l1→p, in radians, from the arc cosine of
	 * the normalised dot product, negated when the side value is positive. Example: l1=(0,0),
	 * l2=(1,0), p=(0,1) gives acos(0)=π/2, and the side value is −1/√2, so +π/2 is returned. If l1
	 * coincides with l2 or p, a length is zero and the result is NaN.
	 */
	public static float getAngle(Coord l1, Coord l2, Coord p) {
		if ((l2.getX() == p.getX()) && (l2.getY() == p.getY())) {
			return 0;
		}
		// x y tripel1
		float a1 = l2.getX() - l1.getX();
		float a2 = l2.getY() - l1.getY();
		// x y tripel2
		float b1 = p.getX() - l1.getX();
		float b2 = p.getY() - l1.getY();

		// Längen der Vektoren
		float a = (float) Math.sqrt(a1 * a1 + a2 * a2);
		float b = (float) Math.sqrt(b1 * b1 + b2 * b2);

		// welche Seite der Geraden?
		float s = pointDistanceFromLine(l1, l2, p);

		// inverscosinos
		float angle = (float) Math.acos((a1 * b1 + a2 * b2) / (a * b));
		if (s > 0) {
			angle = -angle;
		}
		return angle;
	}

	/**
	 * The second segment is moved so its start sits on line1From, and only its moved end feeds
	 * getAngle. The test passes when the two directions differ by at most tolerance radians, so
	 * opposite directions give about π and fail.
	 */
	public static boolean linesAreParallelAndSameDirection(Coord line1From,
			Coord line1To, Coord line2From, Coord line2To, float tolerance) {
		float x1 = line1From.getX();
		float y1 = line1From.getY();
		float x3 = line2From.getX();
		float y3 = line2From.getY();
		float x4 = line2To.getX();
		float y4 = line2To.getY();

		float dx = x1 - x3;
		float dy = y1 - y3;

		Coord line2FromNew = new Coord(x3, y3);
		Coord line2ToNew = new Coord(x4, y4);
		line2FromNew.shift(dx, dy);
		line2ToNew.shift(dx, dy);

		float angle = getAngle(line1From, line1To, line2ToNew);

		if (Math.abs(angle) <= tolerance) {
			return true;
		}
		return false;
	}

	public static boolean doLinesIntersect(Edge edge1, Edge edge2) {
		return Calc.doLinesIntersect(edge1.getStart().getCoord(),
				edge1.getEnd().getCoord(), edge2.getStart().getCoord(),
				edge2.getEnd().getCoord());
	}

	/**
	 * ua and ub are the fractions along each segment at which their infinite lines cross, and both
	 * must lie in the closed range [0,1]. Example: (0,0)–(2,2) against (0,2)–(2,0) gives denom −8
	 * and ua = ub = 0.5, so the result is true.
	 */
	public static boolean doLinesIntersect(Coord line1From, Coord line1To,
			Coord line2From, Coord line2To) {

		float x1 = line1From.getX();
		float y1 = line1From.getY();
		float x2 = line1To.getX();
		float y2 = line1To.getY();
		float x3 = line2From.getX();
		float y3 = line2From.getY();
		float x4 = line2To.getX();
		float y4 = line2To.getY();

		float denom = ((y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1));
		// The epsilon is absolute, not scaled by segment length, and parallel or collinear pairs
		// return false even when they overlap.
		boolean parallelLines = floatEqualsZero(denom);

		if (!parallelLines) {
			float ua = (x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3);
			ua = ua / denom;
			float ub = (x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3);
			ub = ub / denom;
			if (isInRange(ua, 0f, 1f) && isInRange(ub, 0f, 1f)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean floatEqualsZero(float x) {
		return (-FLOAT_ZERO_EPSILON <= x && x <= FLOAT_ZERO_EPSILON) ? true
				: false;
	}

	public static boolean isInRange(float value, float from, float to) {
		if (value >= from && value <= to) {
			return true;
		}
		return false;
	}

	public static boolean isInRange(int value, int from, int to) {
		if (value >= from && value <= to) {
			return true;
		}
		return false;
	}

	// signed distance of p from the line l1-l2; the sign tells the side
	public static float pointDistanceFromLine(Coord p, Coord l1, Coord l2) {
		if (l1.equals(l2)) {
			return Float.NEGATIVE_INFINITY;
		}
		float lineLength = l1.distance(l2);
		float ax = l1.getX();
		float ay = l1.getY();
		float bx = l2.getX();
		float by = l2.getY();
		float cx = p.getX();
		float cy = p.getY();
		// This is the cross product of (l2−l1) and (l1−p), divided by the line length to give a
		// perpendicular distance. Example: p=(0,1), l1=(0,0), l2=(2,0) gives −2/2 = −1.
		float s = (ay - cy) * (bx - ax) - (ax - cx) * (by - ay);
		s = s / lineLength;
		return s;
	}

	/**
	 * Returns the projection parameter of p on l1→l2: 0 at l1, 1 at l2, and outside [0,1] beyond
	 * either end. Example: p=(1,5), l1=(0,0), l2=(2,0) gives 2/4 = 0.5. Equal l1 and l2 give NaN.
	 */
	public static float coordIsNearLineCalcR(Coord p, Coord l1, Coord l2) {
		float lineLength = l1.distance(l2);
		float lineLengthSqr = lineLength * lineLength;
		float ax = l1.getX();
		float ay = l1.getY();
		float bx = l2.getX();
		float by = l2.getY();
		float cx = p.getX();
		float cy = p.getY();
		float r = (cx - ax) * (bx - ax) + (cy - ay) * (by - ay);
		r = r / lineLengthSqr;
		return r;
	}

	public static boolean coordIsNearLine(Coord p, Coord l1, Coord l2,
			float tolerance, boolean lineIsSegment) {
		float r = coordIsNearLineCalcR(p, l1, l2);

		return coordIsNearLine(p, l1, l2, tolerance, lineIsSegment, r);
	}

	public static boolean coordIsNearLine(Coord p, Coord c1, Coord c2,
			float tolerance, boolean lineIsSegment, float r) {
		if ((0 <= r && r <= 1) || !lineIsSegment) {
			// At this point the point projects onto the segment,
			// or the line is not treated as a segment

			float s = pointDistanceFromLine(p, c1, c2);

			if (-tolerance <= s && s <= tolerance) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * A null coordinate or a non-positive tolerance means there is no constraint, so the check
	 * passes.
	 */
	public static boolean isInTolerance(Coord c1, Coord c2, float tolerance) {
		if (c1 == null || c2 == null || tolerance <= 0) {
			return true;
		} else {
			if (c1.distance(c2) <= tolerance) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Fits an arc through r and end whose apex lies distanceToLine from the chord, using radius =
	 * (h² + d²)/(2d), where h is the half chord and d that distance. The centre is the chord
	 * midpoint moved radius − d along a perpendicular. Example: r=(0,0), end=(4,0), d=1 gives
	 * radius 2.5, centre (2,1.5), box (−0.5,−1) to (4.5,4) and width 2·asin(0.8) ≈ 106.3°. A zero
	 * distanceToLine divides by zero.
	 */
	public static float[] getArcParameter(float distanceToLine, Coord r,
			Coord end) {

		float[] parameter = new float[9]; // 0: left
		// 1: top
		// 2: right
		// 3: bottom
		// 4: degree center
		// 5: degree width
		// 6 coord center x
		// 7 coord center y
		// 8 coord radius
		if (r.equals(end)) {
			// Equal endpoints give a full 360° loop whose box rises 2·distanceToLine above r.
			parameter[0] = r.getX() - distanceToLine;
			parameter[1] = r.getY() - 2 * distanceToLine;
			parameter[2] = r.getX() + distanceToLine;
			parameter[3] = r.getY();
			parameter[4] = 90;
			parameter[5] = 360;
			parameter[6] = r.getX();
			parameter[7] = r.getY();
			parameter[8] = distanceToLine;
			return parameter;
		}

		// gerade halbiert s
		float a1 = (end.getX() - r.getX()) / 2;
		float a2 = (end.getY() - r.getY()) / 2;

		float r1 = 0;
		float r2 = 0;

		// halber abstand von r und end
		float halfCoordDistance = (float) Math.sqrt(a1 * a1 + a2 * a2);

		// kreisradius
		float radius = (halfCoordDistance * halfCoordDistance + distanceToLine
				* distanceToLine)
				/ (2 * distanceToLine);

		// distance of the centre from the chord midpoint
		float centerDistance = radius - distanceToLine;

		// r1 (x) und r2 (y) vom mittelpunkt des kreises berechnen
		if (Math.abs(a1) > 0.0001) {
			// r1 = −a2·r2/a1 makes the offset perpendicular to the half chord (a1, a2), and the
			// square root sets its length to centerDistance.
			r2 = (float) Math.sqrt(centerDistance * centerDistance / (1 + (a2 * a2) / (a1 * a1)));

			r1 = -(a2 * r2) / a1;
			// The sign of a1 picks the side, so swapping r and end puts the centre on the other
			// side of the chord.
			r1 = Math.signum(a1) * r1;
			r2 = Math.signum(a1) * r2;
		} else {
			// A nearly vertical chord would divide by a tiny a1, so the axes swap roles and a2
			// becomes the divisor.
			r1 = (float) Math.sqrt(centerDistance * centerDistance / (1 + (a1 * a1) / (a2 * a2)));
			r2 = -(a1 * r1) / a2;
			r1 = -Math.signum(a2) * r1;
			r2 = -Math.signum(a2) * r2;

		}

		r1 = r1 + r.getX() + a1;
		r2 = r2 + r.getY() + a2;

		Coord c = new Coord(r1, r2);
		// kreisradius
		radius = c.distance(r);

		// öffnungswinkel (breite bogen)
		float theta = (float) Math.asin(halfCoordDistance / radius);
		float angleWidth = (float) Math.toDegrees(2 * theta);

		float cdegree = (float) Math.toDegrees(getAngle(c,
				new Coord(c.getX() + radius, c.getY()), r));

		float bottom = r2 + radius;
		float left = r1 - radius;
		float right = r1 + radius;
		float top = r2 - radius;

		parameter[0] = Math.min(left, right);// left
		parameter[1] = Math.min(top, bottom);// top
		parameter[2] = Math.max(left, right);// right
		parameter[3] = Math.max(bottom, top);// bottom
		parameter[4] = cdegree;
		parameter[5] = angleWidth;

		parameter[6] = r1;
		parameter[7] = r2;
		parameter[8] = radius;
		return parameter;
	}

	/**
	 * The tip is the point radius away from end and nodesize away from r, found as a two-circle
	 * intersection; of the two candidates, the one with positive signed distance from end→r is
	 * kept. The result holds the tip x and y, then two wing points 30 units from the tip. Circles
	 * that do not meet give NaN from the square root.
	 */
	public static float[] getArrowParameter(Coord r, Coord end, float radius,
			float nodesize) {
		float[] parameter = new float[6];

		float d = end.distance(r);
		// a is the distance from end toward r to the line through both intersections, and h is
		// half the distance between them.
		float a = (radius * radius - nodesize * nodesize + d * d) / (2 * d);
		float h = (float) Math.sqrt(radius * radius - a * a);
		float xof = h * (r.getY() - end.getY()) / d;
		float yof = -h * (r.getX() - end.getX()) / d;

		float x2 = end.getX() + a * (r.getX() - end.getX()) / d;
		float y2 = end.getY() + a * (r.getY() - end.getY()) / d;

		Coord intersection1 = new Coord(x2 + xof, y2 + yof);
		Coord intersection2 = new Coord(x2 - xof, y2 - yof);
		Coord intersection = null;

		float s = pointDistanceFromLine(intersection1, end, r);
		if (s > 0) {
			intersection = intersection1;
		} else {
			intersection = intersection2;
		}

		float angle = getAngle(end, new Coord(end.getX() + nodesize,
				end.getY()), intersection);

		float angle1 = angle + (float) Math.toRadians(-110);
		float angle2 = angle + (float) Math.toRadians(-70);

		float px = 30;

		float p1x = (float) (px * Math.cos(angle1));
		float p1y = (float) (px * Math.sin(angle1));

		float p2x = (float) (px * Math.cos(angle2));
		float p2y = (float) (px * Math.sin(angle2));

		p1x += intersection.getX();
		p2x += intersection.getX();
		p1y += intersection.getY();
		p2y += intersection.getY();

		parameter[0] = intersection.getX();
		parameter[1] = intersection.getY();

		parameter[2] = p1x;
		parameter[3] = p1y;
		parameter[4] = p2x;
		parameter[5] = p2y;

		return parameter;
	}

}
