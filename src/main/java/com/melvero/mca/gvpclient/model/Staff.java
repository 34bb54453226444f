/*
 * Pairs a role code with a Person as parsed from JSON. Its factories build that pair directly from
 * an id, a title and a RoleType, storing the role as its numeric value. The String overload turns
 * the id into a long with GvpStrings.parseDigitsToLong and then reuses the long overload.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.RoleType;
import com.melvero.mca.gvpclient.util.GvpStrings;

public class Staff {
    @Key("Role")
    public int role;
    
    @Key("Person")
    public Person person;
    
    public static Staff getStaff(long id, String title, RoleType type) {
    	Staff staff = new Staff();
    	staff.role = type.value();
    	staff.person = new Person();
    	staff.person.id = id;
    	staff.person.title = title;
    	    	    	    	
    	return staff;
    }
    
    public static Staff getStaff(String id, String title, RoleType type) {    	
    	return getStaff(GvpStrings.parseDigitsToLong(id), title, type);

    }

}
