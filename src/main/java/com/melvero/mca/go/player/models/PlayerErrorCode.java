/*
 * Lists player error kinds, each with a fixed integer kept in the public code field. toString
 * returns the constant's declared name rather than that number.
 */
package com.melvero.mca.go.player.models;

/**
 * Códigos de error para el reproductor.
 */
public enum PlayerErrorCode {

	  // ----------------------------------------------------------------------
	  // Declaración de tipos
	  // ----------------------------------------------------------------------
	  NO_ACTIVE_NETWORK        (5000),
	  CHANNEL_ID_NOT_VALID     (7001),
	  SEEKBAR_ERROR            (7002),
	  /**
	   * UNKNOWN carries -1, below the positive values given to the other constants.
	   */
	  UNKNOWN                  (-1);
	   
	  // ----------------------------------------------------------------------
	  // Atributos
	  // ----------------------------------------------------------------------
	  
	  public final int code;
	  
	  // ----------------------------------------------------------------------
	  // Constructor
	  // ----------------------------------------------------------------------
	  
	  /**
	   * Constructor privado.
	   */
	  private PlayerErrorCode(final int value)
	  {
	     this.code = value;
	  }
	  
	  
	  // ----------------------------------------------------------------------
	  // Métodos
	  // ----------------------------------------------------------------------
	  
	  @Override
	  public final String toString()
	  {
	     // Returns the declared name, e.g. SEEKBAR_ERROR, so printing a value shows its name; the
	     // numeric value must be read from code.
	     return this.name();
	  }
	  
	  
	  
}
