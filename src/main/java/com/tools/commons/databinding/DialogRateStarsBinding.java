/*
 * Binds the dialog_rate_stars layout: a LinearLayout root that contains five star ImageViews, a
 * second LinearLayout found by rate_stars_holder, and a MyTextView. inflate builds the tree and
 * passes the root to bind. bind checks seven child ids in a fixed order and either returns a
 * binding whose fields are all non-null or throws naming the first id it could not find.
 */
package com.tools.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tools.commons.R;
import com.tools.commons.views.MyTextView;

public final class DialogRateStarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogHolder;

  @NonNull
  public final ImageView rateStar1;

  @NonNull
  public final ImageView rateStar2;

  @NonNull
  public final ImageView rateStar3;

  @NonNull
  public final ImageView rateStar4;

  @NonNull
  public final ImageView rateStar5;

  @NonNull
  public final LinearLayout rateStarsHolder;

  @NonNull
  public final MyTextView rateStarsText;

  private DialogRateStarsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHolder, @NonNull ImageView rateStar1,
      @NonNull ImageView rateStar2, @NonNull ImageView rateStar3, @NonNull ImageView rateStar4,
      @NonNull ImageView rateStar5, @NonNull LinearLayout rateStarsHolder,
      @NonNull MyTextView rateStarsText) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.rateStar1 = rateStar1;
    this.rateStar2 = rateStar2;
    this.rateStar3 = rateStar3;
    this.rateStar4 = rateStar4;
    this.rateStar5 = rateStar5;
    this.rateStarsHolder = rateStarsHolder;
    this.rateStarsText = rateStarsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout's own. Attaching, when asked
    // for, happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateStarsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // dialogHolder is the root cast to LinearLayout, not a child lookup, so it duplicates
      // rootView and is never the reported missing id.
      LinearLayout dialogHolder = (LinearLayout) rootView;

      // The stars are checked from 1 to 5, before the holder and the text. If stars 1 and 2 exist
      // but star 3 does not, id is left as rate_star_3, and star 4, star 5, the holder and the
      // text are never looked up.
      id = R.id.rate_star_1;
      ImageView rateStar1 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar1 == null) {
        break missingId;
      }

      id = R.id.rate_star_2;
      ImageView rateStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar2 == null) {
        break missingId;
      }

      id = R.id.rate_star_3;
      ImageView rateStar3 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar3 == null) {
        break missingId;
      }

      id = R.id.rate_star_4;
      ImageView rateStar4 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar4 == null) {
        break missingId;
      }

      id = R.id.rate_star_5;
      ImageView rateStar5 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar5 == null) {
        break missingId;
      }

      id = R.id.rate_stars_holder;
      LinearLayout rateStarsHolder = ViewBindings.findChildViewById(rootView, id);
      if (rateStarsHolder == null) {
        break missingId;
      }

      id = R.id.rate_stars_text;
      MyTextView rateStarsText = ViewBindings.findChildViewById(rootView, id);
      if (rateStarsText == null) {
        break missingId;
      }

      return new DialogRateStarsBinding((LinearLayout) rootView, dialogHolder, rateStar1, rateStar2,
          rateStar3, rateStar4, rateStar5, rateStarsHolder, rateStarsText);
    }
    // getResourceName expands the numeric id into its package-qualified name, so the failure names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
