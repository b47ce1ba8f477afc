package com.fenvovel.comm;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A callback adapter that delegates to a wrapped {@link Action}.
 *
 * Instances of this class are returned by
 * {@link CommManager#createListener CommManager.createListener()};
 * {@link #run()} delegates to the wrapped action.
 */
public class DelegatingListener implements ResponseCallback, Action {

    /** The wrapped Action to delegate to. */
    private Action delegate;

    /**
     * Constructs a DelegatingListener with no delegate.
     */
    public DelegatingListener() {
    }

    /**
     * Constructs a DelegatingListener that wraps the given Action.
     *
     * @param delegate the Action to delegate to
     */
    public DelegatingListener(final Action delegate) {
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     *
     * This is a no-op result callback.
     */
    @Override
    public final void onResult(final StatusFlags status, final boolean timeout, final boolean result) {}

    /**
     * Delegates execution to the wrapped Action's {@link Action#run()} method.
     */
    @Override
    public final void run() {
        delegate.run();
    }

    /**
     * Reads all lines of the stream, joined without line breaks, and closes it.
     */
    public static String readAll(final InputStream inputStream) {
        final BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        final StringBuilder strBuilder = new StringBuilder();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                strBuilder.append(line);
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return strBuilder.toString();
    }

    /**
     * Splits key=value pairs, separated by the given regex, into a JSON object.
     */
    public static JSONObject parseParams(final String paramsStr, final String regex) {
        final JSONObject jsonObject = new JSONObject();
        try { // parsing params to json obj
            for (final String apiKV : paramsStr.split(regex)) {
                if (apiKV.indexOf('=') < 0) {
                    continue;
                }
                final String[] kv = apiKV.split("=");
                jsonObject.put(kv[0], apiKV.substring(kv[0].length() + 1));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
