/*
 * Base RecyclerView adapter for cover grids that mixes real items with placeholder rows. Header
 * and no-content rows are stored in the items list as bare ItaasItem objects whose ids are
 * negative sentinels. The loading footer is an extra row counted whenever hasMoreItems is true.
 * getItemViewType gives these rows the fixed types 0, 8 and 1 and hands every other position to
 * the subclass's getItemType. onCreateViewHolder and onBindViewHolder switch on the same types and
 * pass item rows to createItemViewHolder and bindItemViewHolder.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.itaas.ItaasItem;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public abstract class CoverListAdapter<T extends Item> extends RecyclerView.Adapter<CoverViewHolder> {

	private static final String TAG = "a";
	
	/**
	 * Id reported by getItemIdAt for positions without a usable item; because it is not positive,
	 * getVisibleItemIds drops it.
	 */
	protected Long defaultItemId = -1L;
	
	/**
	 * Sentinel ids of the placeholder rows; getItemAt treats any negative id as a placeholder and
	 * returns null for it.
	 */
	protected long noContentItemId = -1L;
	protected long headerItemId = -2L;
	
	private View loadingFooterView;
	
	private View headerView;
	
	private View noContentFooterView;
	
	/**
	 * Resource 0 means no icon: setHeader shows the icon only for resources greater than this.
	 */
	private int noIconRes = 0;
	
	protected ArrayList<T> items = new ArrayList<T>();
	
	protected boolean hasMoreItems;

	protected int itemSize;

	@Override
	public void onBindViewHolder(CoverViewHolder holder, int position) {
		int itemType = getItemViewType(position);

		if (itemType == 1) {
			// header: no-op
		} else if (itemType == 8) {
			onCustomBindFooterViewHolder((FooterViewHolder) holder);
		} else if (itemType == 0) {
			bindLoadingFooter((LoadingViewHolder) holder);
		} else {
			bindItemViewHolder(holder, position);
		}
	}

	/**
	 * Each of the three special views is inflated once here and shared by every holder of its
	 * type. The layout getters run during super construction, so overrides must not depend on
	 * subclass fields.
	 */
	public CoverListAdapter(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		loadingFooterView = inflater.inflate(getLoadingFooterLayout(), null);
		
		headerView = inflater.inflate(R.layout.widget_header, null);
		
		noContentFooterView = inflater.inflate(getFooterId(), null);
		
	}
	
	public final void setHeaderTitle(String title) {
		setHeader(title, noIconRes, 0);
	}
	
	public final void setHeader(String title, int iconRes, int index) {
		// A null or empty title removes the header placeholder instead of showing an empty header.
		if(title==null || title.isEmpty()) {
			removeItemById(headerItemId);
			
		} else {
			TextView headerTitle = (TextView) headerView.findViewById(R.id.title_header);
			headerTitle.setText(title);
			
			ImageView headerIcon = (ImageView)headerView.findViewById(R.id.image_header);
			
			if(iconRes > noIconRes) {
				headerIcon.setImageResource(iconRes);
				headerIcon.setVisibility(View.VISIBLE);
			} else {
				headerIcon.setVisibility(View.GONE);
			}
			
			// The placeholder is inserted only once; later calls just update the shared header view.
			boolean hasHeader = false;
			for (T item : items) {
				if (item != null && item.getId() == headerItemId) {
					hasHeader = true;
				}
			}
			if (!hasHeader) {
				// index applies only to the first insertion, e.g. 0 places the header above all
				// items.
				insertItem(headerItemId, index);
			}
		}

	}

	public final void setItemSizeAndRefresh(int size) {
		setItemSize(size);
		notifyDataSetChanged();
	}
	
	public void setItemSize(int size){
		itemSize = size;
	}

	/**
	 * The incoming list is copied before it is added. A null or empty list ends paging by clearing
	 * hasMoreItems, which removes the loading footer row.
	 */
	public final void appendItems(List<T> items, boolean hasMoreItems) {
		if(items != null && items.size() > 0){
			ArrayList<T> aux = new ArrayList<T>(items);
			this.hasMoreItems = hasMoreItems;
			this.items.addAll(aux);
		}else{
			this.hasMoreItems = false;
		}
		notifyDataSetChanged();
	}
	
	public final void clearItems(){
		if(items!=null){
			items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The loading footer is tested first because its position, items.size(), has no entry in
		// items.
		if (isLoadingFooterAt(position)) {
			// loading footer
			return 0;
			
		} else if (isNoContentItem(position)) {
			// no content footer
			return 8;
			
		} else if (isHeaderItem(position)) {
			// header
			return 1;
			
		} else {
			return getItemType(position);
		}
	}
	@Override
	public int getItemCount() {
		return items.size() + (hasMoreItems ? 1 : 0);
	}

	@Override
	public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		CoverViewHolder result;
		switch (viewType) {
		case 0:
			result = new LoadingViewHolder(loadingFooterView);
			break;
			
		case 8:
			result = new FooterViewHolder(noContentFooterView);

			break;
			
		case 1:
			result = new HeaderViewHolder(headerView);
			break;
			
		default:
			result = createItemViewHolder(viewType, layoutInflater, parent);
			break;
		}
		
		return result;
	}
	
	private boolean hasItemId(int position, long itemId) {
		if (position < items.size()) {
			T item = items.get(position);
			return (item.getId() == itemId);
		} else {
			return false;
		}
	}
	
	public boolean isHeaderItem(int position) {
		return hasItemId(position, headerItemId);
	}
	
	public boolean isLoadingFooterAt(int position) {
		// With 5 items and more to load, getItemCount is 6 and only position 5 is the footer.
		return hasMoreItems && position == getItemCount() - 1;
	}
	
	public final boolean isNoContentItem(int position) {
		return hasItemId(position, noContentItemId);
	}
	
	public final List<Long> getVisibleItemIds(int firstVisiblePosition, int visibleItems){
		
		// Example: first position 2 with 4 visible gives last position 5, which is clamped to
		// getItemCount minus 1. Only ids above 0 are kept, so placeholders, the footer and null
		// entries are skipped. A negative bound returns null rather than an empty list.
		int lastVisiblePosition=(firstVisiblePosition + visibleItems) - 1;
		
		if((firstVisiblePosition >= 0) && (lastVisiblePosition >= 0)) {
			if(lastVisiblePosition >= getItemCount()){
				lastVisiblePosition = getItemCount()-1;
			}
			
			List<Long> visibleItemsIds = new ArrayList<Long>();
			
			for(int i = firstVisiblePosition; i <= lastVisiblePosition; i++){
				if(getItemIdAt(i) > 0){
					visibleItemsIds.add(getItemIdAt(i));
				}
			}
			
			return visibleItemsIds;
		} else {
			return null;
		}
	}

	private Long getItemIdAt(int position){
		Long itemId = defaultItemId;
		if(getItemCount() != 0 && position< getItemCount()){
			if(items!=null && position<items.size()){
				T item = items.get(position);
				if(item != null){
					itemId = item.getId();
				}
			}
		}
		return itemId;
	}

	protected final T getItemAt(int position) {
		T item = null;
		if(getItemCount() != 0 && position< getItemCount()){
			if(items!=null && position<items.size()){
				item = items.get(position);
				// Placeholders and null entries come back as null, so subclasses never receive the
				// ItaasItem that insertItem stores.
				if(item == null || item.getId()<0){
					item = null;
				}
			}
		}
		return item;
	}
	
	/**
	 * Only the view is hidden; hasMoreItems and the footer row in the count are unchanged.
	 */
	public final void hideLoadingFooter() {
		if (loadingFooterView != null) {
			loadingFooterView.setVisibility(View.GONE);
		}
	}
	
	public final void prependNoContentItem() {
		insertItem(noContentItemId, 0); 
	}
	
	public final void appendNoContentItem() {
		insertItem(noContentItemId, items.size());
	}
	
	private void insertItem(long itemId, int index) {
		ItaasItem item = new ItaasItem();
		item.id = itemId;
		// The unchecked cast lets a plain ItaasItem sit in the list of T; getItemAt filters it out
		// again by its negative id.
		items.add(index, (T)item);
		notifyItemInserted(index);
	}

	private void removeItemById(long itemId){
		int itemToDelete = -1;
		if(items!=null && !items.isEmpty()){
			// When an id occurs more than once, only the last occurrence is removed.
			for(int i = 0; i < items.size(); i++ ){
				if(items.get(i).getId() == itemId){
					itemToDelete = i;
				}
			}
			if(itemToDelete>=0){
				items.remove(itemToDelete);
				notifyItemRemoved(itemToDelete);
			}
		}
	}
	
	protected void bindLoadingFooter(LoadingViewHolder loadingViewHolder) {
		//* Empty. Extend behavior *//
	}
	
	public abstract CoverViewHolder createItemViewHolder(final int viewType, final LayoutInflater layoutInflater,
			final ViewGroup parent);
	
	public abstract void bindItemViewHolder(CoverViewHolder holder, int position);
	/**
	 * Must return a type other than 0, 1 and 8, which getItemViewType and onCreateViewHolder
	 * reserve for the special rows.
	 */
	protected abstract int getItemType(int position);
	
	/** The no-content footer's layout; called from the constructor. */
	protected int getFooterId() {
		return R.layout.item_no_content_subscribed_footer;
	}

	protected void onCustomBindFooterViewHolder(FooterViewHolder holder) {
		//* Empty. Extend behavior *//
	}

	protected int getLoadingFooterLayout() {
		return R.layout.widget_loading_footer;
	}

}
