/*
 * Describes one service of an instance as parsed from JSON, including its service type as both an
 * id and a name, plus an optional user-agreement text. It also maps the type name to a
 * ServiceTypeName.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

/**
 * The Class InstanceService.
 */
public class InstanceService {

	@Key( "ID" )
	public long id;

	@Key( "Name" )
	public String name;

	@Key( "Description" )
	public String description;

	@Key( "InstanceId" )
	public int instanceId;

	@Key( "ServiceTypeId" )
	public int serviceTypeId;

	@Key( "ServiceTypeName" )
	public String serviceTypeName;

	/**
	 * This flag and userAgreementText come from separate keys and are not checked against each
	 * other here.
	 */
	@Key( "RequiresUserAgreement" )
	public boolean requiresUserAgreement;

	@Key( "UserAgreementText" )
	public String userAgreementText;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "InstanceService [id=" );
		builder.append( id );
		builder.append( ", name=" );
		builder.append( name );
		builder.append( ", description=" );
		builder.append( description );
		builder.append( ", instanceId=" );
		builder.append( instanceId );
		builder.append( ", serviceTypeId=" );
		builder.append( serviceTypeId );
		builder.append( ", serviceTypeName=" );
		builder.append( serviceTypeName );
		builder.append( ", requiresUserAgreement=" );
		builder.append( requiresUserAgreement );
		builder.append( ", userAgreementText=" );
		builder.append( userAgreementText );
		builder.append( "]" );
		return builder.toString();
	}

	/**
	 * Passes the raw name straight to ServiceTypeName.fromString with no check of its own; the
	 * name is null when the JSON lacked ServiceTypeName. AmazonToken.getAction, by contrast,
	 * filters out null and empty text first.
	 */
	public ServiceTypeName getServiceTypeName() {
		return ServiceTypeName.fromString( serviceTypeName );
	}

}
