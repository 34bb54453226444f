package com.melvero.mca.gvpclient.f.c.parameters;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request2.BaseRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;

/**
 * <p/>
 * Get KeyValues Request.
 */
public final class GetKeyValuesRequest extends BaseRequest {
  /**
   * Copies one platform block into androidKeyValues based on the configured device type; a null
   * result is left as is.
   */
  @Override
  public final void processOffline(final Object result) {
    final KeyValues keyValues = ((KeyValues) result);

    if (keyValues != null) {
      // Select android key values
      switch (settings.deviceType) {
        // Device types 130 and 308 take the stb block.
        case 130:
        case 308:
          keyValues.androidKeyValues = keyValues.stbAndroid;
          break;
        // Device type 501 takes the sph block.
        case 501:
          keyValues.androidKeyValues = keyValues.sphAndroid;
          break;
        // Any other device type, including unknown ones, falls back to the tab block.
        default:
          keyValues.androidKeyValues = keyValues.tabAndroid;
          break;
      }
    }
  }

  // ```````````````````````````````````````````````````````````````````````````````````````````
  //  PUBLIC
  // ---------------------------------------------------------------------------------------------

  public GetKeyValuesRequest() {
  }

  /**
   * Creates a new GetKeyValuesRequest instance for the specified {@link GvpConfiguration}.
   *
   * @param config the {@link GvpConfiguration} associated with the request.
   */
  public GetKeyValuesRequest(final GvpConfiguration config, final KeyValuesComponent[] components, final KeyValuesGroup[] groups) {
    super(config);

    servicePath = "InstanceParameterService.svc/";
    url = "GetKeyValues";

    // Arrays are joined into single param strings so they are part of the cache key.
    params.put("components", GvpStrings.joinArray(components));
    params.put("groups", GvpStrings.joinArray(groups));

    // Read from config directly, where other requests read settings.instanceId.
    params.put("instanceId", String.valueOf(config.instanceId));

    // Built after components, groups and instanceId are set, so each combination caches
    // separately.
    cacheKey = getCacheKeyString();

    setRetryPolicy(new ConditionalRetryPolicy());
  }

  /**
   * Returns the {@link Type} to be used when deserializing
   * the response the request.
   *
   * @return the {@link Type} used when deserializing the response
   */
  @Override
  public final Type getResponseType() {
    // Resolves to GvpResponse<KeyValues> for deserialization.
    return new KeyValuesTypeRef(this).getType();
  }
}
