package at.plandata.rdv4m_mobile.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

/**
 * Compresses objects to a byte array by serializing them to JSON and
 * deflating the result with a {@link DeflaterOutputStream}, and
 * decompresses such byte arrays back to lists.
 */
public class Compressor {
    //region - constant
    private static final String LOG_TAG = "Compressor";
    //endregion

    //region - private methods
    private byte[] compressToBytes(final Object data) throws IOException {
        // serialize to JSON string
        String json = new Gson().toJson(data);
        // The deflater must be closed before reading the buffer, because closing writes the final
        // compressed block; reading earlier returns truncated data.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream compressor = new DeflaterOutputStream(byteArrayOutputStream);
        compressor.write(json.getBytes(StandardCharsets.UTF_8));
        compressor.close();
        return byteArrayOutputStream.toByteArray();
    }
    //endregion

    //region - callbacks
    protected interface Callback {
        /**
         * This method is called before processing starts.
         */
        void onStart();

        /**
         * This method is called if an error occurs while processing.
         *
         * @param message the error message
         */
        void onError(final String message);
    }

    public interface CompressionCallback extends Callback {
        /**
         * This method is called if the compression has finalized.
         *
         * @param compressed the compressed data
         */
        void onCompressed(final byte[] compressed);
    }

    public interface DecompressionCallback<T> extends Callback {
        /**
         * This method is called if the decompression has finalized.
         *
         * @param tiere the decompressed data
         */
        void onDecompressed(final T tiere);
    }
    //endregion

    //region - methods
    public void compress(Object list, final CompressionCallback callback) {
        // onStart always fires, even when compression then fails, so callbacks can pair it with
        // onCompressed or onError.
        notifyStart(callback);

        try {
            byte[] compressed = compressToBytes(list);
            deliverCompressed(callback, compressed);
        } catch (IOException ex) {
            notifyError(callback, ex.getLocalizedMessage());
        }
    }

    /**
     * The result always comes back as a List of cls, so the bytes must come from serializing a
     * list; a single object gives a JsonParseException reported through onError.
     */
    public <T> void decompress(byte[] compressed, Class<T> cls, DecompressionCallback<List<T>> callback) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        notifyStart(callback);

        // Inflating through an output stream lets the whole compressed array be written in one
        // call; close flushes the remaining inflated bytes.
        OutputStream decompressor = new InflaterOutputStream(outputStream);

        try {
            decompressor.write(compressed);
            decompressor.close();

            String json = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
            List<T> decompressed = new Gson().fromJson(json, type);

            deliverDecompressed(callback, decompressed);
        } catch (IOException | JsonParseException ex) {
            notifyError(callback, ex.getLocalizedMessage());
        }
    }

    //region - notify
    protected void notifyStart(final Callback callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Errors are always logged, even when no callback is given.
     */
    protected void notifyError(final Callback callback, final String message) {
        Logger.errorFormatted(LOG_TAG, message);
        if (callback != null) {
            callback.onError(message);
        }
    }
    //endregion

    //region - deliver
    protected void deliverCompressed(final CompressionCallback callback, final byte[] compressed) {
        if (callback != null) {
            callback.onCompressed(compressed);
        }
    }

    protected <T> void deliverDecompressed(final DecompressionCallback<List<T>> callback, final List<T> animals) {
        if (callback != null) {
            callback.onDecompressed(animals);
        }

    }
    //endregion
    //endregion


}
