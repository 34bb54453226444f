/*
 * Static helpers that join lists, arrays and enum values into comma-separated text, parse such
 * text back, build query strings, and handle a few app tasks such as rental filtering. joinList
 * and joinAll delegate to joinWithPrefix, splitToLongs to splitCsv, and parseLongList to
 * parseDigitsToLong. Both query builders go through buildQuery, which orders keys with
 * ParamKeyComparator. Several joiners sort the caller's list or array in place.
 */
package com.melvero.mca.gvpclient.util;

import android.content.Context;
import android.content.res.Configuration;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.Product;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AccessReasonType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.SortOrder;

import org.apache.commons.lang3.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class GvpStrings {

	private static final String	TAG	= "d";

	private GvpStrings() {
	}

	//======================================================================//
	//	Text Utilities
	//======================================================================//

	public static <T extends Comparable<? super T>> String joinList(List<T> list, boolean sort) {
        return joinWithPrefix(list, null, sort);
    }

    /**
     * Returns "" for a null list, and sort reorders the caller's list. A non-null prefix skips
     * null and empty-string elements and prefixes the rest, so ["b","a"] with prefix "g" and sort
     * gives "ga,gb". A null prefix lets StringUtils.join keep every element, rendering nulls as
     * empty text.
     */
    public static <T extends Comparable<? super T>> String joinWithPrefix(List<T> list, String prefix, boolean sort) {

        String genres = "";
        if (list != null) {

            if (sort) {
                Collections.sort(list);
            }

            if(prefix != null) {

                for (T g : list) {

                    if (g != null && !g.equals("")) {

                        if (!genres.equals(""))
                            genres += ",";

                        genres += prefix + g;
                    }
                }

            } else {

                genres = StringUtils.join(list, ",");
            }
        }
        return genres;
    }

    public static <T extends Comparable<? super T>> List<String> toStringList(List<T> list) {
        return toPrefixedStrings(list, false, null);
    }

    /**
     * Returns a new list of prefix+element strings, where a null prefix means none and a null
     * element becomes "null": prefix "x" over [1,2] gives ["x1","x2"]. A null list gives an empty
     * list.
     */
    public static <T extends Comparable<? super T>> List<String> toPrefixedStrings(List<T> list, boolean sort, String prefix) {

        List<String> output = new ArrayList<String>();
        if (list != null) {

            if (sort) Collections.sort(list);

            String pre = (prefix == null) ? "" : prefix;
            for (Comparable<?> elem : list) output.add(pre+elem);
        }

        return output;
    }

    /** Split string on commas and parse the result into a list of longs (empty entries are skipped). */
    public static List<Long> splitToLongs(String csvLongs) {
        // splitCsv drops empty tokens, so "1,,2" gives [1,2]. Tokens are not trimmed, so " 2" or
        // any non-numeric token makes Long.valueOf throw NumberFormatException.
        String[] arr = splitCsv(csvLongs);
        List<Long> list = new ArrayList<Long>();
        for (String s : arr) {
            list.add(Long.valueOf(s));
        }
        return list;
    }

    /**
     * Null or empty arrays return null rather than "". A null element adds nothing but keeps its
     * comma, so [a,null,b] gives "a,,b".
     */
    public static <T> String joinArray(T[] elements) {
    	
    	if(elements == null || elements.length <=0){
    		return null;
    	}
        if (elements == null) return null;

        int startIndex = 0;
        int endIndex = elements.length;
        if (endIndex <= startIndex) return "";
        int bufSize = (endIndex - startIndex);
        if (bufSize <= 0) return "";

        bufSize *= 16;
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(",");
            }
            if (elements[i] != null) {
                buf.append(elements[i]);
            }
        }
        return buf.toString();
    }

	/**
	 * Encodes twice: buildQuery percent-encodes each value, then the whole query is URL-encoded,
	 * so {q=x y} becomes "q=x%20y" and finally "q%3Dx%2520y". urlParams must be non-null.
	 */
	@SuppressWarnings("unchecked")
	public static String buildQueryString(Map<String, String> urlParams) {
		SortedMap<String, String> sortedParams = sortedParams(urlParams);
		String sig;
		try {
			sig = URLEncoder.encode(buildQuery(sortedParams), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			sig = URLEncoder.encode(buildQuery(sortedParams));
		}
		return sig;
	}
	
	@SuppressWarnings("unchecked")
	private static SortedMap<String, String> sortedParams(Map<String, String> urlParams) {
		// Keys that the comparator reports as equal collapse into one entry, which keeps the value
		// inserted last.
		SortedMap<String, String> sortedParams = new TreeMap<String, String>(new ParamKeyComparator());
		sortedParams.putAll(urlParams);
		return sortedParams;
	}
	
	/**
	 * Joins key=value pairs with "&" in comparator order. Keys are written as is, non-null values
	 * are UTF-8 form-encoded and then patched, and a null value leaves "key=". An empty map gives
	 * "".
	 */
	private static String buildQuery(Map<String, String> urlParams) {
		StringBuilder builder = new StringBuilder();
		if (!urlParams.isEmpty()) {
			// make sure the params come in the same order by using a sorted map
			SortedMap<String, String> sortedParams = sortedParams(urlParams);
			for(String key : sortedParams.keySet()) {
				StringBuilder builderEntry = new StringBuilder();
				try {
					builderEntry.append(key);
					builderEntry.append("=");
                    String value = sortedParams.get(key);
                    if(value != null) {
                        value = URLEncoder.encode(value, "UTF-8");
                        // URLEncoder writes a space as "+" and a literal plus as "%2B", so only
                        // spaces change here: "a b*" encodes to "a+b*" and ends as "a%20b%2A".
                        if(value.indexOf('+') != -1) {
                            value = value.replace("+", "%20");//URLEncoder encodes " " to "+", use %20 instead
                        }

                        if(value.indexOf('*') != -1) {
                            value = value.replace("*", "%2A");//URLEncoder leaves "*" as is, encode it as %2A
                        }
                        builderEntry.append(value);
                    }

					if (builder.length() > 1) {
						builder.append("&");
					}
					builder.append(builderEntry);
				}
				catch (UnsupportedEncodingException e) {
					//do nothing
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Values are still percent-encoded by buildQuery; only buildQueryString's whole-string
	 * encoding is skipped.
	 */
	public static String buildUnencodedQuery(Map<String, String> values) {
		return buildQuery(values);
	}

	/**
	 * Masks the size bits of screenLayout, so LARGE and the numerically higher XLARGE both count
	 * as a tablet.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The server time is kept in seconds; this returns it in milliseconds.
	 */
	public static long getServerTime(){
        // 1500 seconds becomes 1,500,000 ms, and the 1000L keeps the product in long arithmetic.
        return GvpConfiguration.getServerTime()*1000L;
    }

    /**
     * Returns null for a null page or list; otherwise it returns the movie objects of unexpired
     * rentals, in input order. Three cases pass: a MOVIE product with MOVIE type, SEASON with
     * SEASON, and a MOVIE product with EPISODE type. Each case also needs RENTAL access and a
     * source product type equal to the product's type. Expiry is checked against the raw server
     * time in seconds, and an expiry equal to it still passes.
     */
    public static ArrayList<SimpleItem> filterTransactional(GVPPaginatedList<Product> productList) {
        if (productList == null || productList.list == null) return null;

        ArrayList<SimpleItem> list = new ArrayList<SimpleItem>();

        for (Product item : productList.list) {
        	//In case of Movie, if Product is TRANSACTIONAL/MOVIE
        	if(ProductType.fromInt(item.productType) == ProductType.MOVIE && 
        			item.movie.getMovieType() == MovieType.MOVIE &&
        			AccessReasonType.fromInt(item.movie.canWatch.movieAccessReason) == AccessReasonType.RENTAL &&
        			ProductType.fromInt(item.movie.canWatch.sourceProductType) == ProductType.MOVIE &&
        			(item.movie.canWatch.expirationDate - GvpConfiguration.getServerTime()) >= 0){
            	//Add movie to list
                list.add(item.movie);
                String log = "[onGvpRequestSuccess]: Added transactional product: "+item.movie.title;

            //In case of Season, if Product is TRANSACTIONAL/SEASON
            }
        	else if(ProductType.fromInt(item.productType) == ProductType.SEASON && 
        			item.movie.getMovieType() == MovieType.SEASON &&
        			AccessReasonType.fromInt(item.movie.canWatch.movieAccessReason) == AccessReasonType.RENTAL &&
        			ProductType.fromInt(item.movie.canWatch.sourceProductType) == ProductType.SEASON &&
        			(item.movie.canWatch.expirationDate - GvpConfiguration.getServerTime()) >= 0){
            	//Add season to list
                list.add(item.movie);
                String log = "[onGvpRequestSuccess]: Added transactional product: "+item.movie.title;
				
			}
        	//In case of Episode, if Product is TRANSACTIONAL/MOVIE
        	else if(ProductType.fromInt(item.productType) == ProductType.MOVIE && 
        			item.movie.getMovieType() == MovieType.EPISODE &&
        			AccessReasonType.fromInt(item.movie.canWatch.movieAccessReason) == AccessReasonType.RENTAL &&
        			ProductType.fromInt(item.movie.canWatch.sourceProductType) == ProductType.MOVIE &&
        			(item.movie.canWatch.expirationDate - GvpConfiguration.getServerTime()) >= 0){
            	//Add episode to list
                list.add(item.movie);
                String log = "[onGvpRequestSuccess]: Added transactional product: "+item.movie.title;
            }
        }

        return list;
    }

    /**
     * Joins with "," the results of calling the value() method of each enum constant.
     *
     * @param values enum array
     * @return the joined values, for example "1,2,3,4", or null for a null or empty array
     */
    public static String joinEnumValues(Enum<?>[] values) {
        // Returns null for a null or empty array. value() must be declared by the first element's
        // enum class and is invoked reflectively on each element. If a call fails, the exception
        // is caught and the text built so far, possibly "", is returned.
        String retVal = null;

        if(values != null && values.length > 0){
            StringBuilder builder = new StringBuilder();

            Class<?> clazz = values[0].getDeclaringClass();
            try {
                Method valueMethod =  clazz.getDeclaredMethod("value");

                for(Enum<?> e : values){

                    if(builder.length() > 0)
                        builder.append(',');

                    builder.append(valueMethod.invoke(e));

                }

            } catch (NoSuchMethodException e) {
            	String log = "[getEnumSeparatedByCommas] NoSuchMethodException -> " + values;
            } catch (IllegalArgumentException e) {
            	String log = "[getEnumSeparatedByCommas] IllegalArgumentException -> " + values;
            } catch (IllegalAccessException e) {
            	String log = "[getEnumSeparatedByCommas] IllegalAccessException -> " + values;
            } catch (InvocationTargetException e) {
            	String log = "[getEnumSeparatedByCommas] InvocationTargetException -> " + values;
            }

            retVal = builder.toString();
        }

        return retVal;
    }

    /**
     * [1,2,3] gives "[1,2,3]"; null or empty input gives "[]", and null entries appear as "null".
     */
    public static String formatLongList(List<Long> seasonNumbers){
        StringBuilder aux = new StringBuilder();

        aux.append("[");

        if(seasonNumbers != null && seasonNumbers.size()>0){
            for(int i=0;i<seasonNumbers.size();i++){
                if(i>0){
                    aux.append(",");
                }
                aux.append(String.valueOf(seasonNumbers.get(i)));
            }
        }

        aux.append("]");

        return aux.toString();
    }

    public static void logChunked(String longMessage) {
        while (longMessage.length() > 4000) {
            String chunk = longMessage.substring(0, 4000);
            longMessage = longMessage.substring(4000);
        }
    }

    /**
     * Null or empty input gives an empty list. Each entry goes through parseDigitsToLong, so null
     * or empty entries become -1.
     */
    public static List<Long> parseLongList(List<String> items) {

        List<Long> longItems = new ArrayList<Long>();
        if (items != null && items.size()>0) {
            for (String item : items) {
                longItems.add(parseDigitsToLong(item));
            }
        }
        return longItems;
    }

    /**
     * Non-digits are replaced by 0, not removed: "12a3" gives 1203 and "-5" gives 5. Null or empty
     * input gives -1, and values above Long.MAX_VALUE make Long.valueOf throw.
     */
    public static long parseDigitsToLong(String item) {

        long id = -1;
        if (item != null && !item.isEmpty()) {
            // replace every non-digit character with 0
            String cleanId = item.replaceAll("[^\\d]", "0");
            id = Long.valueOf(cleanId);
        }

        return id;
    }

    public static String joinSortedIgnoreCase(String... array) {
        // Arrays.asList is backed by the array, so sorting reorders the caller's array too;
        // ("b","A","c") gives "A,b,c". Null elements can make the case-insensitive comparator
        // throw.
        List<String> list = Arrays.asList(array);
        Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
        return StringUtils.join(list, ",");
    }

    /**
     * Uses the same in-place sort as joinSortedIgnoreCase, joined with the given separator.
     */
    public static String joinSortedWithSeparator(String[] array, String separator) {
        List<String> list = Arrays.asList(array);
        Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
        return StringUtils.join(list, separator);
    }

    public static String joinStrings(String[] array) {
        // No sorting; null elements become empty text, so ["a",null] gives "a,".
        return StringUtils.join(Arrays.asList(array), ",");
    }

    /**
     * [1,-2] gives "1,-2" and an empty array gives ""; joinLongs below follows the same rules.
     */
    public static String joinInts(int[] array) {
        ArrayList<String> al = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            al.add(array[i] + "");
        }
        return StringUtils.join(al, ",");
    }

    public static String joinLongs(long[] array) {
        ArrayList<String> al = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            al.add(array[i] + "");
        }
        return StringUtils.join(al, ",");
    }  
    
    /**
     * This method formats the sort and orderSort following ITaaS structure (sort asc = "A", sort desc = "D")
     */
    public static String formatSort(ItaasSortType sort, SortOrder orderSort) {
        // A sort whose value() is "title" with ASCENDING gives "title:A". Any other order gives
        // "D", a null order drops the suffix, and a null sort leaves only ":A" or ":D".
        String mSort = "";
        if (sort != null) {
            mSort += sort.value();
        }
        if (orderSort != null) {
            mSort += ":"+((orderSort.equals(SortOrder.ASCENDING)) ? "A":"D");
        }
        return mSort;
    }

    /**
     * Parse a language configuration string and return a list of LanguageOrder objects
     * @param languageConfig
     * @return ArrayList<LanguageOrder>
     */
    public static List<LanguageOrder> parseLanguageOrders(String languageConfig){
        ArrayList<LanguageOrder> lo = new ArrayList();
        if (languageConfig == null || "".equals(languageConfig)) {
            return lo;
        }
        // Expects "lang|code" pairs separated by commas: "en|1, fr|2" gives (en,1) and (fr,2).
        // Only whole pairs are trimmed, and the bar is escaped because split takes a regex. A pair
        // with no text after the bar throws ArrayIndexOutOfBoundsException.
        String[] chunks = languageConfig.split(",");
        for (String str : chunks) {
            str = str.trim();
            String lang = str.split("\\|")[0];
            String code = str.split("\\|")[1];
            lo.add(new LanguageOrder(lang, code));
        }
        return lo;
    }

    /**
     * Same as joinList with sort off, so the caller's order is kept.
     */
    public static <T extends Comparable<? super T>> String joinAll(List<T> list) {
        return joinWithPrefix(list, null, false);
    }

    /**
     * StringUtils.split merges runs of commas and drops empty tokens: ",a,,b," gives [a,b]. Tokens
     * are not trimmed, and null input returns null.
     */
    public static String[] splitCsv(String csvString){
        return StringUtils.split(csvString, ",");
    }
}
