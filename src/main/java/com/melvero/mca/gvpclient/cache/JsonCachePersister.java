package com.melvero.mca.gvpclient.cache;

import android.app.Application;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.util.Charsets;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.exception.CacheLoadingException;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * Clase para generación y lectura de cachés en ficheros JSON.
 *
 * @param <T>
 *            Tipo de los datos cacheados.
 */
public class JsonCachePersister<T> extends InFileObjectPersister<T> {
    private static final String TAG = "c";

    /**
     * This is the type the JSON is parsed into. For persisters keyed on a request class, it is the
     * response type, not the handled class.
     */
    private Type dataType = null;
    /**
     * This is the class accepted by canHandleClass. The factory sets it to the request class when
     * the stored data is a GvpResponse.
     */
    private Class<?> persisterClass;

    public JsonCachePersister(final Application application, final Class<T> clazz, final File cacheFolder,
            final Type dataType, final Class<?> persisterClazz) throws CacheCreationException {

        super(application, clazz, cacheFolder);
        this.dataType = dataType;
        this.persisterClass = persisterClazz;
    }

    public JsonCachePersister(final Application application, final Class<T> clazz, final File cacheFolder)
            throws CacheCreationException {
        this(application, clazz, cacheFolder, clazz, clazz);
    }

    @Override
    public boolean canHandleClass(final Class<?> clazz) {
        // Only an exact match is accepted; subclasses of persisterClass are rejected.
        return clazz.equals(persisterClass);
    }

    /**
     * Escribe los datos en disco (fichero JSON), en un hilo aparte si el guardado asíncrono está activo.
     *
     * @throws CacheSavingException
     */
    @Override
    public T saveDataToCacheAndReturnData(final T data, final Object cacheKey) throws CacheSavingException {

        // A response with no content or a non-zero status is returned unwritten, so any older
        // cache file for the key stays in place.
        if (data instanceof GvpResponse) {
            final GvpResponse response = (GvpResponse) data;

            if (response.mContent == null || response.statusCode != 0) {
                return data;
            }
        }

        try {
            // In async mode, write errors never reach the caller. Only synchronous failures, or a
            // failure to start the thread, become CacheSavingException.
            if (isAsyncSaveEnabled()) {
                new AsyncSaveThread(this, data, cacheKey).start();
            } else {
                saveToFile(data, cacheKey);
            }
            return data;
        } catch (final Exception e) {
            throw new CacheSavingException(e);
        }
    }

    /**
     * Generación del fichero físico en disco con el JSON correspondiente a los datos recibidos.
     *
     * @param data
     *            Contenido JSON.
     * @param cacheKey
     *            Key de la caché asociada al JSON.
     * @throws IOException
     */
    void saveToFile(final T data, final Object cacheKey) throws IOException {
        // FileOutputStream truncates any existing file for the key before the new JSON is written.
        final JsonGenerator jsonGen = JsonUtils.createGenerator(new OutputStreamWriter(openOutputStream(cacheKey)));
        jsonGen.serialize(data);
        jsonGen.flush();
        jsonGen.close();
    }

    /**
     * Obtención del stream asociado al fichero físico.
     *
     * @param cacheKey
     *            Key de la caché asociada al JSON.
     * @return Stream asociado al fichero.
     * @throws FileNotFoundException
     */
    private OutputStream openOutputStream(final Object cacheKey) throws FileNotFoundException {
        return new FileOutputStream(cacheFileFor(cacheKey));
    }

    /**
     * Obtención del fichero asociado a una Cache Key.
     *
     * @param cacheKey
     *            Key de la caché asociada al JSON.
     * @return Fichero asociado.
     */
    private File cacheFileFor(final Object cacheKey) {
        // A null cacheKey throws NullPointerException here.
        return new File(getCacheFolder(), fileNamePrefix() + toKey(cacheKey.toString()));
    }

    /**
     * Obtención del prefijo para el nombre del fichero JSON.
     *
     * @return Prefijo de nombre de fichero.
     */
    private String fileNamePrefix() {
        // super.getClass() still returns the runtime class, e.g. "JsonCachePersister_". Every
        // instance of one class shares this prefix, so only the key tells their files apart.
        return super.getClass().getSimpleName() + "_";
    }

    /**
     * Lectura de datos de la caché a partir de su key.
     */
    @Override
    public T loadDataFromCache(final Object cacheKey, final long maxAgeInMillis) throws CacheLoadingException {

        // Stays null when the file is missing or expired; neither case throws.
        T ret = null;
        final File f = cacheFileFor(cacheKey);

        if (isCachedAndNotExpired(f, maxAgeInMillis)) {
            ret = readCacheDataFromFile(f);
        }

        return ret;
    }

    /**
     * Obtención de la caché a partir de un fichero de caché.
     */
    @Override
    public T readCacheDataFromFile(final File f) throws CacheLoadingException {
        T ret = null;

        try {
            // Lectura completa previa del contenido del fichero.
            readStream(openInputStream(f));

            // Parsing is driven by dataType, not by T's class, so a request-keyed persister yields
            // the response type.
            ret = (T) JsonUtils.createObjectParser().parseAndClose(openInputStream(f), Charsets.UTF_8, dataType);

        } catch (final FileNotFoundException e) {
            // A file removed between the age check and opening counts as a miss, not an error.
            return null;
        } catch (final Exception e) {
            // An unreadable or unparsable file is removed, so the next load misses instead of
            // failing again.
            f.delete();
            throw new CacheLoadingException(e);
        }

        return ret;
    }

    /**
     * Determina si el fichero JSON existe y no ha expirado.
     *
     * @param f
     *            Fichero JSON de caché.
     * @param maxAgeInMillis
     *            Máxima antigüedad en milisegundos (0 para no expirar).
     * @return True si existe y no ha expirado.
     */
    @Override
    public boolean isCachedAndNotExpired(final File f, final long maxAgeInMillis) {
        if (f.exists()) {
            // A future modification time gives a negative age, which counts as fresh. Example:
            // with maxAgeInMillis 60000 and a file written 30000 ms ago, age is 30000, so the file
            // is used.
            final long age = System.currentTimeMillis() - f.lastModified();
            if (maxAgeInMillis == 0 || age <= maxAgeInMillis) {
                return true;
            }
        }
        return false;
    }

    /**
     * Salida de información de la clase para el logging.
     */
    @Override
    public String toString() {
        // identityHashCode tells apart instances with the same classes in the log output.
        return "[" + System.identityHashCode(this) + " ," + "persisterClazz=" + persisterClass + " , type=" + dataType
                + ", class=" + getHandledClass() + ']';
    }

    /**
     * Apertura de un stream para acceso síncrono a un fichero.
     *
     * @param file
     *            Fichero sobre el que establecer el stream.
     * @return Stream asociado al fichero.
     * @throws FileNotFoundException
     *             Cuando el fichero no ha podido encontrarse en el disco.
     */
    private static InputStream openInputStream(final File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /**
     * Lectura síncrona completa de un stream de entrada.
     *
     * @param stream
     *            Stream sobre el que leer.
     * @return Información recuperada en string.
     * @throws IOException
     */
    private static String readStream(final InputStream stream) throws IOException {
        final BufferedReader r = new BufferedReader(new InputStreamReader(stream));
        final StringBuilder total = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) {
            total.append(line).append('\n');
        }
        r.close();
        return total.toString();
    }
}
