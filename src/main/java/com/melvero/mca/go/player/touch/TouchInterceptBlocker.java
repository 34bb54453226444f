package com.melvero.mca.go.player.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Este es un touch listener que bloquea los eventos touch que lleguen
 * a una vista a passar a su contenedor padre.
 * 
 */

public class TouchInterceptBlocker implements View.OnTouchListener
{
   /*====================================================================*/
   /*     0. TAG para identificar la clase en los logs (adb logcat)      */
   /*====================================================================*/
   
   private static final String TAG = "a";
   
   /*====================================================================*/
   /*                        1. MÉTODOS PÚBLICOS                         */
   /*====================================================================*/
   
   /**
    * Al tocar la vista al que se asigna este OnTouchListener, debe
    * desactivarse la interceptación de eventos en el ViewGroup
    * contenedor, evitando que este intercepte los eventos sin enviarlos
    * a su vez a su vista.
    * @param theView La vista que recibe el evento.
    * @param theEvent El evento touch.
    * @return Siempre se retorna TRUE.
    */
   @Override
   public boolean onTouch(View theView, MotionEvent theEvent)
   {
      // Stops the parent from taking over the gesture, so this view keeps getting the events.
      // getParent() is assumed non-null.
      theView.getParent().requestDisallowInterceptTouchEvent( true );
      // Returning true consumes the event, so no other listener on this view sees it.
      return true;
   }
}
