/*
 * Recursive-descent parser: each grammar level is one method that calls the next tighter level,
 * and all of them move one shared cursor over the text. evaluate builds a parser per call, parses,
 * rejects any text left over, and turns each failure into a message according to its exception
 * type. The static stopped flag is shared by all parsers. stop sets it from any thread, and
 * parseUnary, which every operand passes through, throws StoppedException once the flag is set.
 */
package com.quamedex.yjhtub.kbdwry.util.calc;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Evaluates what the calculator keypad types: numbers, + - * / ^, postfix % (hundredths),
 * brackets, π, e, √ and the functions sin cos tan asin acos atan ln log (log is base 10, angles
 * are radians). A sign binds looser than ^, so -2^2 is -4, and ^ groups from the right. A number
 * or bracket directly before π, e, √, a function or "(" multiplies, e.g. 2π or 3(1+1).
 * evaluate returns {result text, "true"} or {message, "false"}; stop() ends a running evaluation.
 */
public final class ExpressionEvaluator {

    /**
     * volatile, so a stop() made on another thread is seen by the thread that is parsing.
     */
    private static volatile boolean stopped;

    private final String text;
    /**
     * Index of the next unread character; every parse method advances it.
     */
    private int pos;

    private ExpressionEvaluator(String text) {
        this.text = text;
    }

    public static String[] evaluate(String expression) {
        // Reset on each call, so a stop() that lands before this line does not affect this
        // evaluation.
        stopped = false;
        if (expression == null || expression.trim().isEmpty()) {
            return new String[]{"", "false"};
        }
        try {
            ExpressionEvaluator parser = new ExpressionEvaluator(expression);
            double value = parser.parseExpression();
            parser.skipSpaces();
            // Parsing halts at the first character no rule takes, such as the ')' in '2)'.
            // Anything left over is reported as an expression error.
            if (parser.pos < parser.text.length()) {
                throw new IllegalArgumentException();
            }
            // Out of a function's domain (√-1, ln 0) or divided by zero.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return new String[]{"无法计算：结果无意义", "false"};
            }
            return new String[]{format(value), "true"};
        } catch (StoppedException e) {
            return new String[]{"运算已停止", "false"};
        } catch (RuntimeException e) {
            return new String[]{"表达式错误", "false"};
        }
    }

    /** Ends the evaluation that is running, which then reports "运算已停止". */
    public static void stop() {
        stopped = true;
    }

    /** At most 12 significant digits, no trailing zeros; values under 1e-12 show as 0. */
    static String format(double value) {
        if (Math.abs(value) < 1e-12) {
            return "0";
        }
        // Example: 0.1+0.2 is 0.30000000000000004, which rounds to 0.300000000000 and strips to
        // 0.3.
        BigDecimal decimal = new BigDecimal(value).round(new MathContext(12)).stripTrailingZeros();
        String plain = decimal.toPlainString();
        // Plain text longer than 20 characters switches to scientific form, so 1e30 shows as
        // 1E+30.
        return plain.length() > 20 ? decimal.toString() : plain;
    }

    // expression := term (('+' | '-') term)*
    private double parseExpression() {
        double value = parseTerm();
        while (true) {
            if (eat('+')) {
                // Groups to the left: 5-2-1 is (5-2)-1 = 2.
                value += parseTerm();
            } else if (eat('-')) {
                value -= parseTerm();
            } else {
                return value;
            }
        }
    }

    // term := unary (('*' | '/') unary | unary after an implicit multiplication)*
    private double parseTerm() {
        double value = parseUnary();
        while (true) {
            if (eat('*')) {
                value *= parseUnary();
            } else if (eat('/')) {
                value /= parseUnary();
            } else if (startsOperand()) {
                value *= parseUnary();
            } else {
                return value;
            }
        }
    }

    // unary := ('-' | '+') unary | power
    private double parseUnary() {
        // Checked once per operand, so a stop ends the parse at the next operand.
        if (stopped) {
            throw new StoppedException();
        }
        // In -2^2 the sign applies to the whole power parsed below it, giving -4.
        if (eat('-')) {
            return -parseUnary();
        }
        if (eat('+')) {
            return parseUnary();
        }
        return parsePower();
    }

    // power := postfix ('^' unary)?
    private double parsePower() {
        double base = parsePostfix();
        if (eat('^')) {
            // The exponent is a unary, which reaches parsePower again: 2^3^2 is 2^9 = 512, and
            // 2^-1 is 0.5.
            return Math.pow(base, parseUnary());
        }
        return base;
    }

    // postfix := primary '%'*
    private double parsePostfix() {
        double value = parsePrimary();
        while (eat('%')) {
            // 50% is 0.5, and each further % divides by 100 again.
            value /= 100;
        }
        return value;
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
        if (eat('√')) {
            // √ takes a whole unary, powers included: √4^2 is √16 = 4.
            return Math.sqrt(parseUnary());
        }
        char c = peek();
        if (Character.isDigit(c) || c == '.') {
            return parseNumber();
        }
        if (Character.isLetter(c)) {
            int start = pos;
            // The whole run of letters forms the name, so 'e' is the constant only when it stands
            // alone; 'ex(' is an unknown function.
            while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
                pos++;
            }
            String name = text.substring(start, pos);
            if (name.equals("e")) {
                return Math.E;
            }
            // Functions need brackets, so 'sin30' fails here.
            expect('(');
            double arg = parseExpression();
            expect(')');
            return apply(name, arg);
        }
        // The end of the text also lands here, because peek returns '\0' there.
        throw new IllegalArgumentException("Unexpected at " + pos);
    }

    private static double apply(String name, double arg) {
        switch (name) {
            case "sin": return Math.sin(arg);
            case "cos": return Math.cos(arg);
            case "tan": return Math.tan(arg);
            case "asin": return Math.asin(arg);
            case "acos": return Math.acos(arg);
            case "atan": return Math.atan(arg);
            case "ln": return Math.log(arg);
            case "log": return Math.log10(arg);
            default: throw new IllegalArgumentException("Unknown function " + name);
        }
    }

    private double parseNumber() {
        int start = pos;
        boolean dot = false;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '.') {
                if (dot) {
                    throw new IllegalArgumentException("Two points in a number");
                }
                dot = true;
            } else if (!Character.isDigit(c)) {
                break;
            }
            pos++;
        }
        // A leading or trailing point is accepted ('.5', '5.'), but a lone '.' makes parseDouble
        // throw NumberFormatException.
        return Double.parseDouble(text.substring(start, pos));
    }

    /** True when the next character begins an operand that an implicit multiplication takes. */
    private boolean startsOperand() {
        skipSpaces();
        char c = peek();
        return c == '(' || c == 'π' || c == '√' || Character.isLetter(c);
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private boolean eat(char c) {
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
        // Only ' ' is skipped; a tab halts parsing.
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
    }

    private static final class StoppedException extends RuntimeException {
    }
}
