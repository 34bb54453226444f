/*
 * Maps each AmazonActionType ordinal to a small case number, so a switch over the enum can branch
 * on that number.
 */
package com.melvero.mca.go.amazon;

import com.melvero.mca.gvpclient.model.type.AmazonActionType;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 13}
)
public final class AmazonActionSwitchMap {
   // Sized to the enum's constant count; any constant not set below keeps 0.
   public static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$type$AmazonActionType = new int[AmazonActionType.values().length];

   static {
      $SwitchMap$com$pdi$mca$gvpclient$model$type$AmazonActionType[AmazonActionType.ACTIVATE_ACCOUNT.ordinal()] = 1;
      $SwitchMap$com$pdi$mca$gvpclient$model$type$AmazonActionType[AmazonActionType.REDIRECT.ordinal()] = 2;
      $SwitchMap$com$pdi$mca$gvpclient$model$type$AmazonActionType[AmazonActionType.AMAZON_COMMERCIAL_ACTION.ordinal()] = 3;
   }
}
