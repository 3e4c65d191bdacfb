/*
 * Tries a list of ImageHeaderParsers in order and returns the first conclusive answer; -1 means no
 * orientation and UNKNOWN means no type. The stream forms share one stream that supports mark and
 * reset. They mark it once and reset it after every parser, so each parser sees the same bytes.
 * The reader forms leave positioning to an OrientationReader or TypeReader, such as the
 * file-descriptor readers. The ByteBuffer form hands the same buffer object to each parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class HeaderParsers {

    /**
     * Lets the caller decide how one parser reaches its source; the loops here look only at the
     * returned value.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * A null stream gives -1 without consulting any parser, and an empty list also falls through
     * to -1.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // Streams without mark/reset are wrapped so the reset after each parser is possible;
            // the wrapper borrows its buffers from pool.
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // The mark limit is 5 MiB (5 × 1024 × 1024 = 5242880). A parser that reads further than
        // that past the mark may leave the mark invalid for reset.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, pool);
            } finally {
                // reset sits in finally, so the stream is back at the mark even when a parser
                // throws and the exception propagates.
                inputStream.reset();
            }
            // Example: if the parsers return -1 and then 6, the second parser's 6 is returned and
            // no later parser is called.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Returns the first type other than UNKNOWN, asking parsers in list order.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Nothing is reset here; positioning the source between parsers rests entirely with
            // typeReader.
            ImageHeaderParser.ImageType type = typeReader.getType(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * This is the orientation counterpart of the reader form of getType, and -1 means no parser
     * could tell.
     */
    public static int getOrientation(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationReader.getOrientation(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * A null stream gives UNKNOWN. Otherwise this works like the stream form of getOrientation: wrap the stream when needed, mark
     * it, then reset after every parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null buffer gives UNKNOWN. No buffer position is saved or restored between parsers in this
     * method.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
