package com.melvero.mca.gvpclient.cache;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpResponse;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Clase para gestionar las cachés generadas en formato JSON.
 */
public final class JsonCachePersisterFactory extends InFileObjectPersisterFactory {

    /**
     * Construye la gestión de cache JSON a partir del contexto de la aplicación y la dirección de la cache actual.
     *
     * @param application
     *            Contexto de la aplicación principal.
     * @param cacheFolder
     *            Ruta de la carpeta de cache.
     * @throws CacheCreationException
     */
    public JsonCachePersisterFactory(final Application application, final File cacheFolder)
            throws CacheCreationException {
        super(application, cacheFolder);
        // Saving is set to synchronous right after construction.
        setAsyncSaveEnabled(false);
    }

    /**
     * Creación del persister de cache JSON para la clase indicada.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> InFileObjectPersister<T> createInFileObjectPersister(final Class<T> clazz, final File cacheFolder)
            throws CacheCreationException {

        // A request class is instantiated only to ask for its response type. The resulting
        // persister stores GvpResponse data parsed with that type and answers canHandleClass for
        // the request class.
        if (GvpRequest.class.isAssignableFrom(clazz)) {
            try {
                final GvpRequest request = instantiate((Class<? extends GvpRequest>) clazz);
                final Type type = request.getResponseType();
                // A null response type, or an Exception while obtaining it, falls through to the
                // plain persister below.
                if (type != null) {
                    return new JsonCachePersister<>(getApplication(), (Class<T>) GvpResponse.class, cacheFolder,
                            (Type) type, clazz);
                }
            } catch (final Exception e) {
            }
        } else if (GvpResponse.class.equals(clazz)) {
            return new JsonCachePersister<>(getApplication(), clazz, cacheFolder);
        }

        return new JsonCachePersister<>(getApplication(), clazz, cacheFolder);
    }

    /**
     * The class needs an accessible no-arg constructor. A failure surfaces as AssertionError,
     * which is an Error, not an Exception.
     */
    private static <T> T instantiate(final Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (final Exception e) {
            throw new AssertionError(e);
        }
    }
}
