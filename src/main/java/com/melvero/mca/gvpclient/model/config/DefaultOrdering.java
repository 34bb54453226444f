/*
 * Turns the ORDER_DEFINITION list of id-to-value maps into two lazily built views. One is a
 * LongSparseArray keyed by numeric id; the other is a list of OrderDefinition objects. Every
 * public accessor calls init first. init builds both views from orderDefinitions, then leaves them
 * as they are while the sparse array is non-empty.
 */
package com.melvero.mca.gvpclient.model.config;

import android.util.LongSparseArray;

import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultOrdering {

	@Key("ORDER_DEFINITION")
	public List<HashMap<String, String>> orderDefinitions;

	private LongSparseArray<String> mOrderingSparseArray;

	private List<OrderDefinition> mOrderDefinitionList;

	@Override
	public String toString() {
		return "DefaultOrdering [ orderDefinition=" + orderDefinitions + "]";
	}

	public LongSparseArray<String> getDefaultOrdering() {
		init();
		return mOrderingSparseArray;
	}

	public List<OrderDefinition> getDefaultOrderingList() {
		init();
		return mOrderDefinitionList;
	}

	/**
	 * Rebuilds only when the sparse array is absent or empty and definitions exist; if every map
	 * is empty the array stays empty and each later call rebuilds. Keys must be decimal integers,
	 * as Integer.valueOf throws NumberFormatException otherwise. A repeated id overwrites its
	 * array entry but is appended to the list again.
	 */
	private void init() {
		if ((this.mOrderingSparseArray == null || this.mOrderingSparseArray.size() == 0)
			&& this.orderDefinitions != null) {

			this.mOrderingSparseArray = new LongSparseArray<String>();

			this.mOrderDefinitionList = new ArrayList<OrderDefinition>();

			for (HashMap<String, String> order : orderDefinitions) {
				for (String keysForThisItem : order.keySet()) {

					String orderValue = order.get(keysForThisItem);
					int orderId = Integer.valueOf(keysForThisItem);
					this.mOrderingSparseArray.put(orderId, orderValue);

					OrderDefinition orderDfn = new OrderDefinition(Integer.valueOf(keysForThisItem), orderValue);

					this.mOrderDefinitionList.add(orderDfn);
				}

			}
		}
	}

	/**
	 * True when the id maps to a non-empty value; with {"3":"title"}, id 3 is valid and 4 is not.
	 */
	public boolean isValidOrder(int orderId) {
		init();
		if (this.mOrderingSparseArray == null || this.mOrderingSparseArray.size() <= 0) {
			return false;
		}
		String orderValue = this.mOrderingSparseArray.get(orderId);

		return (orderValue != null && !orderValue.equals(""));
	}

	/**
	 * Same lookup as isValidOrder but returns the value, with null standing for both a missing id
	 * and an empty string.
	 */
	public String getOrderValue(long orderId){
        init();
        if (this.mOrderingSparseArray == null || this.mOrderingSparseArray.size() <= 0) {
            return null;
        }
        String orderValue = this.mOrderingSparseArray.get(orderId);
        if(orderValue == null || orderValue.equals("")){
            return null;
        }
        return orderValue;
    }
}
