/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's orientation or type from
 * three sources: a rewindable file descriptor, an InputStream or a ByteBuffer. Each public method
 * wraps its source in a reader object, and one shared loop per query calls that reader once per
 * parser. Streams are marked once and reset after each parser; descriptors are reopened for each
 * parser.
 */
package util;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Helpers that ask each header parser in list order and return the first definite answer: -1 for
 * orientation and UNKNOWN for type mean no answer.
 */
public abstract class ImageHeaderParserUtils
{

    /**
     * Reopens the descriptor for every parser, so parsers may read any amount; an IOException from
     * a parser still runs cleanup, then ends the search.
     */
    public static int getOrientation(List list, ParcelFileDescriptorRewinder rewinder, ArrayPool arrayPool)
        throws IOException
    {
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser)
                throws IOException
            {
                // Stays null if opening fails, so the finally block closes only a stream that was
                // made.
                InputStream stream = null;
                try
                {
                    // Each parser gets its own stream over the descriptor, closed after the
                    // attempt.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    // The ArrayPool is handed on so the parser can borrow byte buffers.
                    return parser.getOrientation(stream, arrayPool);
                }
                finally
                {
                    if (stream != null)
                    {
                        try
                        {
                            // A close failure is swallowed so it cannot replace the parser's
                            // answer or its exception.
                            stream.close();
                        }
                        catch (IOException ignored) { }
                    }
                    // Rewinds once more after closing, leaving the descriptor at its start for the
                    // next parser or the caller.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * All parsers share this one stream, so each must stay within the mark limit for reset to
     * succeed.
     */
    public static int getOrientation(List list, InputStream inputstream, ArrayPool arrayPool)
        throws IOException
    {
        // A null stream gives -1 without asking any parser.
        if (inputstream == null)
        {
            return -1;
        }
        // Every parser must start reading from the same position, which needs mark and reset. A
        // stream without mark support is wrapped first.
        if (!inputstream.markSupported())
        {
            // The wrapper replaces the local reference, so all later reads and resets go through
            // it.
            inputstream = new RecyclableBufferedInputStream(inputstream, arrayPool);
        }
        // Read limit of 0x500000 = 5,242,880 bytes (5 MiB). Under the InputStream contract the
        // mark may be lost if a parser reads further before reset.
        inputstream.mark(0x500000);
        // A final copy lets the anonymous reader capture the stream, which may have been replaced
        // just above.
        final InputStream markedStream = inputstream;
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser)
                throws IOException
            {
                try
                {
                    return parser.getOrientation(markedStream, arrayPool);
                }
                finally
                {
                    // Reset in finally, so the next parser and the caller start from the marked
                    // position even when a parser throws.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * The first value other than -1 wins. An empty list, or no parser answering, gives -1.
     */
    private static int getOrientationInternal(List list, OrientationReader reader)
        throws IOException
    {
        // An exception from any reader stops the loop and reaches the caller; later parsers are
        // not asked.
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            // Elements are cast, so a list holding other objects throws ClassCastException.
            int orientation = reader.getOrientation((ImageHeaderParser)list.get(i));
            // Example: parsers answering -1, 6, 3 give 6, and the third is never asked.
            if (orientation != -1)
            {
                return orientation;
            }
        }

        return -1;
    }

    /**
     * Descriptor path for the type: same reopen, close and rewind steps as for orientation.
     */
    public static ImageHeaderParser.ImageType getType(List list, ParcelFileDescriptorRewinder rewinder, ArrayPool arrayPool)
        throws IOException
    {
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser)
                throws IOException
            {
                InputStream stream = null;
                try
                {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    // getType takes no ArrayPool; the pool only backs the buffered stream.
                    return parser.getType(stream);
                }
                finally
                {
                    if (stream != null)
                    {
                        try
                        {
                            stream.close();
                        }
                        catch (IOException ignored) { }
                    }
                    // Leaves the descriptor at its start for the next parser or the caller.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Stream path for the type, with the same wrap-if-needed, mark and reset steps as for
     * orientation.
     */
    public static ImageHeaderParser.ImageType getType(List list, InputStream inputstream, ArrayPool arrayPool)
        throws IOException
    {
        // A null stream gives UNKNOWN without asking any parser.
        if (inputstream == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Needs mark support for the reset after each parser, so other streams are wrapped.
        if (!inputstream.markSupported())
        {
            inputstream = new RecyclableBufferedInputStream(inputstream, arrayPool);
        }
        // Same 5 MiB mark limit as in the orientation path.
        inputstream.mark(0x500000);
        // Final copy so the anonymous reader can capture the possibly replaced stream.
        final InputStream markedStream = inputstream;
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser)
                throws IOException
            {
                try
                {
                    return parser.getType(markedStream);
                }
                finally
                {
                    // Rewinds after every attempt, including failed ones, so each parser sees the
                    // stream from the marked position.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * No mark or rewind is done: every parser gets the same ByteBuffer object, so any position it
     * moves carries to the next one.
     */
    public static ImageHeaderParser.ImageType getType(List list, ByteBuffer bytebuffer)
        throws IOException
    {
        // A null buffer gives UNKNOWN without asking any parser.
        if (bytebuffer == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser)
                throws IOException
            {
                return parser.getType(bytebuffer);
            }
        });
    }

    /**
     * The first type other than UNKNOWN wins. An empty list gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List list, TypeReader reader)
        throws IOException
    {
        // Runs the same first-answer loop as getOrientationInternal, with UNKNOWN in place of -1.
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser.ImageType imagetype = reader.getType((ImageHeaderParser)list.get(i));
            // Example: UNKNOWN, then PNG, then JPEG gives PNG.
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return imagetype;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Per-source readers, so one loop serves streams, descriptors and buffers.
     */
    private interface OrientationReader
    {
        /**
         * Implementations hide how the source is opened and rewound for each parser.
         */
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }

    private interface TypeReader
    {
        /**
         * Lets the buffer path skip all stream handling while sharing getTypeInternal.
         */
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }
}
