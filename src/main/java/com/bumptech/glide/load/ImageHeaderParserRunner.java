/*
 * Asks a prioritised list of ImageHeaderParsers for an image's orientation or its type, reading
 * from a file descriptor, an InputStream or a ByteBuffer. Each public method wraps its source in a
 * small reader that lets one parser read and then puts the source back, and hands that reader to
 * one of two search loops that stop at the first known answer. The descriptor variants open a
 * fresh buffered stream per parser, the stream variants mark and reset one shared stream, and the
 * buffer variants rewind the buffer. This restoring runs in finally blocks, so it happens even
 * when a parser throws.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Runs a list of image header parsers until one of them reports a known orientation or type.
 * An orientation of -1 means unknown.
 */
public final class ImageHeaderParserRunner {

    /**
     * For a descriptor, each parser reads through its own buffered stream backed by byteArrayPool,
     * and that stream is closed before the next parser runs.
     */
    public static int getOrientation(List<ImageHeaderParser> imageHeaderParsers,
                        final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool byteArrayPool)
            throws IOException {
        // Each parser gets a new stream over the rewound descriptor, so it always reads from
        // offset 0.
        return getOrientationInternal(imageHeaderParsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                // The stream starts as null so that finally closes only a stream that was actually
                // opened; if opening fails there is nothing to close, the rewind still runs and
                // the exception propagates.
                InputStream is = null;
                try {
                    // do not need mark support on the stream
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // A close failure is swallowed so that it neither replaces the
                            // parser's result nor hides the exception the parser threw.
                            is.close();
                        } catch (IOException e) {
                            // Closing failures are ignored.
                        }
                    }
                    // Rewinding again after each parser leaves the descriptor at the start for the
                    // next parser or for the caller, even when the parser throws.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * All parsers share one stream, read from its position on entry rather than necessarily from
     * offset 0, because the mark is set there.
     */
    public static int getOrientation(List<ImageHeaderParser> imageHeaderParsers, final InputStream is,
                        final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 (unknown) without asking any parser.
        if (is == null) {
            return -1;
        }
        final InputStream toRestore;
        // Buffer the stream so that it supports mark and reset.
        if (!is.markSupported()) {
            // Without mark support on is, reset rewinds only this wrapper: bytes it read ahead
            // stay consumed from is, and the caller cannot read them again there.
            toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            // A stream that supports mark is used directly, so after the call it is back at the
            // position it had on entry.
            toRestore = is;
        }
        // Marking the beginning so that the stream can be reset after it's consumed.
        toRestore.mark(5 * 1024 * 1024);
        // The mark holds for 5 * 1024 * 1024 = 5,242,880 bytes. A parser that reads past that may
        // make reset throw an IOException, and because reset runs in finally, that exception
        // replaces the parser's result.
        return getOrientationInternal(imageHeaderParsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(toRestore, byteArrayPool);
                } finally {
                    // Runs even when the parser throws, so every later parser and the caller see
                    // the stream from the mark.
                    toRestore.reset();
                }
            }
        });
    }

    /**
     * List order is priority: the first result other than -1 wins. An empty list, or all parsers
     * returning -1, gives -1. An IOException from a parser stops the search and propagates.
     */
    private static int getOrientationInternal(List<ImageHeaderParser> imageHeaderParsers, OrientationReader operation)
            throws IOException {
        // Parsers are asked in list order and at most once each: with [A, B, C], if A gives -1 and
        // B gives 6, the result is 6 and C is never asked.
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            int result = operation.getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Every parser reads the caller's own buffer rather than a copy, and the buffer is left
     * rewound after the last parser asked.
     */
    public static int getOrientation(List<ImageHeaderParser> imageHeaderParsers,
                        final ByteBuffer byteBuffer, final ArrayPool byteArrayPool) throws IOException {
        // A null buffer gives -1 without asking any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(imageHeaderParsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // Every parser is given the same buffer object, rewound after each parser as
                    // the stream variants reset the stream.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Same descriptor handling as the orientation lookup, but asks for the image type. No
     * ArrayPool is passed to getType.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers,
                                                final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool byteArrayPool)
            throws IOException {
        return getTypeInternal(imageHeaderParsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    // do not need mark support on the stream
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Closing failures are ignored.
                        }
                    }
                    // If this rewind throws, its exception replaces the type the parser returned
                    // or the exception it threw, as in every finally block here.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Wrapping, marking and resetting work as in the stream orientation lookup, with the same
     * 5,242,880-byte mark limit.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers,
                                                final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN without asking any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream toRestore;
        // Buffer the stream so that it supports mark and reset.
        if (!is.markSupported()) {
            toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            toRestore = is;
        }
        // Marking the beginning so that the stream can be reset after it's consumed.
        toRestore.mark(5 * 1024 * 1024);
        return getTypeInternal(imageHeaderParsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(toRestore);
                } finally {
                    toRestore.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers,
                                                final ByteBuffer byteBuffer) throws IOException {
        // A null buffer gives UNKNOWN. This variant takes no ArrayPool.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(imageHeaderParsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * The first parser that returns something other than UNKNOWN decides the type. An empty list
     * gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> imageHeaderParsers, TypeReader operation)
            throws IOException {
        // This is the same first-answer search as getOrientationInternal, with UNKNOWN in place of
        // -1; an IOException from a reader ends it.
        for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageHeaderParsers.get(i);
            ImageHeaderParser.ImageType result = operation.getType(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Each reader is responsible for restoring its own source, so the two search loops only
     * compare results and never touch streams or buffers.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * The orientation counterpart of TypeReader; a result of -1 means the parser did not know.
     */
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }
}
