/*
 * Implements IoFactory for Android. Base64 encoder and decoder streams wrap a stream supplied by
 * the caller. A gzip inflater wraps a compressed source, and each property store is a new
 * Properties-backed object. Assets are listed and opened through the AssetManager of the Context
 * passed to the constructor.
 */
package com.fenvovel.io.android;

import android.content.Context;

import com.fenvovel.io.DecodingStream;
import com.fenvovel.io.EncodingStream;
import com.fenvovel.io.InflaterStream;
import com.fenvovel.io.IoFactory;
import com.fenvovel.io.PropertyStore;
import com.fenvovel.io.base64.Base64InputStream;
import com.fenvovel.io.base64.Base64OutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Android IO factory.
 */
public final class AndroidIoFactory extends IoFactory {
    /**
     * Used only by listAssets and openAsset, and both read it on every call, so it must be
     * non-null before either is used.
     */
    private Context context;

    public AndroidIoFactory(final Context context) {
        this.context = context;
    }

    @Override
    public final EncodingStream createEncoder(final OutputStream source) {
        return new Base64OutputStream(source);
    }

    @Override
    public final PropertyStore createPropertyStore() {
        return new AndroidProperties();
    }

    @Override
    public final String[] listAssets(final String path) throws IOException {
        return context.getAssets().list(path);
    }

    @Override
    public final InflaterStream createInflater(final InputStream source)
            throws IOException {
        return new GzipInput(source);
    }

    @Override
    public final InputStream openAsset(final String name) {
        try {
            return context.getAssets().open(name);
        }
        catch (Throwable e) {
            // Any failure, including a checked IOException, leaves this method as the same
            // exception object without wrapping. The throw keyword only tells the compiler that
            // the method ends here.
            throw rethrowUnchecked(e);
        }
    } // end openAsset

    @Override
    public final DecodingStream createDecoder(final InputStream source) {
        return new Base64InputStream(source);
    }

    /**
     * Rethrows the given throwable without requiring it to be declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is converted at run time and no value is
        // ever returned.
        throw (T) thrown;
    }
}
