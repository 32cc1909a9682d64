/*
 * Computes the CRC-32 of a file in two ways: one byte per read from an unbuffered stream, or in
 * 2048-byte chunks through a buffered stream. main runs both on the path given as the first
 * argument and prints each checksum with its time in milliseconds.
 */
package com.melrizo.textinput;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CRCUtil {
    public static long checksumInputStream(String filepath) throws IOException
    {
        InputStream inputStream = new FileInputStream(filepath);
        CRC32 crc = new CRC32();
        int nextByte;
        while ((nextByte = inputStream.read()) != -1) {
            crc.update(nextByte);
        }
        inputStream.close();
        return crc.getValue();
    }

    public static long checksumBufferedInputStream(String filepath) throws IOException
    {
        CRC32 crc = new CRC32();
        int BUFFER = 2048;
        byte data[] = new byte[BUFFER];
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(filepath))) {
            int cnt;
            // The loop stops when read returns -1 at the end of the file; update(int) uses only
            // the low eight bits, so negative bytes give the same CRC as the unbuffered method.
            while ((cnt = bufferedInputStream.read(data)) > 0) {
                for(int i=0; i<cnt; ++i) {
                    crc.update(data[i]);
                }
            }
        }
        return crc.getValue();
    }

    /**
     * Expects the file path in args[0]; with no arguments it throws ArrayIndexOutOfBoundsException
     * before anything is printed.
     */
    public static void main(String[] args) throws IOException   {
        final String filepath = args[0];
        System.out.println("Input Stream method:");
        long startTime = System.currentTimeMillis();
        long myChecksum = checksumInputStream(filepath);
        long stopTime = System.currentTimeMillis();
        System.out.println(Long.toString(myChecksum));
        System.out.println((stopTime - startTime) + " ms");

        System.out.println("///////////////////////////////////////////////////////////");

        System.out.println("Buffered Input Stream method:");
        startTime = System.currentTimeMillis();
        myChecksum = checksumBufferedInputStream(filepath);
        stopTime = System.currentTimeMillis();
        System.out.println(Long.toString(myChecksum));
        System.out.println((stopTime - startTime) + " ms");
    }
}
