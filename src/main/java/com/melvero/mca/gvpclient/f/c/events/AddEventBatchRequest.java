package com.melvero.mca.gvpclient.f.c.events;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.request2.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p/>
 * Add Event Batch Request
 */
public class AddEventBatchRequest extends BaseRequest<Void> {

	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PRIVATE
	// ---------------------------------------------------------------------------------------------

	private static final String tag = "a";

	// ```````````````````````````````````````````````````````````````````````````````````````````
	//  PUBLIC
	// ---------------------------------------------------------------------------------------------

	public AddEventBatchRequest() {
	}

	/**
	 * Creates a new AddEventBatchRequest instance for the specified {@link GvpSession}.
	 *
	 * @param session the {@link GvpSession} associated with the request.
	 */
	public AddEventBatchRequest(final GvpSession session, final List<AnalyticsEvent> events) {
		super(session);

		servicePath = "EventService.svc/";
		url = "AddEventBatch";
		method = "POST";

		// make timestamp seconds from milliseconds
		for ( AnalyticsEvent event : events ) {
			// Mutates the caller's events in place; integer division truncates, so 1699999999999
			// ms becomes 1699999999 s. Building a second request from the same list divides again.
			event.timestamp = (event.timestamp / 1000);
		}

		// Serialize events list 'as Json' to be sent in post
		String eventListString = JsonUtils.toJson(events);
		// The whole list goes in one POST param, serialized after the timestamps are converted.
		params.put("eventData", eventListString);
		// This reassignment is only a local count; the param already holds the JSON.
		eventListString = "Events: " + events.size();

		// Uses the policy's default settings, unlike the EPG calls that pass a count and delay.
		setRetryPolicy(new ServerResponseRetryPolicy());
	}

	/**
	 * Returns the {@link Type} to be used when deserializing
	 * the response the request.
	 *
	 * @return the {@link Type} used when deserializing the response
	 */
	@Override
	public final Type getResponseType() {
		// Resolves to GvpResponse<Void>; only the envelope is read.
		return new AddEventBatchTypeRef(this).getType();
	}

}
