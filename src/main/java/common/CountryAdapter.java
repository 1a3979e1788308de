package common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.numberbookdirectory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The countries whose name holds the text searched for, each with its flag and calling code. */
public class CountryAdapter extends BaseAdapter implements Filterable {
    private final Activity activity;
    private final List<Country> countries;
    private List<Country> shown;

    public CountryAdapter(Activity activity, List<Country> countries) {
        this.activity = activity;
        this.countries = countries;
        this.shown = countries;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Country getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(activity).inflate(R.layout.country_row, parent, false);
        Country country = getItem(position);
        ((ImageView) view.findViewById(R.id.country_flag)).setImageResource(country.flag);
        ((TextView) view.findViewById(R.id.country_name)).setText(country.name);
        ((TextView) view.findViewById(R.id.country_code)).setText("+" + country.region);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                String wanted = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
                List<Country> found = new ArrayList<>();
                for (Country country : countries) {
                    if (country.name.toLowerCase(Locale.ROOT).contains(wanted)) found.add(country);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown = (List<Country>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
