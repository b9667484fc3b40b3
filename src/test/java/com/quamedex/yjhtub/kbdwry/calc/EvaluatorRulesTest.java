/*
 * Plain JUnit checks of the two evaluators, with no Android runner. ExpressionEvaluator.evaluate
 * returns a two-element array: the shown text, then "true" or "false" for whether a value came
 * out. FormulaFunction substitutes x into a formula, and evaluateAt returns NaN whenever no number
 * results.
 */
package com.quamedex.yjhtub.kbdwry.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamedex.yjhtub.kbdwry.util.calc.ExpressionEvaluator;
import com.quamedex.yjhtub.kbdwry.view.ploatboard.FormulaFunction;

import org.junit.Test;

/** The rules of the calculator's evaluator and of the plotter's. */
public class EvaluatorRulesTest {

    /**
     * Requires both elements to match exactly, the result text and "true"; the expression doubles
     * as the failure message.
     */
    private static void ok(String expected, String expression) {
        assertArrayEquals(expression, new String[]{expected, "true"}, ExpressionEvaluator.evaluate(expression));
    }

    private static void bad(String expression) {
        // Checks only the flag; the message text for bad input is checked separately below.
        assertEquals(expression, "false", ExpressionEvaluator.evaluate(expression)[1]);
    }

    @Test
    public void calculatorPrecedenceAndSigns() {
        ok("14", "2+3*4");
        ok("20", "(2+3)*4");
        ok("1", "8/4/2");
        // Powers group from the right, 2^(3^2) = 2^9 = 512. In -2^2 the power is taken before the
        // minus, giving -4.
        ok("512", "2^3^2");
        ok("-4", "-2^2");
        ok("-6", "2*-3");
        ok("0.5", "2^-1");
        ok("5", "--5");
        // % divides by 100: 200 × 10% = 200 × 0.1 = 20.
        ok("20", "200*10%");
        // The text is rounded to at most twelve significant digits, so 0.1 + 0.2 shows as 0.3, and
        // 1/3 and 2π are cut at twelve digits.
        ok("0.3", "0.1+0.2");
        ok("0.333333333333", "1/3");
    }

    @Test
    public void calculatorConstantsAndFunctions() {
        // A number directly before π, a bracket or a function name multiplies it, as 2π, 2(1+2)
        // and 2asin(1) show.
        ok("6.28318530718", "2π");
        ok("6", "2(1+2)");
        // √ takes only the number right after it: √9 + 1 = 3 + 1 = 4.
        ok("4", "√9+1");
        ok("1", "ln(e)");
        // log is base 10 and ln is base e.
        ok("3", "log(1000)");
        ok("1", "sin(π/2)+cos(π/2)");
        ok("0", "sin(π)");
        ok("1", "tan(atan(1))");
        ok("3.14159265359", "2asin(1)");
        ok("3.14159265359", "acos(-1)");
    }

    @Test
    public void calculatorBadInput() {
        bad("2+");
        bad("(2+3");
        bad("2+3)");
        bad("1.2.3");
        bad("foo(2)");
        bad("sin 2");
        bad("*3");
        bad("");
        // A parse failure returns the text "表达式错误" as its first element.
        assertEquals("表达式错误", ExpressionEvaluator.evaluate("2+*3")[0]);
        // Parsed, but with no value: outside a function's domain, or divided by zero.
        assertArrayEquals(new String[]{"无法计算：结果无意义", "false"}, ExpressionEvaluator.evaluate("√-1"));
        // Division by zero and ln(0) are also reported as failures rather than as infinite values.
        bad("1/0");
        bad("ln(0)");
    }

    @Test
    public void plotterReadsSubstitutedNumbers() {
        FormulaFunction square = new FormulaFunction(" 2 * x ^2 + 1", "x");
        // A substituted negative x is one value: 2 * (-3)^2 + 1.
        assertEquals(19, square.evaluateAt(-3.0), 1e-9);
        // Java prints small x with an exponent.
        assertEquals(1.0002, square.evaluateAt(0.01), 1e-12);
        // A number written with an exponent is read as one value.
        assertEquals(1e-4, new FormulaFunction("x * 1", "x").evaluateAt(1.0E-4), 1e-15);
        // cot is evaluated as 1/tan.
        assertEquals(1 / Math.tan(0.5), new FormulaFunction(" 1 * cot(1 * x + 0) + 0", "x").evaluateAt(0.5), 1e-12);
        assertEquals(2 * Math.log10(3) - 1,
                new FormulaFunction(" 2 * log(1 * x + 1) + -1", "x").evaluateAt(2.0), 1e-12);
        // A formula without x gives the same value at any x: 1 − 2 × 4 = −7.
        assertEquals(-7, new FormulaFunction("1 - 2 * (3 + 1)", "x").evaluateAt(0), 1e-12);
        assertEquals(8, new FormulaFunction("x ^3", "x").evaluateAt(2.0), 1e-12);
    }

    @Test
    public void plotterGivesNaNForWhatHasNoValue() {
        // The log of a negative number, a dangling operator, an unmatched bracket and an unknown
        // function name all give NaN rather than throwing.
        assertTrue(Double.isNaN(new FormulaFunction(" 1 * log(1 * x + 0) + 0", "x").evaluateAt(-1.0)));
        assertTrue(Double.isNaN(new FormulaFunction(" 2 * x + ", "x").evaluateAt(1.0)));
        assertTrue(Double.isNaN(new FormulaFunction(" 2 * sin(x) + 1)", "x").evaluateAt(1.0)));
        assertTrue(Double.isNaN(new FormulaFunction("abc(x)", "x").evaluateAt(1.0)));
    }
}
