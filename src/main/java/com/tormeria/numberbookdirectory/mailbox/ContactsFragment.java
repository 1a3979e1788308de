/*
 * Shows the users from UserRepository as a contact picker, grouped into one section per uppercase
 * initial from A to Z in a sectioned RecyclerView. onCreateView creates the adapter and the
 * empty-view observer. The posted load in onActivityCreated then fills the adapter with sections.
 * Typing in the options-menu SearchView filters every section through onQueryTextChange. Tapping a
 * row puts that user in the host activity's result with RESULT_OK and finishes the activity. The
 * host must implement OnFragmentInteractionListener, or attaching fails.
 */
package com.tormeria.numberbookdirectory.mailbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.models.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import common.ContactViewHolder;
import common.NumberFormatter;
import common.UserRepository;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import o.AvatarHelper;
import o.TextDrawable;

/**
 * This fragment creates a RecyclerView with multiple sections.
 */
public class ContactsFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Bundle key under which newInstance stores the string argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private OnFragmentInteractionListener listener;

    SectionedRecyclerViewAdapter adapter;

    RelativeLayout emptyView;

    /**
     * Only onChanged is overridden, so the empty view reacts to full notifications only; both the
     * initial load and every search call notifyDataSetChanged, which lands here and shows
     * empty_view when the adapter reports zero items.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Filled by the runnable posted in onActivityCreated and read only there to build the
     * sections.
     */
    private ArrayList<UserData> users;
    /**
     * String passed to newInstance, copied out of the arguments in onCreate.
     */
    private String argument;

    public ContactsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param urlContext Parameter 1.
     * @return A new instance of fragment ContactsFragment.
     */
    public static ContactsFragment newInstance(String urlContext) {
        // Passing the value through setArguments rather than a field lets it survive the fragment
        // being re-created by the framework.
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, urlContext);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.argument = getArguments().getString(ARG_PARAM1);
        }
        // Without this the fragment's onCreateOptionsMenu is never called, so the search view
        // would never get this fragment as its listener.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        // The adapter must exist before onActivityCreated posts the load, since that runnable adds
        // sections to it.
        adapter = new SectionedRecyclerViewAdapter();

        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Registered once here and removed in onDestroy; it keeps empty_view in step with the item
        // count.
        adapter.registerAdapterDataObserver(dataObserver);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* Load the users and build one section per initial letter. */
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the current message, so the view already exists;
                // init is called before getUsers on every load.
                UserRepository.init();
                users = UserRepository.getUsers();

                // Add sections
                for (char letter = 'A'; letter <= 'Z'; letter++) {
                    // Each of the 26 letters scans the whole user list; the match is an exact,
                    // case-sensitive char comparison, so "Alice" goes under A while "alice", "1st"
                    // or "Élise" fall into no section, and empty names are skipped before charAt.
                    ArrayList<UserData> word = new ArrayList<>();
                    for (UserData user : users) {
                        if (!user.name.isEmpty() && user.name.charAt(0) == letter) {
                            word.add(user);
                        }
                    }

                    // Letters with no users get no section, so no header is shown without rows
                    // under it.
                    if (word.size() > 0) {
                        LetterSection section = new LetterSection(String.valueOf(letter), word);
                        // Register the section under a random key with its own block of view types
                        String sectionKey = UUID.randomUUID().toString();
                        // The random key is never used to look a section up again;
                        // onQueryTextChange walks the map's values instead.
                        adapter.addSection(sectionKey, section);
                    }
                }
                // Notify the adapter of the changes
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataObserver != null) {
            // Detaches the observer attached in onCreateView.
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every section gets the same query, then one notifyDataSetChanged rebinds the list and
        // triggers dataObserver; returning true marks the change as handled.
        for (Section section : adapter.getSectionsMap().values()) {
            if(section instanceof Filterable){
                ((Filterable) section).filter(newText);
            }
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_contacts, menu);

        final MenuItem item = menu.findItem(R.id.search);

        // The search item's action view is the SearchView from menu_add_contacts; wiring it here
        // is why setHasOptionsMenu is needed.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is checked at attach time, so a host that does not implement the interface
        // fails immediately with a RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the activity afterwards.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Lets onQueryTextChange filter any section without knowing its concrete class.
     */
    interface Filterable{
        void filter(String query);
    }

    /**
     * One section with a header row showing the letter and one row per user in visibleUsers;
     * allUsers keeps the section's full membership, and visibleUsers is the list that filter
     * replaces or rebuilds.
     */
    public final class LetterSection extends StatelessSection implements Filterable {
        String title;
        List<UserData> allUsers;
        List<UserData> visibleUsers;

        private AvatarHelper letterDrawables;

        public LetterSection(String title, List<UserData> users) {
            super(R.layout.row_section_title, R.layout.row_contact);
            this.title = title;
            this.allUsers = users;
            // Starts as a full copy so clearing it during filtering never touches allUsers.
            this.visibleUsers = new ArrayList<>(users);
            // Uses the host activity, which is attached because sections are only built from
            // onActivityCreated.
            letterDrawables = new AvatarHelper(getActivity());
        }

        @Override
        public int getContentItemsTotal() {
            // The row count follows the filtered list, so the adapter's rows shrink and grow with
            // the search.
            return visibleUsers.size();
        }

        @Override
        public ContactViewHolder getItemViewHolder(View view) {
            return new ContactViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder h, final int position) {
            ContactViewHolder holder = (ContactViewHolder) h;
            UserData user = visibleUsers.get(position);

            AvatarHelper letterDrawablesInstance = letterDrawables;

            holder.nameView.setText(user.name);
            // A non-blank queryCount is parsed with Long.parseLong and shown after the localized
            // "queries" label, for example "1500" becomes the label, a space and
            // NumberFormatter.format(1500); text that is not a whole number makes parseLong throw.
            // A blank or null queryCount shows status instead.
            if(user.queryCount != null && user.queryCount.trim().length() > 0)
                holder.statusView.setText(holder.root.getContext().getString(R.string.queries) + " " + NumberFormatter.format(Long.valueOf(Long.parseLong(user.queryCount))));
            else
                holder.statusView.setText(user.status);

            // Avatar choice: a non-blank thumb URL is loaded by Glide with a circle crop using the
            // application context. Otherwise a round letter drawable uses the uppercased first
            // character, so "bob" gives "B" with the colour keyed by "B". An empty name gives "*".
            if(user.thumb.trim().length()> 0){
                Glide.with(NumberBookApplication.Companion.applicationContext())
                        .load(user.thumb)
                        .circleCrop()
                        .into(holder.image);
            }else if(!user.name.equals("")) {
                String letter = ("" + user.name.charAt(0)).toUpperCase();
                holder.image.setImageDrawable(new TextDrawable.Builder().buildRound(letter, letterDrawablesInstance.colors.getColor(letter)));
            }else{
                holder.image.setImageDrawable(new TextDrawable.Builder().buildRound("*", letterDrawablesInstance.colors.getColor("*")));
            }

            // The listener captures the bind-time position and reads visibleUsers when clicked. It
            // returns the user under the "user-data" extra with RESULT_OK and finishes the
            // activity, so this fragment acts as a picker.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent selectedUserIntent = new Intent();
                    UserData user = visibleUsers.get(position);
                    selectedUserIntent.putExtra("user-data",user);
                    getActivity().setResult(Activity.RESULT_OK,selectedUserIntent);
                    getActivity().finish();
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new TitleViewHolder(view);
        }

        /**
         * The header shows the section's letter title.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            ((TitleViewHolder) holder).titleView.setText(title);
        }

        @Override
        public void filter(String query) {
            // TextUtils.isEmpty also accepts null, so a cleared or null query restores the full
            // copy and shows the section again.
            if (TextUtils.isEmpty(query)) {
                visibleUsers = new ArrayList<>(allUsers);
                setVisible(true);
            } else {
                // The list is cleared in place and rebuilt with names that contain the query,
                // ignoring case. For example, "an" keeps "Anna" and "Dan". The section is hidden
                // when nothing matches.
                visibleUsers.clear();
                for (UserData user : allUsers) {
                    if (user.name.toLowerCase().contains(query.toLowerCase())) {
                        visibleUsers.add(user);
                    }
                }
                setVisible(!visibleUsers.isEmpty());
            }
        }
    }

    /**
     * Holds the sectionTitle TextView, looked up once per header view rather than on every bind.
     */
    final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.sectionTitle);
        }
    }

}
