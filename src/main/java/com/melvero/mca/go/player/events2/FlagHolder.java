/*
 * Mutable wrapper around one boolean flag, whose starting value comes from the constructor.
 */
package com.melvero.mca.go.player.events2;

/**
 * Flag Holder
 */
public final class FlagHolder
{
   public boolean enabled = false;

   public FlagHolder(boolean enabled)
   {
      this.enabled = enabled;
   }
}
