package com.melvero.mca.go.mycontents.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerMyContentsItem;
import com.melvero.mca.go.common.helpers.NetworkUtils;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.mycontents.adapters.MyContentsPagerAdapter;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.go.navigation.pages.PageId;

import java.util.List;

import pe.movistar.go.R;

/**
 * Actividad principal de la sección "Mis Contenidos".
 */
public class MyTVActivity extends ViewPagerActivity
{
   /**
    * Debugging.
    */
   private String logTag2 = MyTVActivity.class.getSimpleName();

   /**
    * Método estático para rellenar el bundle de opciones con esta página.
    *
    * @param target La página destino de la aplicación
    * @return El Bundle rellenado con las opciones por defecto
    */
   public static Bundle createArguments(PageId target)
   {
      final Bundle arguments = new Bundle();
      // Read back in onCreate when no "extraNav" extra is present; "extraNav" takes priority.
      arguments.putInt("key_target", target.ordinal());
      return arguments;
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      List<DrawerItem> myTVItems = getDrawerItems();

      // Comprobar si tenemos conexión de red para mostrar un overlay o no.
      boolean isConnected = NetworkUtils.isConnected(getApplicationContext());

      // Define un título para la actividad
      String activityTitle = getResources().getString(R.string.menu_mytv);

      // Añadir las Tabs al Activity
      MyContentsPagerAdapter pagerAdapter = new MyContentsPagerAdapter(fragmentManager, myTVItems);
      // Tabs are laid out as fixed only on tablets with three or fewer pages; otherwise the fixed
      // flag is false.
      boolean equalTabs = (ScreenUtils.isTablet(this) && (pagerAdapter.getCount() <= 3));
      addPagerFragment(activityTitle, pagerAdapter, equalTabs);

      // Bloquear o desbloquear overlay según disponibilidad de red.
      setOverlayClickable(isConnected);

      // Comprobar si ha sido llamado desde el menú principal.
      int targetIndex = 0;
      if (getIntent() != null && getIntent().getExtras() != null)
      {
         if (getIntent().getExtras().containsKey("extraNav"))
         {
            NavigationExtras extras = (NavigationExtras) getIntent().getExtras().getParcelable("extraNav");
            DrawerItem d = (extras != null ? getDrawerItem(extras.menuIndex) : null);
            final PageId targetID = (d != null ? d.target : null);
            // indexOfNavType returns 0 when the target is null or not found, so the first tab is
            // the fallback.
            targetIndex = indexOfNavType(myTVItems, targetID);

         }
         else if (getIntent().getExtras().containsKey("key_target"))
         {
            int target = getIntent().getExtras().getInt("key_target");
            final PageId targeted = PageId.fromIndex(target);
            targetIndex = indexOfNavType(myTVItems, targeted);
         }
      }

      // onPageChanged is called by hand because selecting a page here may not fire the listener
      // for the initial position.
      selectPage(targetIndex);
      onPageChanged(targetIndex);
   }

   /**
    * Bloquear o desbloquear overlay, según disponibilidad de conexión a red.
    *
    * @param clickable Estado a establecer para la interacción con el overlay
    */
   private void setOverlayClickable(boolean clickable)
   {
      List<DrawerItem> myTVItems = getDrawerItems();
      // Falls back to page 0 if there is no D2P item.
      int page = indexOfNavType(myTVItems, PageId.MY_TV_D2P);

      if (clickable)
      {
         // The page listener only exists while the overlay is clickable, so drawer sync and
         // analytics stop when offline.
         setPageChangeListener(new PageChangeListener(this));
         updatePagerState(true, page);
      }
      else
      {
         setPageChangeListener(null);
         updatePagerState(false, page);
      }
   }

   /**
    * Comprobar si se debe bloquear la apertura de un dialogo en esta sección.
    * @return true si aún no hay páginas o la página actual es D2P; false en otro caso.
    */
   @Override
   public final boolean isDialogBlocked()
   {
      //Si hay un VoD abierto, un dialog tapará a la página de ficha, no bloqueamos.
      boolean result = false;
      if (!isDetailFragmentShown())
      {
         MyContentsPagerAdapter adapter = (MyContentsPagerAdapter) pagerAdapter;
         //Sin páginas cargadas todavía: se bloquea.
         if (adapter.getCount() == 0)
         {
            result = true;
         }
         else
         {
            // getCurrentPage gives the selected tab, or 0 while no pager exists.
            int position = getCurrentPage();
            MyContentType type;
            // An out-of-range position counts as UNKNOWN, so the dialog is not blocked.
            if (adapter.items.size() > position)
            {
               type = ((DrawerMyContentsItem) adapter.items.get(position)).content;
            }
            else
            {
               type = MyContentType.UNKNOWN;
            }
            String logTag = "[isAlreadyDtp]: " + type;
            if (type == MyContentType.D2P)
            {
               result = true;
            }
         }
      }
      return result;
   }

   @Override
   public final String getActionBarTitle()
   {
      return getDrawerItemTitle(getCurrentDrawerItem());
   }

   @Override
   public final void setFilterLayout()
   {

   }

   @Override
   public final void onPageChanged(int position)
   {
      if (tabsScroll != null)
      {
         tabsScroll.setContentDescription(String.valueOf(position));
      }
   }

   @Override
   public final void applyFilter()
   {
      //Sin implementar
   }

   @Override
   public final void onContentReady()
   {
      // Clickable only when connected and the config manager is not in offline mode; every other
      // case locks it.
      if (BaseActivity.networkConnected && GvpConfigManager.getInstance().offlineMode == false)
      {
         setOverlayClickable(true);
      }
      else
      {
         setOverlayClickable(false);
      }
   }

   @Override
   public final boolean isRootScreen()
   {
      return true;
   }

   @Override
   public final void onSubscriptionFilterChanged(boolean subscribedOnly)
   {
   }

   @Override
   public final void resetFilter()
   {
   }

   @Override
   public final void selectItem(int index)
   {
      DrawerItem item = getDrawerItem(index);
      if (item != null)
      {
         switch (item.target)
         {
            case MY_TV:
            case MY_TV_FINISHED_RECORDINGS:
            case MY_TV_FOLLOW:
            case MY_TV_FUTURE_RECORDINGS:
            case MY_TV_TRANSACTIONAL:
            case MY_TV_WATCHED:
            case MY_TV_WISHLIST:
            case MY_TV_D2P:
            {
               FragmentManager.BackStackEntry last = getTopBackStackEntry();
               // An open VoD detail is popped first so the requested section is shown instead of
               // the detail page.
               if (last != null && last.getName().equalsIgnoreCase(PageId.VOD_DETAIL.name()))
               {
                  refreshActionBarTitle();
                  fragmentManager.popBackStackImmediate();
               }

               // item is already non-null here, so this branch never runs.
               if (item == null)
               {
                  onPageChanged(0);
               }
               else
               {
                  boolean found = false;
                  if (item instanceof DrawerMyContentsItem)
                  {
                     MyContentType type = ((DrawerMyContentsItem) item).content;
                     for (int i = 0; i < getDrawerItems().size(); i++)
                     {
                        // Every drawer item is assumed to be a DrawerMyContentsItem; any other
                        // type throws ClassCastException.
                        DrawerMyContentsItem sItem = (DrawerMyContentsItem) getDrawerItems().get(i);
                        if (sItem.content == type)
                        {
                           found = true;
                           selectPage(i);
                           break;
                        }
                     }
                  }

                  if (!found)
                  {
                     selectPage(0);
                     onPageChanged(0);
                  }
               }
            }

            // Runs after the block above for every My TV target and overrides its page choice by
            // target match.
            int pageID = indexOfNavType(getDrawerItems(), item.target);
            selectPage(pageID);

            break;

            default:
               break;
         }
      }

      // Always reached, including for non-My TV targets and null items.
      super.selectItem(index);
   }

   @Override
   public final void refreshItems()
   {
      List<DrawerItem> refresh = null;
      refresh = getDrawerItems();

      if (refresh == null)
      {
         return;
      }

      String logTag = "[initDrawerItems.onNavigationDrawerItemsChanged]: myTVItems size ";
      logTag = logTag + refresh.size();

      MyContentsPagerAdapter adapter = (MyContentsPagerAdapter) pagerAdapter;
      // The list is cleared and refilled in place so the adapter keeps its own instance before
      // notifying.
      adapter.items.clear();
      adapter.items.addAll(refresh);
      adapter.notifyDataSetChanged();

      refreshTabs();
   }

   /**
    * Returns 0 for a null type or no match, which callers use as the first tab; every item must be
    * a DrawerMyContentsItem.
    */
   private static int indexOfNavType(List<DrawerItem> list, PageId type)
   {
      int result = 0;
      if (type != null)
      {
         for (int i = 0; i < list.size(); i++)
         {
            DrawerMyContentsItem item = (DrawerMyContentsItem) list.get(i);
            if (item.target.equals(type))
            {
               result = i;
               break;
            }
         }
      }
      return result;
   }

   /**
    * Marca en el menú lateral la sección de contenidos indicada, si el menú existe.
    */
   static void updateDrawerSelection(MyTVActivity activity, MyContentType type)
   {
      if (activity.navigationDrawer != null)
      {
         activity.navigationDrawer.setSelectedContent(type);
      }
   }
}
