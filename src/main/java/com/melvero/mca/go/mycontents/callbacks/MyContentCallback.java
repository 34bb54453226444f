package com.melvero.mca.go.mycontents.callbacks;

import com.melvero.mca.go.mycontents.types.MyContentType;

import java.util.List;

/**
 * Interfaz común al listener de las secciones de contenido
 */
public interface MyContentCallback<T> {

	/**
	 * Each section reports its own type so one listener can tell which section finished loading.
	 */
	void onSectionLoaded(MyContentType type);
	/**
	 * Items arrive separately from the section, and the list is typed by the callback's parameter.
	 */
	void onItemsLoaded(MyContentType type, List<T> items);
	MyContentType getContentType();
	void setContentType(MyContentType value);

}
