package com.melvero.mca.go.common.widgets.preferences.listeners;

import com.melvero.mca.gvpclient.model.Device;

/**
 * Interfaz para escuchar eventos relacionados con un dispositivo
 *
 */
public interface DeviceListener
{
    /**
     * @param device El dispositivo seleccionado
     */
    void onDeviceSelected(final Device device);
    
    /**
     * Called when the selection is cleared rather than replaced by another device.
     */
    void onReset();
}
