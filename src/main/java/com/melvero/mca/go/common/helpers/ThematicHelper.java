/*
 * Supports thematic filter screens with a fixed list of program categories and with converters
 * that wrap categories or channels into ThematicItem rows. It also sets up a RecyclerView whose
 * height is set so every row shows at once instead of scrolling.
 */
package com.melvero.mca.go.common.helpers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.epg.labels.CategoryLabel;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.thematic.filter.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.ThematicItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public final class ThematicHelper {

	/**
	 * Static mutable list in the order FILMS, SERIES, SPORTS, TVSHOWS, KIDS, OTHERS; every caller
	 * shares this one instance, so any change to it is seen everywhere.
	 */
	public static final ArrayList<ProgramCategory> CATEGORIES;

	static {
		CATEGORIES = new ArrayList<ProgramCategory>();
		CATEGORIES.add(ProgramCategory.FILMS);
		CATEGORIES.add(ProgramCategory.SERIES);
		CATEGORIES.add(ProgramCategory.SPORTS);
		CATEGORIES.add(ProgramCategory.TVSHOWS);
		CATEGORIES.add(ProgramCategory.KIDS);
		CATEGORIES.add(ProgramCategory.OTHERS);
	}
	
	/**
	 * Basic recycler view configuration
	 * @param recyclerView
	 * @param adapter
	 * @param context
	 */
	public static void setupRecyclerView(RecyclerView recyclerView, ChannelFilterAdapter adapter, Context context) {

		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		// All four item animations last 200 ms.
		itemAnimator.setAddDuration(200);
		itemAnimator.setChangeDuration(200);
		itemAnimator.setMoveDuration(200);
		itemAnimator.setRemoveDuration(200);

		// Fixed size lets the RecyclerView skip relayout on content changes, which fits because
		// the height is set explicitly below.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		// Disable scroll, calculate list height
		int heightItemFilterForm = context.getResources().getDimensionPixelSize(R.dimen.height_item_filterform);
		int bottomMarginItemFilterForm = context.getResources().getDimensionPixelSize(R.dimen.margin_bottom_item_filterform);
		// Height is the adapter's item count at this moment times row height plus bottom margin,
		// e.g. 6 rows of 48 px plus 8 px gives 336 px. Later changes in item count do not resize
		// it, and the view must already have layout params.
		recyclerView.getLayoutParams().height = adapter.getItemCount() * (heightItemFilterForm + bottomMarginItemFilterForm);
		recyclerView.setFocusable(false);
	}
	
	/**
	 * Transform a list of categories to a list of ThematicItem
	 * @param categories
	 * @param context
	 * @return
	 */
	public static ArrayList<ThematicItem> categoriesToItems(List<ProgramCategory> categories, Context context) {
		ArrayList<ThematicItem> thematicItems = new ArrayList<ThematicItem>();
		
		// A null list throws NullPointerException; an empty one gives an empty result.
		for(ProgramCategory category : categories) {
			thematicItems.add(new CategoryLabel(category, context));
		}
		
		return thematicItems;
	}
	
	/**
	 * Transform a list of channels to a list of ThematicItem
	 * @param channels
	 * @return
	 */
	public static ArrayList<ThematicItem> channelsToItems(List<ItaasChannel> channels){
		ArrayList<ThematicItem> thematicItems = new ArrayList<ThematicItem>();
		
		for(ItaasChannel channel : channels){
			// Each row keeps only the channel's title and id.
			thematicItems.add(new ThematicItem(channel.title, channel.id));
		}
		
		return thematicItems;
	}
	
}
