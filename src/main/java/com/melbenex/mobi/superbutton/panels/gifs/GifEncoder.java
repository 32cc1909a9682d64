package com.melbenex.mobi.superbutton.panels.gifs;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Writes an animated GIF89a: start(stream), setSize, setRepeat, setQuality, then addFrame for each
 * frame and finish. Each frame gets its own table of up to 256 colours: the most frequent colours
 * of every quality-th pixel (1 reads all pixels; higher is faster and coarser), each pixel mapped
 * to the nearest of them. setDelay gives the display time in ms of the frame added last and of
 * the frames after it, so it may be called before or after addFrame. finish does not close the
 * stream.
 */
public class GifEncoder {

    private static final int MAX_CODES = 4096;

    private OutputStream out;
    private int width;
    private int height;
    private int repeat = -1;
    private int quality = 10;
    private int delay;
    private boolean headerWritten;
    private Frame pending;
    private IOException error;
    // LZW table of (prefix code, pixel) to code, kept between frames; an entry counts only when it
    // carries the current generation, so a clear needs no refill.
    private int[] table;
    private int[] generations;
    private int generation;

    private static class Frame {
        byte[] indices;
        int[] palette;
        int depth;
        int delay;
    }

    public void start(OutputStream os) {
        out = os;
        headerWritten = false;
        pending = null;
        error = null;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Number of times the animation repeats, 0 for ever; below 0 writes no loop block (plays once).
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setQuality(int quality) {
        this.quality = Math.max(1, quality);
    }

    public void setDelay(int ms) {
        delay = ms;
        if (pending != null)
            pending.delay = ms;
    }

    public void addFrame(Bitmap bitmap) {
        if (out == null || bitmap == null)
            return;
        if (width <= 0 || height <= 0)
            setSize(bitmap.getWidth(), bitmap.getHeight());
        if (bitmap.getWidth() != width || bitmap.getHeight() != height)
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Frame frame = quantize(bitmap);
        frame.delay = delay;
        writePending();
        pending = frame;
    }

    /**
     * Returns false when writing to the stream failed.
     */
    public boolean finish() {
        if (out == null)
            return false;
        writePending();
        try {
            writeHeader();
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            error = e;
        }
        out = null;
        return error == null;
    }

    private void writePending() {
        if (pending == null || error != null)
            return;
        try {
            writeHeader();
            writeFrame(pending);
        } catch (IOException e) {
            error = e;
        }
        pending = null;
    }

    private void writeHeader() throws IOException {
        if (headerWritten)
            return;
        headerWritten = true;
        out.write("GIF89a".getBytes("US-ASCII"));
        // Logical screen: no global colour table, every frame has its own.
        writeShort(width);
        writeShort(height);
        out.write(0);
        out.write(0);
        out.write(0);
        if (repeat >= 0) {
            out.write(new byte[]{0x21, (byte) 0xff, 0x0b});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{0x03, 0x01});
            writeShort(repeat);
            out.write(0);
        }
    }

    private void writeFrame(Frame frame) throws IOException {
        // Graphic control: no disposal, no transparency, delay in hundredths of a second.
        out.write(new byte[]{0x21, (byte) 0xf9, 0x04, 0x00});
        writeShort(Math.round(frame.delay / 10f));
        out.write(0);
        out.write(0);
        // Image descriptor with a local colour table of 2^depth entries.
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0x80 | (frame.depth - 1));
        for (int i = 0; i < (1 << frame.depth); i++) {
            int color = i < frame.palette.length ? frame.palette[i] : 0;
            out.write(Color.red(color));
            out.write(Color.green(color));
            out.write(Color.blue(color));
        }
        writeLzw(frame.indices, Math.max(2, frame.depth));
    }

    private Frame quantize(Bitmap bitmap) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Colours reduced to 5 bits a channel, counted over the sampled pixels with their sums.
        final int[] counts = new int[1 << 15];
        long[] sums = new long[3 << 15];
        for (int i = 0; i < pixels.length; i += quality) {
            int p = pixels[i];
            int key = key(p);
            counts[key]++;
            sums[3 * key] += Color.red(p);
            sums[3 * key + 1] += Color.green(p);
            sums[3 * key + 2] += Color.blue(p);
        }
        List<Integer> keys = new ArrayList<>();
        for (int key = 0; key < counts.length; key++)
            if (counts[key] > 0)
                keys.add(key);
        Collections.sort(keys, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return counts[b] - counts[a];
            }
        });
        int size = Math.min(256, keys.size());
        int[] palette = new int[size];
        for (int i = 0; i < size; i++) {
            int key = keys.get(i);
            int n = counts[key];
            palette[i] = Color.rgb((int) (sums[3 * key] / n), (int) (sums[3 * key + 1] / n),
                    (int) (sums[3 * key + 2] / n));
        }

        int[] nearest = new int[1 << 15];
        Arrays.fill(nearest, -1);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int key = key(pixels[i]);
            if (nearest[key] < 0)
                nearest[key] = nearest(palette, pixels[i]);
            indices[i] = (byte) nearest[key];
        }

        Frame frame = new Frame();
        frame.indices = indices;
        frame.palette = palette;
        frame.depth = 1;
        while ((1 << frame.depth) < size)
            frame.depth++;
        return frame;
    }

    private static int key(int color) {
        return ((Color.red(color) >> 3) << 10) | ((Color.green(color) >> 3) << 5)
                | (Color.blue(color) >> 3);
    }

    private static int nearest(int[] palette, int color) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int dr = Color.red(palette[i]) - Color.red(color);
            int dg = Color.green(palette[i]) - Color.green(color);
            int db = Color.blue(palette[i]) - Color.blue(color);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /**
     * GIF's variable-length LZW: codes start one bit wider than minCodeSize and grow to 12 bits;
     * a full table is cleared. Codes go out low bit first in blocks of at most 255 bytes.
     */
    private void writeLzw(byte[] indices, int minCodeSize) throws IOException {
        out.write(minCodeSize);
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int codeSize = minCodeSize + 1;
        int next = end + 1;
        if (table == null) {
            table = new int[MAX_CODES << 8];
            generations = new int[MAX_CODES << 8];
        }
        generation++;

        BitWriter bits = new BitWriter();
        bits.write(clear, codeSize);
        int prefix = indices[0] & 0xff;
        for (int i = 1; i < indices.length; i++) {
            int pixel = indices[i] & 0xff;
            int key = (prefix << 8) | pixel;
            if (generations[key] == generation) {
                prefix = table[key];
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < MAX_CODES) {
                table[key] = next++;
                generations[key] = generation;
                if (next > (1 << codeSize) && codeSize < 12)
                    codeSize++;
            } else {
                bits.write(clear, codeSize);
                generation++;
                codeSize = minCodeSize + 1;
                next = end + 1;
            }
            prefix = pixel;
        }
        bits.write(prefix, codeSize);
        bits.write(end, codeSize);
        bits.flush();
        out.write(0);
    }

    private class BitWriter {
        private final byte[] block = new byte[255];
        private int blockSize;
        private int bits;
        private int bitCount;

        void write(int code, int size) throws IOException {
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                writeByte(bits & 0xff);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        void flush() throws IOException {
            if (bitCount > 0)
                writeByte(bits & 0xff);
            bits = 0;
            bitCount = 0;
            writeBlock();
        }

        private void writeByte(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == block.length)
                writeBlock();
        }

        private void writeBlock() throws IOException {
            if (blockSize == 0)
                return;
            out.write(blockSize);
            out.write(block, 0, blockSize);
            blockSize = 0;
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
