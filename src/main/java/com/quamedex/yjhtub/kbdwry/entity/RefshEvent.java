package com.quamedex.yjhtub.kbdwry.entity;

/**
 * Posted by SetingActivity when it leaves the screen; HsDrawingActivity then reads the settings
 * again (line width, grid, list, x/y zoom).
 */
public class RefshEvent {
}
