/*
 * JSON envelope for every server reply: a status code, a severity, a message and typed content,
 * mapped from capitalized keys. A status code of 0 is treated as success by the request and
 * listener code.
 */
package com.melvero.mca.gvpclient.request;

import com.google.api.client.util.Key;

public class GvpResponse<C> {

    /**
     * The -1 default means a reply without a StatusCode key reads as a failure, not as success.
     */
    @Key("StatusCode")
    public int statusCode   = -1;

    @Key("Content")
    public C mContent;

    @Key("Severity")
    public int severity;

    @Key("StatusMessage")
    public String statusMessage;

    @Override
    public String toString() {
        return "statusCode=" + this.statusCode + ", severity=" + this.severity + ", statusMessage="
                + this.statusMessage + ", content=" + this.mContent;
    }

    /**
     * Copies the content reference, so both responses then share one content object.
     */
    public final void copyFrom(GvpResponse<C> otherResponse) {
        statusCode = otherResponse.statusCode;
        mContent = otherResponse.mContent;
        severity = otherResponse.severity;
        statusMessage = otherResponse.statusMessage;
    }
}
