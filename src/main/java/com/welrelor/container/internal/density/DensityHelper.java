package com.welrelor.container.internal.density;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sorts names that denote densities by their numeric value. It yields them in order of preference
 * around a target dpi.
 */
public class DensityHelper {
    /**
     * A positive integer with no leading zero, with an optional "dpi" suffix, e.g. "320" or
     * "320dpi".
     */
    private static final Pattern densityDirPattern = Pattern.compile("^([1-9][0-9]*)(dpi)?$");

    protected final int[] dpiValues;
    protected final String[] densities;
    protected final int count;

    public DensityHelper(String[] names) {
        SortedMap<Integer, String> entries = new TreeMap<Integer, String>();

        for (String name : names) {
            if (name == null) {
                continue;
            }

            Matcher matcher = densityDirPattern.matcher(name);
            if (matcher.matches()) {
                int density = Integer.parseInt(matcher.group(1));

                // When two names share a value, such as "160" and "160dpi", the later one wins.
                entries.put(density, name);
            }
        }

        dpiValues = new int[entries.size()];
        densities = new String[entries.size()];

        int index = 0;
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            dpiValues[index] = entry.getKey();
            densities[index] = entry.getValue();

            index++;
        }

        count = index;
    }

    /**
     * Ascending dpi order. next() does no bounds check, so callers must test hasNext().
     */
    public Iterable<String> all() {
        return new Iterable<String>() {
            @Override
            public Iterator<String> iterator() {
                return new Iterator<String>() {
                    int cursor = 0;

                    @Override
                    public boolean hasNext() {
                        return cursor < count;
                    }

                    @Override
                    public String next() {
                        return densities[cursor++];
                    }
                };
            }
        };
    }

    /**
     * Index of the largest value <= dpi, or 0 if all values are larger. For [120,160,240] and dpi
     * 200, binarySearch gives -3, ~(-3)-1 = 1, which is 160.
     */
    private int bestUpscaleDpiIndex(int dpi) {
        int result = Arrays.binarySearch(dpiValues, dpi);

        if (result < 0) {
            // If it could not find an exact match to the suggested dpi, "result" represents the insertion
            // point of a imaginary element (the one that should be in the array, but isn't.)
            // The insertion point is expressed in an ugly way (yes Java, I am talking about you!):
            // When "result" is negative, the real insertion point is: ~result.
            // The insertion point also represents the index of the most bigger element than the one that
            // should exist in the array.
            // We want to subtract 1 because our desired result should be the factor right before our
            // insertion point.
            result = ~result - 1;
        }

        return Math.max(0, result);
    }

    /**
     * Index of the smallest value >= dpi, clamped to the last index. For [120,160,240], dpi 200
     * gives 2 and dpi 300 gives 3, clamped to 2. With no values this is -1, but hasNext() is then
     * false.
     */
    private int bestDownscaleDpiIndex(int dpi) {
        int result = Arrays.binarySearch(dpiValues, dpi);

        if (result < 0) {
            // If it could not find an exact match to the suggested dpi, "result" represents the insertion
            // point of a imaginary element (the one that should be in the array, but isn't.)
            // The insertion point is expressed in an ugly way (yes Java, I am talking about you!):
            // When "result" is negative, the real insertion point is: ~result.
            // The insertion point also represents the index of the most bigger element than the one that
            // should exist in the array.
            result = ~result;
        }

        return Math.min(result, count - 1);
    }

    public ResettableIterator<String> upscaleIterator(int bestDpi) {
        return new UpscaleIterator(bestUpscaleDpiIndex(bestDpi));
    }

    public ResettableIterator<String> downscaleIterator(int bestDpi) {
        return new DownscaleIterator(bestDownscaleDpiIndex(bestDpi));
    }

    /**
     * reset() restarts the same sequence from the beginning.
     */
    abstract class CursorBasedIterator implements ResettableIterator<String> {
        int cursor = 0;

        @Override
        public void reset() {
            cursor = 0;
        }

        @Override
        public boolean hasNext() {
            return cursor < count;
        }
    }

    class UpscaleIterator extends CursorBasedIterator {
        final int best;

        UpscaleIterator(int best) {
            this.best = best;
        }

        @Override
        public String next() {
            // Visits best, then every lower value, then the higher ones in ascending order. With
            // best=1 and count=3 the indexes are 1,0,2.
            int index = (cursor <= best) ? (best - cursor) : cursor;
            cursor++;
            return densities[index];
        }
    }

    class DownscaleIterator extends CursorBasedIterator {
        final int best;

        DownscaleIterator(int best) {
            this.best = best;
        }

        @Override
        public String next() {
            // Visits best up to the end, then the lower values in descending order. With best=1
            // and count=3 the indexes are 1,2,0.
            int index = (cursor < count - best) ? (best + cursor) : (count - cursor - 1);
            cursor++;
            return densities[index];
        }
    }
}
