/*
 * Type-detection twin of the orientation reader. For each parser it rewinds the descriptor and
 * reads through a new stream that borrows its buffers from the pool, then returns the parser's
 * ImageType. On both success and failure it closes that stream and rewinds again, so later readers
 * of the same descriptor start at offset zero.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorTypeReader implements HeaderParsers.TypeReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool pool;

    public FileDescriptorTypeReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool pool) {
        this.rewinder = parcelFileDescriptorRewinder;
        this.pool = pool;
    }

    public final ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.pool);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Runs even when the parser threw, and the Throwable is rethrown unchanged afterwards;
            // a failed close does not hide it.
            this.rewinder.rewindAndGet();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        this.rewinder.rewindAndGet();
        return type;
    }
}
