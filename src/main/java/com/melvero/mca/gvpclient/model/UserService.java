/*
 * Describes a service the user holds. The is...Service checks compare serviceTypeName, ignoring
 * case, against known PVR and service type names.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

public class UserService {

    @Key("ID")
    public long id;

    @Key("Name")
    public String name;

    @Key("ServiceTypeId")
    public int serviceTypeId;

    /**
     * Starts at the UNKNOWN PVR type value, so the checks below have a non-null string to call
     * equalsIgnoreCase on until another value is assigned.
     */
    @Key("ServiceTypeName")
    public String serviceTypeName = PvrType.UNKNOWN.value();

    @Key("AgreementAccepted")
    public boolean agreementAccepted;

    @Key("RequiresUserAgreement")
    public boolean requiresUserAgreement;

    /**
     * True when the name matches either the NPVR or the RPVR value, ignoring case; for example, a
     * lower-case "npvr" still counts.
     */
    public boolean isPVRService() {
        return serviceTypeName.equalsIgnoreCase(PvrType.NPVR.value()) || serviceTypeName.equalsIgnoreCase(PvrType.RPVR.value());
    }

    public boolean isAdvancedTVService() {
        return serviceTypeName.equalsIgnoreCase(ServiceTypeName.ADVANCED_TV.value());
    }

    public boolean isBlockTVoDService() {
        return serviceTypeName.equalsIgnoreCase(ServiceTypeName.BLOCK_TVOD.value());
    }

    public boolean isLiveTVService() {
        return serviceTypeName.equalsIgnoreCase(ServiceTypeName.LIVE_TV.value());
    }

    @Override
    public String toString() {
        return "UserService{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", serviceTypeId=" + serviceTypeId +
                ", serviceTypeName='" + serviceTypeName + '\'' +
                ", agreementAccepted=" + agreementAccepted +
                ", requiresUserAgreement=" + requiresUserAgreement +
                '}';
    }
}
