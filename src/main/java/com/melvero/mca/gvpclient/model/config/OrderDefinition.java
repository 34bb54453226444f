package com.melvero.mca.gvpclient.model.config;

/**
 * The Class OrderDefinition.
 */
public class OrderDefinition{
	
	/** The Constant UNDEFINED_ID. */
	private static final int UNDEFINED_ID = -1;
	
	/** The undefined value. */
	private static final String UNDEFINED_VALUE = null;
	
	/** The content order id. */
	public static final int CONTENT_ORDER_ID = 0;
	
	/** The personal id. */
	public static final int PERSONAL_ID = 10;
	
	/** The m id. */
	private int mId;    	
	
	/** The m value. */
	private String mValue;
	
	/**
	 * Instantiates a new order definition.
	 *
	 * @param id the id
	 * @param value the value
	 */
	public OrderDefinition(int id, String value){
		// The id and value are stored as given; UNDEFINED_ID and UNDEFINED_VALUE are not applied
		// by this constructor.
		this.mId = id;
		this.mValue = value;
	}
	
	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public int getId(){
		return this.mId;
	}
		
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue(){
		return this.mValue;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The output has no comma between id and value, only a space.
		final StringBuilder builder = new StringBuilder();
		builder.append("OrderDefinition [ id=");
		builder.append(mId);
		builder.append(" value=");
		builder.append(mValue);
		builder.append("]");
		return builder.toString();
	}		

}
