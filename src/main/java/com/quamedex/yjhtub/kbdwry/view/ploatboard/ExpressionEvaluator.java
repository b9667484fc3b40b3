/*
 * A recursive-descent parser that computes the value while it reads. Each precedence level calls
 * the next tighter one: sums, products, powers, signs, then numbers, brackets and functions. All
 * levels share the text and pos fields. evaluate resets both, so one instance can be reused for
 * every point, but not by two threads at once.
 */
package com.quamedex.yjhtub.kbdwry.view.ploatboard;

/**
 * Evaluates a plotted formula once its letters hold numbers, e.g. " 2 * -1.5 ^2 + 1". Numbers may
 * carry an exponent as Java prints them ("1.0E-4"). Operators + - * / ^ and brackets, π, and the
 * functions sin cos tan cot asin acos atan ln log (base 10). Because the parameters are put
 * in as text, a sign belongs to the number after it: -1.5^2 is (-1.5)^2. Anything it cannot read
 * gives NaN, never an exception, so one bad point does not stop the drawing.
 */
public class ExpressionEvaluator {

    private String text;
    private int pos;

    public double evaluate(String expression) {
        text = expression;
        pos = 0;
        try {
            double value = parseExpression();
            skipSpaces();
            // Leftover text means the input was not one expression: "2 3" reads 2, stops at the 3,
            // and gives NaN.
            return pos == text.length() ? value : Double.NaN;
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private double parseExpression() {
        double value = parseTerm();
        while (true) {
            // The loop makes + and − group from the left: "8 - 3 - 2" is (8 − 3) − 2 = 3.
            if (eat('+')) {
                value += parseTerm();
            } else if (eat('-')) {
                value -= parseTerm();
            } else {
                return value;
            }
        }
    }

    private double parseTerm() {
        double value = parsePower();
        while (true) {
            if (eat('*')) {
                value *= parsePower();
            } else if (eat('/')) {
                // Dividing by zero gives an infinity or NaN from double arithmetic, not an
                // exception.
                value /= parsePower();
            } else {
                return value;
            }
        }
    }

    // power := signed ('^' power)?, grouping from the right
    private double parsePower() {
        double base = parseSigned();
        // The exponent is itself a power, so "2^3^2" is 2^9 = 512. Because each power starts with
        // parseSigned, "2^-1" is 0.5.
        return eat('^') ? Math.pow(base, parsePower()) : base;
    }

    private double parseSigned() {
        if (eat('-')) {
            // Signs stack: "--2" is 2.
            return -parseSigned();
        }
        if (eat('+')) {
            return parseSigned();
        }
        return parsePrimary();
    }

    private double parsePrimary() {
        skipSpaces();
        if (eat('(')) {
            double value = parseExpression();
            expect(')');
            return value;
        }
        if (eat('π')) {
            return Math.PI;
        }
        char c = peek();
        // Digits and dots are taken greedily, so "1.2.3" reaches parseDouble whole and fails,
        // giving NaN.
        if (Character.isDigit(c) || c == '.') {
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            // Only an upper-case E starts an exponent. "1.0E-4" reads as 0.0001, while "1e-4"
            // stops after the 1 and the leftover text gives NaN.
            if (pos < text.length() && text.charAt(pos) == 'E') {
                pos++;
                if (peek() == '-' || peek() == '+') {
                    pos++;
                }
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    pos++;
                }
            }
            return Double.parseDouble(text.substring(start, pos));
        }
        int start = pos;
        // An unreplaced letter, as in "x + 1", reads as a name with no bracket after it, so expect
        // fails and the result is NaN. A stray symbol such as "*" fails the same way, with an
        // empty name.
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            pos++;
        }
        String name = text.substring(start, pos);
        // Function arguments need brackets: "sin 1" gives NaN.
        expect('(');
        double arg = parseExpression();
        expect(')');
        // Names match case-sensitively, so "SIN(1)" gives NaN.
        switch (name) {
            case "sin": return Math.sin(arg);
            case "cos": return Math.cos(arg);
            case "tan": return Math.tan(arg);
            // cot(0) is 1 / 0.0, which is Infinity.
            case "cot": return 1 / Math.tan(arg);
            case "asin": return Math.asin(arg);
            case "acos": return Math.acos(arg);
            case "atan": return Math.atan(arg);
            case "ln": return Math.log(arg);
            case "log": return Math.log10(arg);
            default: throw new IllegalArgumentException("Unknown function " + name);
        }
    }

    private char peek() {
        // '\0' marks the end of the text, so checks there simply fail instead of throwing.
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private boolean eat(char c) {
        // Skipping spaces before every match is what lets spaces sit between tokens; a space
        // inside a number ends it.
        skipSpaces();
        if (peek() == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!eat(c)) {
            throw new IllegalArgumentException("Expected " + c + " at " + pos);
        }
    }

    private void skipSpaces() {
        // Only the space character is skipped; a tab stops parsing.
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
    }
}
