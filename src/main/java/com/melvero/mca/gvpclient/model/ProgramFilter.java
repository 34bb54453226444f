/*
 * Builds the text of a SQL WHERE fragment that filters programs by an optional type and an
 * optional genre. Each column holds comma-separated codes. Each code is matched by wrapping the
 * column in commas and using LIKE with '%,code,%', so code 3 matches ",3," but not ",13,".
 * UNDEFINED marks a criterion as unset and leaves it out of the query. isFull adds the "program_"
 * prefix to the column names.
 */
package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.GenreType;
import com.melvero.mca.gvpclient.model.type.ProgramType;

public class ProgramFilter {
	
	private static final String       COMMA = ",";
	private static final String QUOTED_COMMA = "'"+ COMMA + "'";					
	private static final String STRING_OR    = " || ";	
	
	/**
	 * Marks type or genre as unset. Passing -1000 to the int constructor has the same effect.
	 */
	private static final int UNDEFINED = -1000;
	
	// Type Query Fragments
	private static final String         LEFT_PAR_TYPE_QUERY = " ( ";
	private static final String LEFT_QUOTED_COMMA_TYPE_QUERY = QUOTED_COMMA + STRING_OR;
	private static final String        PROGRAM_PREFIX = "program";
	private static final String         FIELD_PREFIX = "_";
	private static final String 	 PROGRAM_TYPE_COL = "epg_program_type";
	private static final String RIGHT_QUOTED_COMMA_TYPE_QUERY = STRING_OR + QUOTED_COMMA + " LIKE " + "'" + "%" + COMMA;
	private static final String LAST_QUOTED_COMMA_TYPE_QUERY = COMMA + "%" + "'";
	
	// Genre Query Fragments
	private static final String LEFT_QUOTED_COMMA_GENRE_QUERY = QUOTED_COMMA + STRING_OR;
	private static final String      PROGRAM_GENRE_COL = "epg_program_genre";
	private static final String RIGHT_QUOTED_COMMA_GENRE_QUERY = STRING_OR + QUOTED_COMMA + " LIKE " + "'" + "%" + COMMA;
	private static final String LAST_QUOTED_COMMA_GENRE_QUERY = COMMA + "%" + "'";
	private static final String        RIGHT_PAR_GENRE_QUERY = " ) ";
	

	private static final String AND = " AND ";
	
	private int type            = UNDEFINED;
	private int genre           = UNDEFINED;



	/**
	 * A null argument leaves that criterion unset.
	 */
	public ProgramFilter(ProgramType type, GenreType genreType){
		if (type != null){
			this.type = type.value();
		}
		if (genreType != null){
			this.genre = genreType.value();
		}
	}

	public ProgramFilter(int programType, int programGenre){
		this.type = programType;
		this.genre = programGenre;
	}

	public int getGenre() {
		return genre;
	}

	public int getType() {
		return type;
	}
	
	
	/**
	 * Returns an empty string for a null filter or when both criteria are unset. For type 3 with
	 * no genre and isFull false, the result is " ( ',' || epg_program_type || ',' LIKE '%,3,%' )
	 * ". When both criteria are set, " AND " joins the two clauses inside one pair of parentheses.
	 */
	public static String getSelectionQuery(ProgramFilter filter, boolean isFull){
		
		String result = "";
		
		if (filter != null){
			StringBuilder sb = new StringBuilder();
		
			if (filter.getType() != UNDEFINED || filter.getGenre() != UNDEFINED){
				
				sb.append(LEFT_PAR_TYPE_QUERY);
				
				if (filter.getType() != UNDEFINED){
					// ',' || 
					sb.append(LEFT_QUOTED_COMMA_TYPE_QUERY);
				
					//program_epg_program_type 
					if (isFull) {
						// This gives program_epg_program_type, the column name used when the full
						// form is requested.
						sb.append(PROGRAM_PREFIX).append(FIELD_PREFIX);
					}
					sb.append(PROGRAM_TYPE_COL);
					
					//|| ',' LIKE '%,
					sb.append(RIGHT_QUOTED_COMMA_TYPE_QUERY);
					
					// The code is an int, so appending it cannot break out of the quoted LIKE
					// pattern.
					sb.append(filter.getType());
			
					//,%'
					sb.append(LAST_QUOTED_COMMA_TYPE_QUERY);
				}
				
				
				// Only needed when both clauses are present. A lone clause needs no joining word.
				if (filter.getType() != UNDEFINED && filter.getGenre() != UNDEFINED){
					//AND
					sb.append(AND);
				}
				
				if (filter.getGenre() != UNDEFINED){
					// ',' ||
					sb.append(LEFT_QUOTED_COMMA_GENRE_QUERY);
			
					//program_epg_program_genre
					if (isFull) {
						sb.append(PROGRAM_PREFIX).append(FIELD_PREFIX);
					}
					sb.append(PROGRAM_GENRE_COL);
					
					//|| ',' LIKE '%,
					sb.append(RIGHT_QUOTED_COMMA_GENRE_QUERY);
			
					sb.append(filter.getGenre());
					
					//,%'
					sb.append(LAST_QUOTED_COMMA_GENRE_QUERY);
							
				}
				
				//')'
				sb.append(RIGHT_PAR_GENRE_QUERY);
				
			}	
			
			result = sb.toString();
		}
			
		return result;
		
	}


	@Override
	public String toString() {
		return "ProgramFilter [type=" + type + ", genre=" + genre + "]";
	}
	
	

	
	
}
