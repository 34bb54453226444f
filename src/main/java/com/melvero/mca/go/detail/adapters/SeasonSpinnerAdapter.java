/*
 * The labels are built once in the constructor from the same list the seasons are copied from, so
 * spinner position n always matches seasons[n]. Seasons can be looked up by spinner position or by
 * id.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Seasons of a series in the detail's season spinner, shown as "Season N" or their title.
 */
public class SeasonSpinnerAdapter extends ArrayAdapter<String> {

    public final List<ItaasSeason> seasons;
    public int selectedPosition;

    public SeasonSpinnerAdapter(Context context, List<ItaasSeason> seasons) {
        super(context, android.R.layout.simple_spinner_item, labels(context, seasons));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.seasons = seasons != null ? new ArrayList<>(seasons) : new ArrayList<ItaasSeason>();
    }

    public final ItaasSeason getSeason(int position) {
        // A position out of range, such as -1 for no selection, gives null instead of throwing.
        return position >= 0 && position < seasons.size() ? seasons.get(position) : null;
    }

    public final ItaasSeason getSeasonById(long seasonId) {
        // The search is linear; if ids repeat, the first match wins, and an unknown id gives null.
        for (ItaasSeason season : seasons) {
            if (season.id == seasonId) {
                return season;
            }
        }
        return null;
    }

    private static List<String> labels(Context context, List<ItaasSeason> seasons) {
        List<String> labels = new ArrayList<>();
        if (seasons != null) {
            for (ItaasSeason season : seasons) {
                // A null or empty title falls back to the localised word for season and the
                // number, so seasonNumber 2 gives that word followed by " 2".
                labels.add(season.title != null && !season.title.isEmpty() ? season.title
                        : context.getString(R.string.season) + " " + season.seasonNumber);
            }
        }
        return labels;
    }
}
