/*
 * Reacts to page selection in "Mis Contenidos": it finds the drawer item at the selected position,
 * marks its content type in the side menu and reports the section to analytics. MyTVActivity
 * installs it only while the overlay is clickable.
 */
package com.melvero.mca.go.mycontents.activities;

import android.support.v4.view.ViewPager;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.drawer.item.DrawerMyContentsItem;

/**
 * Callback que se ejecutará al cambiar de página en la sección "Mis Contenidos".
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener
{
   final MyTVActivity activity;

   /**
    * Constructor.
    */
   PageChangeListener(MyTVActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
   }

   @Override
   public final void onPageScrollStateChanged(int state)
   {
   }

   @Override
   public final void onPageSelected(int position)
   {
      // Pager position indexes getDrawerItems() directly, so pages must follow drawer order, each
      // a DrawerMyContentsItem.
      DrawerMyContentsItem item = ((DrawerMyContentsItem) activity.getDrawerItems().get(position));
      MyTVActivity.updateDrawerSelection(activity, item.content);

      // Analytics
      AnalyticsTracker.trackMyContentsSection(activity.getApplicationContext(), item.content);
   }

}
