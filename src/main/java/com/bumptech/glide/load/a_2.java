package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Reads the image type from a file descriptor through one parser at a time. It rewinds the
 * descriptor before each read and again afterwards, so every parser starts from the same position.
 */
public final class a_2 implements c_2.b_2 {
    public final ParcelFileDescriptorRewinder a;
    public final ArrayPool b;

    public a_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool pool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = pool;
    }

    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            // The rewind happens before the stream is opened, so the parser reads from the
            // descriptor's start and not from wherever an earlier reader stopped.
            stream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // This rewinds on failure as well, so the next parser in the loop is not left
            // mid-file. The original error is rethrown after the close error is dropped.
            this.a.rewindAndGet();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        // This final rewind leaves the descriptor ready for the next caller whether or not a type
        // was found.
        this.a.rewindAndGet();
        return type;
    }
}
