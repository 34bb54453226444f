/*
 * Supplies the pages of the my-contents pager, one per DrawerItem given at construction. Each item
 * must be a DrawerMyContentsItem. getItem picks a fragment by the item's content type and reuses
 * the instance held for that type. destroyItem drops that reference once the pager destroys the
 * page. getItemPosition makes every page be rebuilt after notifyDataSetChanged.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerMyContentsItem;
import com.melvero.mca.go.cover.D2pFragment;
import com.melvero.mca.go.cover.D2pHolder;
import com.melvero.mca.go.mycontents.mytv.FinishedRecordingsFragment;
import com.melvero.mca.go.mycontents.mytv.FutureRecordingsFragment;
import com.melvero.mca.go.mycontents.mytv.TagsFragment;
import com.melvero.mca.go.mycontents.mytv.TransactionalFragment;
import com.melvero.mca.go.mycontents.types.MyContentType;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one fragment per drawer content type and caches each one while its page is alive, so
 * later calls return the same instance until the page is destroyed.
 */
public class MyContentsPagerAdapter extends FragmentStatePagerAdapter
{
	private String tag = MyContentsPagerAdapter.class.getSimpleName();

	/**
	 * A copy of the list passed in, so later changes to the caller's list are not seen. The page
	 * count and titles come only from this copy.
	 */
	public final List<DrawerItem> items = new ArrayList<>();
	
	/**
	 * One held fragment per content type; null means no live instance. If two drawer items share a
	 * type, they get the same instance.
	 */
	private TagsFragment watchedFragment = null;
	private TagsFragment wishlistFragment = null;
	private TagsFragment followFragment = null;
	private FutureRecordingsFragment futureRecordingsFragment = null;
	private FinishedRecordingsFragment finishedRecordingsFragment = null;
    private TransactionalFragment transactionalFragment = null;
    private D2pFragment d2pFragment = null;

	public MyContentsPagerAdapter(FragmentManager fm, List<DrawerItem> items)
	{
		super(fm);
		this.items.addAll(items);
	}

	@Override
	public int getCount()
	{
		return (items != null) ? items.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// The title comes straight from the item. The position must lie between 0 and getCount() -
		// 1, or get throws.
		return this.items.get(position).title;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position)
	{
		Fragment fragment = null;
		

		// Throws ClassCastException if an item is a plain DrawerItem rather than a
		// DrawerMyContentsItem.
		DrawerMyContentsItem item = (DrawerMyContentsItem) this.items.get(position);
		
		// A content value with no case here leaves fragment null, and null is returned. A null
		// content throws NullPointerException at the switch.
		switch (item.content)
		{
		case WATCHED:
			if (watchedFragment == null)
			{
				// The three tag pages share TagsFragment and differ only in the MyContentType they
				// are created with.
				watchedFragment = TagsFragment.newInstance(MyContentType.WATCHED);				
			}
			fragment = watchedFragment;
			break;
			
		case WISHLIST:
			if (wishlistFragment == null)
			{
				wishlistFragment = TagsFragment.newInstance(MyContentType.WISHLIST);				
			}
			fragment = wishlistFragment;
			break;
			
		case FOLLOW:
			if (followFragment == null)
			{
				followFragment = TagsFragment.newInstance(MyContentType.FOLLOW);				
			}
			fragment = followFragment;
			break;

		case FUTURE_RECORDINGS:
			if (futureRecordingsFragment == null)
			{
				futureRecordingsFragment = FutureRecordingsFragment.newInstance();				
			}
			fragment = futureRecordingsFragment;
			break;

        case FINISHED_RECORDINGS:
            if (finishedRecordingsFragment == null)
            {
                finishedRecordingsFragment = FinishedRecordingsFragment.newInstance();
            }
            fragment = finishedRecordingsFragment;
            break;

        case TRANSACTIONAL:
            if (transactionalFragment == null)
            {
                transactionalFragment = TransactionalFragment.newInstance();
            }
            fragment = transactionalFragment;
            break;

        case D2P:
            if (d2pFragment == null)
            {
                D2pHolder holder = D2pFragment.holder;
                // Unlike the other types, this fragment is built through its constructor rather
                // than a newInstance factory.
                d2pFragment = new D2pFragment();
            }
            fragment = d2pFragment;
            break;
		}
		
		// Return fragment.
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
	    // With POSITION_NONE, the pager treats every current page as removed after
	    // notifyDataSetChanged. getItem is then called again for the visible positions.
	    return android.support.v4.view.PagerAdapter.POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The superclass removes the fragment and saves its state first. The matching field is
		// then cleared by identity, so the next getItem for that type builds a new fragment
		// instead of returning the destroyed one.
		super.destroyItem(container, position, object);
		if (object == watchedFragment) watchedFragment = null;
		if (object == wishlistFragment) wishlistFragment = null;
		if (object == followFragment) followFragment = null;
		if (object == futureRecordingsFragment) futureRecordingsFragment = null;
		if (object == finishedRecordingsFragment) finishedRecordingsFragment = null;
		if (object == transactionalFragment) transactionalFragment = null;
		if (object == d2pFragment) d2pFragment = null;
	}
}
