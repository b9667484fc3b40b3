/*
 * Tests the geometry solvers through one pattern: set some inputs, check isValid, run calculate,
 * then read numeric or formatted results. Text getters return strings with the unit appended, such
 * as 米, ° or 立方米. Between cases, reset clears the inputs on the same instance.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryRulesTest {

    @Test
    public void rightTriangleSolverBranches() {
        RightTriangleSolver s = new RightTriangleSolver();
        s.setSideB(4);
        s.setHypotenuse(5);
        assertTrue(s.isValid());
        // With b = 4 and c = 5 the missing leg is sqrt(25 - 16) = 3, and the altitude to the
        // hypotenuse is a·b/c = 12/5 = 2.4.
        assertTrue(s.calculate());
        assertEquals(3, s.getSideA(), 1e-9);
        assertEquals("2.4米", s.getAltitude());

        s.reset();
        s.setHypotenuse(5);
        s.setAngleA(53.13);
        assertTrue(s.calculate());
        // a = 5·sin(53.13°) ≈ 3.0000; the angle is rounded, so the tolerance is loosened to 1e-3.
        assertEquals(3, s.getSideA(), 1e-3);

        // A leg longer than the hypotenuse has no triangle.
        s.reset();
        s.setSideA(6);
        s.setHypotenuse(5);
        assertFalse(s.calculate());

        // Exactly two values are needed.
        s.reset();
        s.setSideA(3);
        assertFalse(s.isValid());
        s.setSideB(4);
        s.setHypotenuse(5);
        // Adding a third value makes the input invalid again, even though 3, 4 and 5 are
        // consistent.
        assertFalse(s.isValid());
    }

    @Test
    public void regularPolygonAndRectangle() {
        RegularPolygon p = new RegularPolygon();
        p.setSideCount(6);
        p.setCircumradius(1);
        assertTrue(p.isValid());
        assertTrue(p.calculate());
        // For a hexagon, side = 2·R·sin(180°/6) = 2·1·0.5 = 1, and the interior angle is (6 -
        // 2)·180/6 = 120.
        assertEquals(1, p.getSideLength(), 1e-9);
        assertEquals("120°", p.getInteriorAngle());
        p.setApothem(1);
        // Setting the apothem after the circumradius gives two size inputs, and that combination
        // fails validation.
        assertFalse(p.isValid());

        RightTriangle r = new RightTriangle();
        r.setLegA(3);
        // One leg alone is not enough input.
        assertFalse(r.isValid());
        r.setLegB(4);
        assertTrue(r.calculate());
        // Expected values: 14 = 2·(3 + 4) and 5 = sqrt(9 + 16).
        assertEquals("14米", r.getPerimeter());
        assertEquals("5米", r.getHypotenuse());
    }

    @Test
    public void triangleWithTwoSidesAndIncludedAngleFindsAnObtuseAngle() {
        // a = 10, b = 3 with C = 30: the angle opposite a is about 138.5°, past asin's reach.
        TriangleSolver t = new TriangleSolver();
        t.setSideA(10);
        t.setSideB(3);
        t.setAngleC(30);
        assertTrue(t.isValid());
        assertTrue(t.calculate());
        // By the law of cosines, c² = 100 + 9 - 60·cos30° ≈ 57.04, so c ≈ 7.552. Then cos A = (9 +
        // 57.04 - 100)/(2·3·7.552) ≈ -0.7495, which gives A ≈ 138.54°.
        assertEquals(138.54, t.getAngleA(), 0.01);
        assertEquals(180, t.getAngleA() + t.getAngleB() + t.getAngleC(), 1e-6);
    }

    @Test
    public void circularSegmentBeyondAHalfCircle() {
        // Sagitta 15 on radius 10: the arc spans 2·acos(-0.5) = 240°.
        CircularSegmentSolver s = new CircularSegmentSolver();
        s.setRadius(10);
        s.setSagitta(15);
        assertTrue(s.calculate());
        assertEquals(240, s.getAngle(), 0.01);

        // Arc and chord of the same 240° segment: the angle follows the arc, not asin of the chord.
        CircularSegmentSolver a = new CircularSegmentSolver();
        a.setArc(41.8879);
        a.setChord(17.3205);
        assertTrue(a.calculate());
        // 41.8879 ≈ 10·4.18879 (240° in radians) and 17.3205 ≈ 2·10·sin120°, which imply a radius
        // of 10. Both inputs are rounded, so the expected angle has a 0.5° tolerance.
        assertEquals(240, a.getAngle(), 0.5);
    }

    @Test
    public void wedgeAndSphereVolumes() {
        WedgeVolumeCalculator w = new WedgeVolumeCalculator();
        w.setTopLength(3);
        w.setBottomLength(4);
        w.setWidth(2);
        // Three of the four dimensions do not make the input valid; the height is still needed.
        assertFalse(w.isValid());
        w.setHeight(6);
        assertTrue(w.calculate());
        // Expected volume: width·height·(2·bottom + top)/6 = 2·6·(8 + 3)/6 = 22.
        assertEquals("22立方米", w.getVolumeText());

        Sphere s = new Sphere();
        s.setDiameter(100);
        assertTrue(s.calculate());
        // π·d³/6 with d = 100 gives 523598.7756.
        assertEquals(523598.7756, s.getVolume(), 1e-3);
        s.reset();
        s.setVolume(500);
        assertTrue(s.calculate());
        // d = cbrt(6·500/π) ≈ 9.8475, and the surface area π·d² ≈ 304.6474 follows from that
        // diameter.
        assertEquals(9.8475, s.getDiameter(), 1e-4);
        assertEquals(304.6474, s.getSurfaceArea(), 1e-4);
    }
}
