/*
 * Round trip of GifEncoder through Glide's GifDecoder: two 120 by 120 frames, one spread over many
 * colours and one solid red, each with its own delay. The encoder gets its size, repeat and
 * quality before the first frame, and each delay call follows its frame. Decoding checks the frame
 * count, both delays, every pixel of the first frame from the third on, and a pixel of the second.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GifEncoderTest {

    /** 200 colours spread over a frame, enough codes to fill and clear the LZW table. */
    private static int color(int pixel) {
        // The index is mixed so neighbouring pixels get different values; k stays in 0 to 199. For
        // pixel 10, k = (310 + 1) % 200 = 111.
        int k = (pixel * 31 + pixel / 7) % 200;
        // Red, green and blue are steps of 32 taken from k's low three bits, next three bits and k
        // / 64. For k = 111 that gives red 7 * 32 = 224, green 5 * 32 = 160 and blue 1 * 32 = 32.
        return Color.rgb(k % 8 * 32, k / 8 % 8 * 32, k / 64 * 32);
    }

    @Test
    public void framesReadBackWithTheirPixelsAndDelays() {
        int size = 120;
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = color(i);
        Bitmap many = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        Bitmap solid = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.rgb(255, 0, 0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(out);
        encoder.setSize(size, size);
        encoder.setRepeat(0);
        encoder.setQuality(1);
        // As GifsHelper does: each frame's delay is set after the frame.
        encoder.addFrame(many);
        encoder.setDelay(100);
        encoder.addFrame(solid);
        encoder.setDelay(250);
        encoder.finish();

        byte[] gif = out.toByteArray();
        // The decoder asks for a new bitmap for each frame; release does nothing, so used bitmaps
        // are simply left for the garbage collector.
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
        // The header is parsed from the bytes first, and the decoder then takes both the parsed
        // header and the raw data.
        decoder.setData(new GifHeaderParser().setData(gif).parseHeader(), gif);
        assertEquals(2, decoder.getFrameCount());
        assertEquals(100, decoder.getDelay(0));
        assertEquals(250, decoder.getDelay(1));
        // The decoder starts before the first frame, so each frame needs an advance before
        // getNextFrame.
        decoder.advance();
        Bitmap first = decoder.getNextFrame();
        // From pixel 2 on: Glide 3.7's decoder swaps the first two pixels of every frame, whoever
        // wrote the GIF (ImageIO reads them in place).
        for (int i = 2; i < pixels.length; i++)
            assertEquals("pixel " + i, pixels[i], first.getPixel(i % size, i / size));
        decoder.advance();
        // The bottom-right pixel is far from the two pixels the decoder swaps, so it must read
        // back as the red the frame was filled with.
        assertEquals(Color.rgb(255, 0, 0), decoder.getNextFrame().getPixel(size - 1, size - 1));
    }
}
