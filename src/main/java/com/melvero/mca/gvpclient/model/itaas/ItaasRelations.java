/*
 * Holds the pid lists that link an item to genres, providers, media, people, episodes and pricing
 * models. The JSON parser fills each list from the capitalised key in its annotation. A list stays
 * null when its key is missing from the payload, so readers such as
 * ItaasSchedule.compactProgramInfo check for null before using it.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

public class ItaasRelations {
    @Key("ChildPids")
    public List<String> childPids;
    @Key("GenrePids")
    public List<String> genrePids;
    @Key("ProductDependenciesPids")
    public List<String> productDependenciesPids;
    @Key("ProviderPids")
    public List<String> providerPids;
    @Key("MediaPids")
    public List<String> mediaPids;
    @Key("ActorPids")
    public List<String> actorPids;
    @Key("DirectorPids")
    public List<String> directorPids;
    @Key("SubtitlePids")
    public List<String> subtitlePids;
    @Key("EpisodePids")
    public List<String> episodePids;
    @Key("PricingModelPids")
    public List<String> pricingModelPids;

    /**
     * The public no-argument constructor lets the parser create the object before it sets the
     * annotated fields.
     */
    public ItaasRelations() {
    }

    /**
     * Prints every list in declaration order; absent lists show as null.
     */
    @Override
    public String toString() {
        return "ItaasRelations{"
                + "childPids=" + childPids + ""
                + ", genrePids=" + genrePids + ""
                + ", productDependenciesPids=" + productDependenciesPids + ""
                + ", providerPids=" + providerPids + ""
                + ", mediaPids=" + mediaPids + ""
                + ", actorPids=" + actorPids + ""
                + ", directorPids=" + directorPids + ""
                + ", subtitlePids=" + subtitlePids + ""
                + ", episodePids=" + episodePids + ""
                + ", pricingModelPids=" + pricingModelPids + '}';
    }
}
