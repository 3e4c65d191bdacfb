/*
 * Adapts a rewindable file descriptor to the OrientationReader callback, so one ImageHeaderParser
 * at a time can read orientation from it. Each call rewinds the descriptor and wraps it in a new
 * stream that takes its buffers from the ArrayPool. It asks the parser, then closes the stream and
 * rewinds again, whether the parser returned or threw. The next parser in
 * HeaderParsers.getOrientation then starts from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorOrientationReader implements HeaderParsers.OrientationReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool pool;

    public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool pool) {
        this.rewinder = parcelFileDescriptorRewinder;
        this.pool = pool;
    }

    public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        int orientation;
        try {
            // rewindAndGet moves the descriptor back to the start before the FileInputStream is
            // built on it, because that stream reads from the descriptor's current position.
            stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.pool);
            orientation = imageHeaderParser.getOrientation(stream, this.pool);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Close failures are swallowed so that the parser's Throwable is the one rethrown, and
            // only after the descriptor has been rewound for the next reader.
            this.rewinder.rewindAndGet();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        this.rewinder.rewindAndGet();
        return orientation;
    }
}
