package com.quamedex.yjhtub.kbdwry.view.ploatboard;

public class FormulaFunction extends ExpressionEvaluator {
    private String expression;
    private String variable;

    public FormulaFunction(String function, String variable) {
        super();
        this.expression = function;
        this.variable = variable;
    }

    // 把变量替换为具体数值后再计算表达式
    public double evaluateAt(double x) {
        // Every occurrence of the variable name that is not part of a longer name becomes x in
        // brackets, e.g. x = -2.0 turns "x*x" into "(-2.0)*(-2.0)".
        String formula = expression.replaceAll("(?<![A-Za-z])" + variable + "(?![A-Za-z])", "(" + x + ")");
        return super.evaluate(formula);
    }
}
