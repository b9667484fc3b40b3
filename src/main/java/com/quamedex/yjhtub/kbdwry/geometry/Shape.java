package com.quamedex.yjhtub.kbdwry.geometry;

/**
 * 图形计算类的公共抽象父类
 */
public abstract class Shape {
}
