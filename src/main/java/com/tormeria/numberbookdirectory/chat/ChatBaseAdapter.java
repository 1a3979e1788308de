/*
 * Adapts a list of ChatRow objects to a list with sticky date headers; each row builds its own
 * view and reports its view type as a ChatBaseAdapterRowType ordinal. Rows are grouped into
 * sections by the part of getDate() before "%%". Section start positions and titles are computed
 * once in the constructor, so later changes to the list do not update them. A selection map keyed
 * by message id is kept with per-kind counters that toggleSelection and clearSelection keep in
 * step.
 */
package com.tormeria.numberbookdirectory.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tormeria.numberbookdirectory.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatBaseAdapter extends BaseAdapter implements SectionIndexer, se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
    /**
     * Shared with every row's getView call.
     */
    RowCache rowCache;

    private List<ChatRow> rows;
    /**
     * Maps a selected message id to its row position.
     */
    private HashMap<String, Integer> selectedItems;
    private LayoutInflater inflater;
    private int textCount = 0;
    private int otherCount = 0;
    private int locationCount = 0;

    /**
     * sectionPositions holds ascending row indices where the date key changes; sectionTitles is
     * parallel to it.
     */
    private int[] sectionPositions;
    private String[] sectionTitles;

    public ChatBaseAdapter(Activity activity, List<ChatRow> rows) {
        this.rows = rows;
        this.inflater = LayoutInflater.from(activity);
        // Positions must be built before titles, which read them.
        this.sectionPositions = buildSectionPositions();
        this.sectionTitles = buildSectionTitles();
        rowCache = new RowCache();
        selectedItems = new HashMap<String, Integer>();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return rows.get(position).getView(inflater, convertView, position, rowCache, selectedItems);
    }

    @Override
    public final Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return rows.get(position).getViewType();
    }

    @Override
    public final int getViewTypeCount() {
        // Every value getViewType returns must be an ordinal below this count for view recycling
        // to work.
        return ChatBaseAdapterRowType.values().length;
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    public final ChatRow getRow(int position) {
        return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so it is not stable if rows move.
        return position;
    }

    /*--------------------------------------START OF STICKY HOLDER METHODS------------------------------------------------- */
    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // The holder is created once per inflated header and kept in the view's tag for reuse.
        if (convertView == null) {
            holder = new HeaderHolder(this);
            convertView = inflater.inflate(R.layout.header_chat_list, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        String date = "";
        if(rows.size()>0) {
        	date = rows.get(position).getDate().split("%%")[0];
        	// The first 1- or 2-digit number surrounded by spaces is read as a zero-based month
        	// index: key "12 5 2014" finds " 5 " and becomes "12 June 2014" with English month
        	// names. Every such number is replaced with that same month name.
        	Pattern compiledPatternDate = Pattern.compile("\\s([0-9]|[0-9][0-9])\\s");
            Matcher matcherDate = compiledPatternDate.matcher(date);
            if(matcherDate.find())	{
                date = date.replaceAll("\\s([0-9]|[0-9][0-9])\\s", " "+ new DateFormatSymbols().getMonths()[Integer.parseInt(matcherDate.group(0).trim())]+" ");
            }
        }
        holder.title.setText(date);

        return convertView;
    }
    @Override
    public final long getHeaderId(int position) {
        // The header id is the date key with its spaces removed, so "12 5 2014" gives 1252014 and
        // rows with equal keys share a header; the key must hold only digits and spaces to parse.
        return rows.size()>0?Long.parseLong(rows.get(position).getDate().split("%%")[0].replace(" ", "").trim()):0 ;
    }
    
    /**
     * For keys A, A, B, B, B, C the result is [0, 2, 5]; an empty list gives an empty array.
     */
    private int[] buildSectionPositions() {
    	int[] sectionPositions;
    	if(rows.size()>0) {
    	List<Integer> sectionPositionList = new ArrayList<Integer>();
        String lastDate = rows.get(0).getDate().split("%%")[0];
        sectionPositionList.add(0);
        for (int i = 1; i < rows.size(); i++) {
        	String currentDate = rows.get(i).getDate().split("%%")[0];
            if (!currentDate.equals(lastDate)) {
                lastDate = currentDate;
                sectionPositionList.add(i);
            }
        }
        sectionPositions = new int[sectionPositionList.size()];

        for (int i = 0; i < sectionPositionList.size(); i++) {
            sectionPositions[i] = sectionPositionList.get(i);
        }
    	} else	{
        	sectionPositions = new int[0];
        }
        return sectionPositions;
    }

    private String[] buildSectionTitles() {
        String[] sectionTitles = new String[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
        	sectionTitles[i] = rows.get(sectionPositions[i]).getDate().split("%%")[0];
        }

        return sectionTitles;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last section.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public final int getSectionForPosition(int position) {
        // Returns the last section whose start is at or before the position: with [0, 2, 5],
        // position 3 gives 1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public final Object[] getSections() {
        return sectionTitles;
    }
    /*--------------------------------------END OF STICKY HOLDER METHODS------------------------------------------------- */

    public final void toggleSelection(int position, String id)  {
        // The first call for an id adds it and increments the counter for the row's kind; the next
        // call removes it and decrements the same counter. Left and right text rows count as text,
        // left and right location rows as location, everything else as other.
        if(selectedItems.get(id) == null)   {
            selectedItems.put(id, position);

            if(rows.get(position).getViewType() == ChatBaseAdapterRowType.LEFT_CHAT_TEXT.ordinal() ||
               rows.get(position).getViewType() == ChatBaseAdapterRowType.RIGHT_CHAT_TEXT.ordinal())  {
                textCount ++;
            } else if(rows.get(position).getViewType() == ChatBaseAdapterRowType.LEFT_CHAT_LOCATION.ordinal() ||
                      rows.get(position).getViewType() == ChatBaseAdapterRowType.RIGHT_CHAT_LOCATION.ordinal())   {
                locationCount ++;
            } else  {
                otherCount ++;
            }
        } else  {
            selectedItems.remove(id);

            if(rows.get(position).getViewType() == ChatBaseAdapterRowType.LEFT_CHAT_TEXT.ordinal() ||
               rows.get(position).getViewType() == ChatBaseAdapterRowType.RIGHT_CHAT_TEXT.ordinal())  {
                textCount --;
            } else if(rows.get(position).getViewType() == ChatBaseAdapterRowType.LEFT_CHAT_LOCATION.ordinal() ||
                      rows.get(position).getViewType() == ChatBaseAdapterRowType.RIGHT_CHAT_LOCATION.ordinal())   {
                locationCount --;
            }   else  {
                otherCount --;
            }
        }

        // Redraws rows so their selection state shows.
        notifyDataSetChanged();
    }
    
    public final void clearSelection()  {
        // A new map replaces the old one, so a map obtained earlier from getSelectedItems keeps
        // its entries.
        selectedItems = new HashMap<String, Integer>();
        textCount = 0;
        otherCount = 0;
        locationCount = 0;
        notifyDataSetChanged();
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }
    
    /**
     * Returns the live map, not a copy.
     */
    public final HashMap<String, Integer> getSelectedItems() {
        return selectedItems;
    }

    public final int getTextCount() {
        return textCount;
    }

    public final int getOtherCount() {
        return otherCount;
    }

    public final int getLocationCount() {
        return locationCount;
    }
}
