// Stand-in for the operator's ITaaS catalogue API (/<inst>/default/<lang>/...) and its ContentWise
// recommendation and search API (/<recomm|rec_search|rec_page>/<inst>/default/<lang>/...).
package com.melvero.stub.backend;

import static com.melvero.stub.backend.Catalog.num;
import static com.melvero.stub.backend.Catalog.obj;
import static com.melvero.stub.backend.Catalog.pid;
import static com.melvero.stub.backend.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogApi {
    private final Catalog cat;
    private final GvpServices.Store st;

    CatalogApi(Catalog cat, GvpServices.Store st) {
        this.cat = cat;
        this.st = st;
    }

    /**
     * The Content answering an ITaaS or ContentWise resource ("contents/all", "content/CHA1/children",
     * "search", "page", ...), or null for a resource this server does not know.
     */
    JsonElement handle(String family, String resource, Map<String, String> q) {
        Set<String> watched;
        synchronized (st) {
            watched = watched();
        }
        boolean cw = family != null;
        if (resource.equals("search") && cw && !q.containsKey("limit")) {
            return autocomplete(q.getOrDefault("term", ""));
        }
        if (resource.equals("page")) {
            return sections(q, watched);
        }
        if (resource.equals("contents") || resource.equals("contents/children")) {
            JsonArray out = new JsonArray();
            for (String pid : Catalog.upperSet(q.get("pids"))) {
                JsonObject it = cat.get(pid);
                if (it == null) {
                    continue;
                }
                if (resource.equals("contents")) {
                    cat.select(List.of(it), withoutTypes(q)).forEach(out::add);
                } else {
                    JsonObject page = Catalog.page(cat.select(cat.children(it, q), q), q);
                    page.addProperty("Pid", pid(it));
                    out.add(page);
                }
            }
            return out;
        }
        List<JsonObject> list;
        if (resource.equals("contents/all") || resource.equals("search") || resource.equals("pagedschedules")) {
            list = cat.select(resource.equals("pagedschedules") ? cat.ofType("LSC") : cat.items, q);
        } else if (resource.equals("relatedcontents")) {
            return Catalog.page(cat.related(q), q);
        } else if (resource.matches("content/[a-z]+\\d+[^/]*/children")) {
            JsonObject parent = cat.get(resource.split("/")[1]);
            if (parent == null) {
                throw new BackendServer.Fail(20, "Content not found");
            }
            list = cat.select(cat.children(parent, q), q);
        } else {
            return null;
        }
        if (q.containsKey("px_content_id")) {
            list = cat.similar(list, q.get("px_content_id"));
        }
        cat.sort(list, q.containsKey("px_order") ? q.get("px_order") : q.get("orderby"), watched);
        if (resource.equals("search") && !q.containsKey("orderby") && !q.containsKey("px_order")) {
            String term = Catalog.norm(q.getOrDefault("term", ""));
            list.sort((a, b) -> Boolean.compare(!Catalog.norm(str(a, "Title")).startsWith(term), !Catalog.norm(str(b, "Title")).startsWith(term)));
        }
        return Catalog.page(list, q);
    }

    /** Pids of items the user has watched (resumed or tagged as watched or completed). */
    private Set<String> watched() {
        Set<String> out = new HashSet<>();
        st.resume.keySet().forEach(id -> {
            JsonObject it = cat.vodById(id);
            if (it != null) {
                out.add(pid(it));
                out.add(str(it, "SeriesPid"));
            }
        });
        st.tags.stream().filter(t -> num(t, "TagType") == 3 || num(t, "TagType") == 6).forEach(t -> out.add(str(t, "Pid")));
        return out;
    }

    private static Map<String, String> withoutTypes(Map<String, String> q) {
        Map<String, String> copy = new HashMap<>(q);
        copy.remove("contenttypes");
        return copy;
    }

    /** Distinct titles of VOD items, channels and programmes that contain the term. */
    private JsonObject autocomplete(String term) {
        JsonArray hits = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject it : cat.ofType("MOV", "SER", "LCH", "LSC")) {
            String title = str(it, "Title");
            if (Catalog.wordsMatch(title, term) && seen.add(title) && seen.size() <= 10) {
                hits.add(GvpServices.object("hit", title, "itemType", Catalog.prefix(pid(it)), "matchType", "Title"));
            }
        }
        return GvpServices.object("hits", hits);
    }

    /** The recommendation page: each section of the data file is a query run with the request's filters. */
    private JsonObject sections(Map<String, String> q, Set<String> watched) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : cat.data.getAsJsonArray("sections")) {
            Map<String, String> query = new HashMap<>();
            q.forEach((k, v) -> {
                if (k.startsWith("ca_")) {
                    query.put(k, v);
                }
            });
            obj(e.getAsJsonObject(), "Query").entrySet().forEach(p -> query.put(p.getKey().toLowerCase(), p.getValue().getAsString()));
            List<JsonObject> items = cat.select(cat.items, query);
            cat.sort(items, query.get("orderby"), watched);
            JsonObject page = Catalog.page(items, query);
            all.add(GvpServices.object("SectionTitle", str(e.getAsJsonObject(), "SectionTitle"), "List", page.get("List")));
        }
        JsonObject page = Catalog.page(all, q);
        page.add("Sections", page.remove("List"));
        return page;
    }
}
