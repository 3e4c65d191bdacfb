/*
 * Tests HeaderParsers, which asks a list of ImageHeaderParsers for an image's type and its EXIF
 * orientation. The tests cover streams with and without mark support, byte buffers, and readers
 * over a file descriptor. The png and jpeg builders produce minimal headers. Unknown is a parser
 * that never recognises anything, and the tests subclass it to make parsers that read part of the
 * input and then give up or throw. Together the tests check that the first known answer wins, that
 * null and empty inputs give UNKNOWN or -1, that a parser's exception reaches the caller, and that
 * the input is left at its start.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderParsersTest {
    /**
     * One shared byte-array pool, which the stream and descriptor paths use for their temporary
     * buffers.
     */
    final ArrayPool pool = new LruArrayPool();
    final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    /** A PNG header with an alpha channel (colour type 6). */
    static byte[] png() {
        // 33 bytes leave room for the 8-byte signature and a whole IHDR chunk. Every byte after
        // the colour type stays zero.
        byte[] b = new byte[33];
        byte[] head = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6};
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    /** A JPEG whose EXIF block says orientation 6 (rotate 90). */
    static byte[] jpeg() {
        byte[] tiff = {'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        // The segment length counts its own two length bytes, the six-byte "Exif" marker and the
        // TIFF block: 2 + 6 + 26 = 34. That gives b 4 + 34 + 2 = 40 bytes.
        int length = 2 + 6 + tiff.length;
        byte[] b = new byte[4 + length + 2];
        // The length is written high byte first. 34 becomes the bytes 0 and 34, so the parser
        // skips exactly to the end of this segment.
        byte[] head = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, (byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0};
        System.arraycopy(head, 0, b, 0, head.length);
        // The TIFF block starts at offset 12, right after the 12 bytes of head.
        System.arraycopy(tiff, 0, b, head.length, tiff.length);
        b[b.length - 2] = (byte) 0xFF;
        b[b.length - 1] = (byte) 0xD9;
        return b;
    }

    /** A parser that knows no image. */
    static class Unknown implements ImageHeaderParser {
        /**
         * Every method of this class answers "unknown": UNKNOWN for a type and -1 for an
         * orientation.
         */
        public ImageType getType(InputStream is) throws IOException {
            return ImageType.UNKNOWN;
        }

        public ImageType getType(ByteBuffer buffer) {
            return ImageType.UNKNOWN;
        }

        public int getOrientation(InputStream is, ArrayPool pool) {
            return -1;
        }

        public int getOrientation(ByteBuffer buffer, ArrayPool pool) {
            return -1;
        }
    }

    /** A stream without mark support, so HeaderParsers has to wrap it. */
    static InputStream unmarked(byte[] bytes) {
        // Overriding only markSupported keeps reading working as usual but reports that mark and
        // reset are not available.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    static ParcelFileDescriptor descriptor(byte[] bytes) throws IOException {
        // The bytes go to a real temporary file because ParcelFileDescriptor.open needs a File.
        File file = File.createTempFile("header", ".img");
        Files.write(file.toPath(), bytes);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Test
    public void typeAndOrientationFromStreamBufferAndDescriptor() throws IOException {
        // A PNG with colour type 6 is reported as PNG_A. The plain ByteArrayInputStream supports
        // mark, so it is used as given.
        assertEquals(ImageHeaderParser.ImageType.PNG_A, HeaderParsers.getType(parsers, new ByteArrayInputStream(png()), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParsers.getType(parsers, unmarked(jpeg()), pool));
        // The orientation comes from the EXIF entry in the jpeg builder, which is 6.
        assertEquals(6, HeaderParsers.getOrientation(parsers, unmarked(jpeg()), pool));
        // A PNG has no EXIF block, so the orientation is -1.
        assertEquals(-1, HeaderParsers.getOrientation(parsers, new ByteArrayInputStream(png()), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParsers.getType(parsers, ByteBuffer.wrap(jpeg())));
        // The descriptor readers let HeaderParsers go through the same parser list for a
        // file-backed image.
        assertEquals(ImageHeaderParser.ImageType.PNG_A, HeaderParsers.getType(parsers, new FileDescriptorTypeReader(new ParcelFileDescriptorRewinder(descriptor(png())), pool)));
        assertEquals(6, HeaderParsers.getOrientation(parsers, new FileDescriptorOrientationReader(new ParcelFileDescriptorRewinder(descriptor(jpeg())), pool)));
    }

    @Test
    public void firstKnownAnswerWinsAndNullGivesUnknown() throws IOException {
        ImageHeaderParser unknown = new Unknown() {
            @Override
            public ImageType getType(InputStream is) throws IOException {
                // Reads four bytes before giving up, so the stream is no longer at its start when
                // the next parser runs.
                is.read(new byte[4]);
                return ImageType.UNKNOWN;
            }
        };
        // The first parser reads and answers UNKNOWN: the second must still see the stream from its start.
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParsers.getType(Arrays.asList(unknown, new DefaultImageHeaderParser()), new ByteArrayInputStream(jpeg()), pool));
        // A null stream gives UNKNOWN and a null stream orientation gives -1. Neither throws.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParsers.getType(parsers, null, pool));
        assertEquals(-1, HeaderParsers.getOrientation(parsers, null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParsers.getType(parsers, (ByteBuffer) null));
        // With no parsers at all nothing can recognise the PNG, so the result is UNKNOWN.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParsers.getType(Collections.emptyList(), new ByteArrayInputStream(png()), pool));
    }

    @Test
    public void aFailingParserReachesTheCallerAndLeavesTheInputAtItsStart() throws IOException {
        // This parser reads eight bytes and then throws. The test checks both that the error comes
        // out and where the stream ends up.
        ImageHeaderParser failing = new Unknown() {
            @Override
            public ImageType getType(InputStream is) throws IOException {
                is.read(new byte[8]);
                throw new IOException("broken header");
            }
        };
        ByteArrayInputStream in = new ByteArrayInputStream(png());
        try {
            HeaderParsers.getType(Collections.singletonList(failing), in, pool);
            // Reached only when getType returns normally. The catch below accepts only an
            // IOException.
            throw new AssertionError("no error");
        } catch (IOException e) {
            // The parser's own message arrives unchanged through the stream path.
            assertEquals("broken header", e.getMessage());
        }
        // 0x89 is the first PNG byte, so the eight bytes the failing parser read were rewound
        // before the exception left HeaderParsers.
        assertEquals(0x89, in.read());
        try {
            HeaderParsers.getType(Collections.singletonList(failing), new FileDescriptorTypeReader(new ParcelFileDescriptorRewinder(descriptor(jpeg())), pool));
            throw new AssertionError("no error");
        } catch (IOException e) {
            // The descriptor path is only checked for a message that contains "broken".
            assertTrue(e.getMessage().contains("broken"));
        }
    }
}
