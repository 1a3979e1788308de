/*
 * Binds the dialog_filepicker layout: a CoordinatorLayout root holding breadcrumbs, the main file
 * list, a favorites list with its label and holder, a fast scroller, and a holder with three
 * floating action buttons. inflate creates the layout and hands the root to bind, and bind can
 * also wrap a root inflated elsewhere. bind finds twelve children by ID in a fixed order, reuses
 * the root as the coordinator field and throws at the first missing ID. Every field of a built
 * instance is therefore non-null.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.Breadcrumbs;
import com.tools.commons.views.FastScroller;
import com.tools.commons.views.MyFloatingActionButton;
import com.tools.commons.views.MyRecyclerView;
import com.tools.commons.views.MyTextView;

public final class DialogFilepickerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Breadcrumbs filepickerBreadcrumbs;

    /**
     * Same object as rootView, taken from the root in bind.
     */
    @NonNull
    public final CoordinatorLayout filepickerCoordinator;

    @NonNull
    public final MyFloatingActionButton filepickerFab;

    @NonNull
    public final MyFloatingActionButton filepickerFabShowFavorites;

    @NonNull
    public final MyFloatingActionButton filepickerFabShowHidden;

    @NonNull
    public final LinearLayout filepickerFabsHolder;

    @NonNull
    public final FastScroller filepickerFastscroller;

    @NonNull
    public final RelativeLayout filepickerFavoritesHolder;

    @NonNull
    public final MyTextView filepickerFavoritesLabel;

    @NonNull
    public final MyRecyclerView filepickerFavoritesList;

    @NonNull
    public final RelativeLayout filepickerFilesHolder;

    @NonNull
    public final RelativeLayout filepickerHolder;

    @NonNull
    public final MyRecyclerView filepickerList;

    /**
     * Private; it takes the root twice, as rootView and filepickerCoordinator, and only bind calls
     * it, after all lookups succeed.
     */
    private DialogFilepickerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Breadcrumbs filepickerBreadcrumbs,
            @NonNull CoordinatorLayout filepickerCoordinator,
            @NonNull MyFloatingActionButton filepickerFab,
            @NonNull MyFloatingActionButton filepickerFabShowFavorites,
            @NonNull MyFloatingActionButton filepickerFabShowHidden,
            @NonNull LinearLayout filepickerFabsHolder,
            @NonNull FastScroller filepickerFastscroller,
            @NonNull RelativeLayout filepickerFavoritesHolder,
            @NonNull MyTextView filepickerFavoritesLabel,
            @NonNull MyRecyclerView filepickerFavoritesList,
            @NonNull RelativeLayout filepickerFilesHolder,
            @NonNull RelativeLayout filepickerHolder,
            @NonNull MyRecyclerView filepickerList) {
        this.rootView = rootView;
        this.filepickerBreadcrumbs = filepickerBreadcrumbs;
        this.filepickerCoordinator = filepickerCoordinator;
        this.filepickerFab = filepickerFab;
        this.filepickerFabShowFavorites = filepickerFabShowFavorites;
        this.filepickerFabShowHidden = filepickerFabShowHidden;
        this.filepickerFabsHolder = filepickerFabsHolder;
        this.filepickerFastscroller = filepickerFastscroller;
        this.filepickerFavoritesHolder = filepickerFavoritesHolder;
        this.filepickerFavoritesLabel = filepickerFavoritesLabel;
        this.filepickerFavoritesList = filepickerFavoritesList;
        this.filepickerFilesHolder = filepickerFilesHolder;
        this.filepickerHolder = filepickerHolder;
        this.filepickerList = filepickerList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFilepickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFilepickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root its layout params without attaching it.
        // Attachment is done by addView below, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_filepicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilepickerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order listed, and id is assigned before each one. When a lookup
        // returns null and breaks out, id names that view for the error below.
        missingId: {
            id = R.id.filepicker_breadcrumbs;
            // The result type is taken from the local variable, so a view with this ID but of
            // another class fails with ClassCastException at this assignment rather than returning
            // null; the same holds for every lookup below.
            Breadcrumbs filepickerBreadcrumbs = ViewBindings.findChildViewById(rootView, id);
            if (filepickerBreadcrumbs == null) {
                break missingId;
            }

            // The coordinator is the root, cast directly; this cast throws ClassCastException if
            // the layout's root is not a CoordinatorLayout.
            CoordinatorLayout filepickerCoordinator = (CoordinatorLayout) rootView;

            id = R.id.filepicker_fab;
            MyFloatingActionButton filepickerFab = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFab == null) {
                break missingId;
            }

            id = R.id.filepicker_fab_show_favorites;
            MyFloatingActionButton filepickerFabShowFavorites = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFabShowFavorites == null) {
                break missingId;
            }

            id = R.id.filepicker_fab_show_hidden;
            MyFloatingActionButton filepickerFabShowHidden = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFabShowHidden == null) {
                break missingId;
            }

            id = R.id.filepicker_fabs_holder;
            LinearLayout filepickerFabsHolder = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFabsHolder == null) {
                break missingId;
            }

            id = R.id.filepicker_fastscroller;
            FastScroller filepickerFastscroller = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFastscroller == null) {
                break missingId;
            }

            id = R.id.filepicker_favorites_holder;
            RelativeLayout filepickerFavoritesHolder = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFavoritesHolder == null) {
                break missingId;
            }

            id = R.id.filepicker_favorites_label;
            MyTextView filepickerFavoritesLabel = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFavoritesLabel == null) {
                break missingId;
            }

            id = R.id.filepicker_favorites_list;
            MyRecyclerView filepickerFavoritesList = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFavoritesList == null) {
                break missingId;
            }

            id = R.id.filepicker_files_holder;
            RelativeLayout filepickerFilesHolder = ViewBindings.findChildViewById(rootView, id);
            if (filepickerFilesHolder == null) {
                break missingId;
            }

            id = R.id.filepicker_holder;
            RelativeLayout filepickerHolder = ViewBindings.findChildViewById(rootView, id);
            if (filepickerHolder == null) {
                break missingId;
            }

            id = R.id.filepicker_list;
            MyRecyclerView filepickerList = ViewBindings.findChildViewById(rootView, id);
            if (filepickerList == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found their views.
            return new DialogFilepickerBinding((CoordinatorLayout) rootView, filepickerBreadcrumbs,
                    filepickerCoordinator, filepickerFab, filepickerFabShowFavorites,
                    filepickerFabShowHidden, filepickerFabsHolder, filepickerFastscroller,
                    filepickerFavoritesHolder, filepickerFavoritesLabel, filepickerFavoritesList,
                    filepickerFilesHolder, filepickerHolder, filepickerList);
        }
        // Example: if filepicker_fastscroller is missing, the first five lookups succeed and the
        // sixth breaks with id set to filepicker_fastscroller. The exception message ends with
        // that resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
