/*
 * Builds display text for prices: the numeric value placed into the configured currency pattern, a
 * recurrence label taken from string resources, and a full label that adds the quality and the
 * taxes text. It also picks the cheapest recurring price that applies to a user type. Fractional
 * values share one DecimalFormat, created lazily and kept in a static field.
 */
package com.melvero.mca.go.pricing;

import android.content.Context;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import pe.movistar.go.R;

public final class PriceFormatter {

	public static String formatPriceLabel(Context context, PriceItem price) { 
		// The result is the quality name, the value, the taxes text, then the recurrence label in
		// parentheses, all separated by single spaces. The price must be non-null here, because
		// getQuality is called on it directly.
		String priceStr = formatPriceValue(price);
		String taxes = context.getString(R.string.taxes);
		
		return price.getQuality().name() + " " + priceStr + " " + 
			   taxes + " " + "(" + recurrenceLabel(context, price) + ")";
	}
	
	public static String formatPriceValue(PriceItem price) {
		if (price == null) return "";
		
		float value = price.getPrice();
		String valueFormat = GvpConfigManager.getCurrencyFormat();
		// Whole values print as plain integers, and fractional ones use the shared comma format
		// with two decimals. For example, 25.0 gives "25" and 25.5 gives "25,50".
		String priceStr = value % 1 != 0 ? getDecimalFormat().format(price.getPrice()) : String.valueOf((int) price.getPrice());
		// Every "%1" in the configured currency pattern is replaced by the number; the -1 argument
		// sets no limit on replacements.
		return StringUtils.replace(valueFormat, "%1", priceStr, -1);
	}
	
	/**
	 * Created on first use by getDecimalFormat and reused by every later call; nothing
	 * synchronizes its creation.
	 */
	private static DecimalFormat decimalFormat;
	
	public static String recurrenceLabel(Context context, PriceItem price) {
		// A null price is mapped to UNKNOWN and yields an empty label. CUSTOM builds its text from
		// the price's day count; for example, 10 gives "10 " followed by the days string.
		switch (price != null ? price.getRecurrenceType() : RecurrenceType.UNKNOWN) {
		case DAILY:
			return context.getString(R.string.daily);
		case WEEKLY:
			return context.getString(R.string.weekly);
		case MONTHLY:
			return context.getString(R.string.monthly);			
		case QUARTER:
			return context.getString(R.string.quarter);
		case HALF:
			return context.getString(R.string.half);
		case YEARLY:
			return context.getString(R.string.yearly);
		case UNKNOWN:
			return "";
		case TWODAYS:
			return context.getString(R.string.days2);
		case THREEDAYS:
			return context.getString(R.string.days3);
		case FOURDAYS:
			return context.getString(R.string.days4);
		case FIVEDAYS:
			return context.getString(R.string.days5);
		case SIXDAYS:
			return context.getString(R.string.days6);
		case CUSTOM:
			return price.getRecurrenceDays() + " " + context.getString(R.string.days);
		default:
			return "";
		}
	}

	private static DecimalFormat getDecimalFormat()
	{
		if (decimalFormat == null) {
            Locale loc = LocaleUtils.toLocale("pe");
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(loc);
		    // Comma as decimal separator.
		    symbols.setDecimalSeparator(',');
		    // Dot as thousands separator.
		    symbols.setGroupingSeparator('.');
		    // The ".00" pattern always prints exactly two fraction digits after the comma
		    // separator; for example, 3.456 is formatted as "3,46".
		    decimalFormat = new DecimalFormat(".00", symbols);
		}
		 
		return decimalFormat;
	}
	
	/**
	 * Returns the cheapest recurring price in the list that applies to the given user type
	 * (or to both user types). On equal prices the later one in the list is chosen.
	 * @return The cheapest recurring price, if any, null otherwise.
	 */
	public static PriceItem lowestRecurringPrice(List<? extends PriceItem> prices, UserType userType) {
		PriceItem cheapestPrice = null;
		
		if (prices != null && !prices.isEmpty()) {
			for (PriceItem price : prices) {
				if (price != null && price.isRecurring() && (price.getUserType() == userType || price.getUserType() == UserType.BOTH)) {
					// Using <= lets a later equal price replace an earlier one. For example, with
					// prices 10, 5, 5 the second 5 is returned.
					if (cheapestPrice == null || price.getPrice() <= cheapestPrice.getPrice()) {
						cheapestPrice = price;
					}
				}
			}
		}
		
		return cheapestPrice;
	}
}
