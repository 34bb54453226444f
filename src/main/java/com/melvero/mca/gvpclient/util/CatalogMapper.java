package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.itaas.ItaasAttributes;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.QualityType;

/**
 * Conversiones desde/hacia los tipos enumerados del catálogo.
 */
public final class CatalogMapper {
	private static final String TAG = "a";

	/**
	 * Convierte desde un identificador en string del catálogo un tipo enumerado de
	 * catálogo ({@link CatalogItemType}).
	 * 
	 * @param id
	 * 		Identificador en string.
	 * 
	 * @return	Tipo enumerado de catálogo. {@link CatalogItemType#UNKNOWN} si el identificador
	 * no es de los reconocidos para mapear con este tipo enumerado; {@link CatalogItemType#BANNER}
	 * si el identificador es nulo o vacío.
	 */
	public static CatalogItemType toCatalogItemType(final String id) {
		
		// Tipo por defecto cuando el prefijo no se reconoce.
		CatalogItemType type = CatalogItemType.UNKNOWN;
		
		// Null or empty ids map to BANNER. A non-empty id with no known prefix stays UNKNOWN.
		if (id != null && !id.isEmpty()) {
			// Prefixes are case-sensitive and checked in this order, so "mov1" gives UNKNOWN.
			if (id.startsWith("MOV")) {
				type = CatalogItemType.MOVIE;
			} else if (id.startsWith("SER")) {
				type = CatalogItemType.SERIE;
			} else if (id.startsWith("SEA")) {
				type = CatalogItemType.SEASON;
			} else if (id.startsWith("EPI")) {
				type = CatalogItemType.EPISODE;
			} else if (id.startsWith("LCH")) {
				type = CatalogItemType.LIVECHANNEL;
			} else if (id.startsWith("CHA")) {
				type = CatalogItemType.VOD_CHANNEL;
			} else if (id.startsWith("SUB")) {
				type = CatalogItemType.SUBSCRIPTION;
			}
		} else {
			type = CatalogItemType.BANNER;
		}
		
		return type;
	}
	
	/**
	 * Devuelve el valor de quality en formato entero para los assets específicos del
	 * cliente. Si no lo tuviera para un tipo de dispositivo, se mantendrá el valor por
	 * defecto.
	 * 
	 * @param catalogElement
	 * 		Elemento de catálogo para consultar.
	 * 
	 * @return Entero con los valores del tipo de calidad válido para el cliente. Por defecto {@link QualityType#UNKNOWN}.
	 * Si no lo encontrara se pondrá el valor por defecto.
	 */
	public static int getQualityValue(final ItaasAttributes catalogElement) {
		// The first entry that starts with the device type code wins. Its quality is the text
		// after the last '-', e.g. a code of "3" and an entry "3-HD" give "HD". An entry without
		// '-' is passed whole.
		if (catalogElement != null && catalogElement.deviceTypesQualities != null
				&& !catalogElement.deviceTypesQualities.isEmpty()) {
			
			final String clientCode = String.valueOf(GVPClient.getConfiguration().deviceType);
			
			for (final String qualityTemp : catalogElement.deviceTypesQualities) {
				if (qualityTemp.startsWith(clientCode)) {
					return ItaasQualityType.fromString(qualityTemp.substring(qualityTemp.lastIndexOf("-") + 1))
							.getIntValue();
				}
			}
		}
		
		// This is also returned when no entry matches the device type.
		return QualityType.UNKNOWN.value();
	}
}
