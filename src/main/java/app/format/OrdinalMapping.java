/*
 * Builds a lookup table, once at class load, from enum ordinal to switch case number.
 */
package app.format;

import enums.EnumOrdinals;

public abstract class OrdinalMapping {

    /**
     * The index is an ordinal and the value is its case number; an index that is not assigned
     * below keeps 0.
     */
    public static final int[] statusOrdinals;


    // Maps each enum ordinal to its switch case number
    static {
        int[] ordinals = new int[EnumOrdinals.values(9).length];

        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Case numbers follow this listing order, not ordinal order. For example, ordinal 6
            // gets case 3, and ordinals 2 to 5 get cases 4 to 7.
            ordinals[6] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[2] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[3] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[4] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[5] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[7] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[8] = 9;
        } catch (NoSuchFieldError e) {
        }

        statusOrdinals = ordinals;
    }
}
