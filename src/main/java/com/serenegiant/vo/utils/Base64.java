/*
 * Converts between bytes and standard Base64 text using the 64-character alphabet below with '='
 * padding. encode packs each three bytes into four six-bit indexes and pads the last one or two
 * bytes. The public decode runs the private stream decoder into an in-memory buffer and returns
 * its bytes. Whitespace between groups is skipped, so the spaces encode inserts are ignored.
 */
package com.serenegiant.vo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {

    /**
     * Index i maps a six-bit value to its character; decodeChar is the inverse.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode( byte[] data ) {
        int length = data.length;
        int remainder = length % 3;

        StringBuffer out = new StringBuffer( data.length * 3 / 2 );
        int breaker = 0;

        for (int i = 0; i <= length - 3; i += 3) {
            int encode = ((data[i] & 0xff) << 16) | (((data[i+1] & 0xff) << 8) | (data[i+2] & 0xff));

            out.append( ALPHABET[ ((encode >> 18) & 0x3f)] );
            out.append( ALPHABET[ ((encode >> 12) & 0x3f)] );
            out.append( ALPHABET[ ((encode >> 6) & 0x3f)] );
            out.append( ALPHABET[ (encode & 0x3f)] );

            // a space after every 15 groups of four characters
            if (breaker++ >= 14) {
                breaker = 0;
                out.append( " " );
            }
        }

        // Two leftover bytes give three characters and one '='. For "Ma" (0x4D, 0x61) the bits
        // 010011 010110 0001 plus zero fill give "TWE=".
        if (remainder == 2) {
            int encode = ((data[length-2] & 0xff) << 16) | ((data[length-1] & 0xff) << 8);

            out.append( ALPHABET[ ((encode >> 18) & 0x3f) ] );
            out.append( ALPHABET[ ((encode >> 12) & 0x3f) ] );
            out.append( ALPHABET[ ((encode >> 6) & 0x3f) ] );
            out.append( "=" );
        }
        else if (remainder == 1) {
            int encode = ( (data[length-1] & 0xff) << 16);

            out.append( ALPHABET[ ((encode >> 18) & 0x3f) ] );
            out.append( ALPHABET[ ((encode >> 12) & 0x3f) ] );
            out.append( "==" );
        }
        return out.toString();
    }

    private static int decodeChar( char c ) {
        int code;
        if ( c >= 'A' && c <= 'Z' )
            code = c - 'A';
        else if ( c >= 'a' && c <= 'z' )
            code = c - 'a' + 26;
        else if ( c >= '0' && c <= '9' )
            code = c - '0' + 26 + 26;
        else {
            switch ( c ) {
                case '+':
                    code = 62;
                    break;
                case '/':
                    code = 63;
                    break;
                // Padding decodes as zero so it adds no bits; any other character outside the
                // alphabet throws.
                case '=':
                    code = 0;
                    break;
                default:
                    throw new RuntimeException( "unexpected code: " + c );
            }
        }
        return code;
    }

    public static byte[] decode( String data ) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try{
            decode( data, out );
        } catch( IOException e ) {
            throw new RuntimeException();
        }
        byte[] arr = out.toByteArray();
        try{ out.close(); } catch( IOException e ) {
            System.err.println( "Error while decoding BASE64: " + e.toString() );
        }
        return arr;
    }

    private static void decode( String data, OutputStream out ) throws IOException {
        int i = 0;
        int length = data.length();
        while ( true ) {
            // skip whitespace and control characters
            while ( i < length && data.charAt( i ) <= ' ' ) i++;
            if ( i == length ) break;
            // After skipping whitespace, four characters must remain in the group; fewer makes
            // charAt throw StringIndexOutOfBoundsException.
            int tri = ( decodeChar( data.charAt( i ) ) << 18 ) + ( decodeChar( data.charAt( i + 1 ) ) << 12 ) + ( decodeChar( data.charAt( i + 2 ) ) << 6 ) + ( decodeChar( data.charAt( i + 3 ) ) );
            out.write( ( tri >> 16 ) & 255 );
            // A '=' in the third or fourth slot ends decoding after one or two bytes, so "TWE="
            // yields 0x4D then 0x61.
            if ( data.charAt( i + 2 ) == '=' ) break;
            out.write( ( tri >> 8 ) & 255 );
            if ( data.charAt( i + 3 ) == '=' ) break;
            out.write( tri & 255 );
            i += 4;
        }
    }
}
