/*
 * Common contract for geometry calculators: validate inputs, compute results, clear inputs.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

/**
 * 图形计算类的公共抽象父类
 */
public abstract class Shape {

    public abstract boolean calculate();

    public abstract boolean isValid();

    public abstract void reset();
}
