package com.quamedex.yjhtub.kbdwry.view.ploatboard;

import java.util.regex.Pattern;

public class FormulaFunction extends ExpressionEvaluator {
    private String expression;
    private String variable;
    // The variable name where it is not part of a longer name; read once, used for every x.
    private final Pattern standalone;

    public FormulaFunction(String function, String variable) {
        super();
        this.expression = function;
        this.variable = variable;
        this.standalone = Pattern.compile("(?<![A-Za-z])" + Pattern.quote(variable) + "(?![A-Za-z])");
    }

    // 把变量替换为具体数值后再计算表达式
    public double evaluateAt(double x) {
        // Every occurrence of the variable name that is not part of a longer name becomes x in
        // brackets, e.g. x = -2.0 turns "x*x" into "(-2.0)*(-2.0)".
        String formula = standalone.matcher(expression).replaceAll("(" + x + ")");
        return super.evaluate(formula);
    }
}
