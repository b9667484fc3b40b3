/*
 * Builds a string of the requested length by drawing characters uniformly, with replacement, from
 * the set the type selects.
 */
package com.quamedex.yjhtub.kbdwry.util;

import java.security.SecureRandom;

/**
 * Random passwords for the password generator screen. The type is the screen's checkbox index:
 * 0 digits, 1 letters, 2 digits and letters, 3 digits, letters and symbols.
 */
public class PasswordGenerator {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String SYMBOLS = "!@#$%^&*()-_=+?";

    /**
     * One SecureRandom is shared by all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int type, int length) {
        String chars;
        switch (type) {
            case 0:
                chars = DIGITS;
                break;
            case 1:
                chars = LETTERS;
                break;
            case 2:
                chars = DIGITS + LETTERS;
                break;
            // Any type other than 0, 1 or 2, including negative values, gets all three sets.
            default:
                chars = DIGITS + LETTERS + SYMBOLS;
                break;
        }
        // Length 0 returns an empty string; a negative length makes this constructor throw
        // NegativeArraySizeException.
        StringBuilder password = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            password.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return password.toString();
    }
}
