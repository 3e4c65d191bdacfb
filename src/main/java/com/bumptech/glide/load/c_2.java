package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class c_2 {

    public interface a_2 {
    }

    public interface b_2 {
    }

    /**
     * Asks each parser in list order and returns the first orientation other than -1. A null
     * stream or an empty list gives -1.
     */
    public static int a(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // The mark/reset below needs mark support, so streams without it are wrapped in a pooled
        // buffered stream.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // The mark limit is 5242880 bytes (5 * 1024 * 1024). Every parser must stay within this
        // window for reset to return to the start.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int orientation;
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, pool);
            } finally {
                // The reset is in finally so that the next parser starts at the mark even after
                // one throws.
                inputStream.reset();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Returns the first type other than UNKNOWN, asking parsers in list order. typeReader must be
     * an a_2 instance, because the cast below fails for any other implementation.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, b_2 typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) typeReader).a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * This is the orientation counterpart of e. orientationReader must be a b_2 instance, and -1
     * means no parser could tell.
     */
    public static int b(List<ImageHeaderParser> list, a_2 orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = ((com.bumptech.glide.load.b_2) orientationReader).a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * A null stream gives UNKNOWN. Otherwise this works like a: wrap the stream when needed, mark
     * it, then reset after every parser.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool pool) throws IOException {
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
     * Every parser is handed the same ByteBuffer. A null buffer or an empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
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
