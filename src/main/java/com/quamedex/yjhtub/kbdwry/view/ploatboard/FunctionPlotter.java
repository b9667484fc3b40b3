package com.quamedex.yjhtub.kbdwry.view.ploatboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

public class FunctionPlotter {

    private Axis mapper;// 一把尺子
    private String expression;
    private String variable;
    private double scale = 1; // 坐标系单位 比例 大小
    private double xUnit = 1;
    private double yUnit = 1;


    private double minX = -10;// x的最小值；
    private double maxX = 10;

    private int color;// 画笔颜色
    private int strokeWidth = 2;// 函数线条宽度


    public FunctionPlotter(Axis mapper, String expression, String variable) {
        this.mapper = mapper;

        this.expression = expression;
        this.variable = variable;
        color = Color.BLUE;
    }

    // 画函数的方法 ；画布
    public void draw(Canvas canvas) {
        // Without an axis there is no way to map to screen, so nothing is drawn.
        if (mapper == null) {
            return;
        }
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        Log.i("bds", "函数: " + expression);
        FormulaFunction function = new FormulaFunction(expression, variable);
        int n = 1000;
        // The range is split into 1000 steps, e.g. -10..10 gives a step of 0.02.
        double gapx = (maxX - minX) / n;// 单个区域 x 间隔 ;
        double x1 = minX;// x中x最小的值；
        // The previous point is carried forward so each segment starts where the last one ended.
        double y1 = function.evaluateAt(x1);// 计算起点的函数值
        for (int i = 1; i <= n; ++i) {
            double x2 = minX + i * gapx; // 下一个点的x
            double y2 = function.evaluateAt(x2);
            p.setColor(color);

            // Values are divided by scale and unit before mapping, so with scale 2 the range
            // -20..20 lands on axis -10..10. A segment with an end that has no value is skipped.
            if (Double.isFinite(y1) && Double.isFinite(y2)) canvas.drawLine(mapper.toScreenX(x1 / scale / xUnit), mapper.toScreenY(y1 / scale / yUnit),
                    mapper.toScreenX(x2 / scale / xUnit), mapper.toScreenY(y2 / scale / yUnit), p);

            x1 = x2;
            y1 = y2;
        }

    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        Log.i("898923", "draw111111: " + strokeWidth);
    }

    public void setScaling(double scale, double xUnit, double yUnit, int color) {

        this.scale = scale;// 坐标系单位 比例 大小
        this.xUnit = xUnit;
        this.yUnit = yUnit;

        // The range grows with scale so the curve always spans -10..10 axis units, e.g. scale 3
        // plots x from -30 to 30.
        this.minX = -10 * scale;// x的最小值；
        this.maxX = 10 * scale;// x的最大值

        this.color = color;
        Log.i("8989", "setscaling: " + scale);
    }
}
