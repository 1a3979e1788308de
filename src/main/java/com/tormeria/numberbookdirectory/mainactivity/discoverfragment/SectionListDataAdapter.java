/*
 * Binds a list of user records to card rows that show each user's name and thumbnail, and opens a
 * profile screen for the tapped user. The adapter keeps the list it was given rather than a copy,
 * so changes the caller makes show up after a notify call. Tapping a card passes that user record
 * as a Parcelable extra and starts a shared-element transition from the card image.
 */
package com.tormeria.numberbookdirectory.mainactivity.discoverfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.profiles.UsersProfileActivity;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<UserData> itemsList;
    /**
     * Used for image loading and to start the profile screen; the click handler also casts it to
     * Activity for the transition.
     */
    private Context mContext;


    public SectionListDataAdapter(Context context, ArrayList<UserData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the layout params in the card XML are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        UserData singleItem = itemsList.get(i);

        holder.tvTitle.setText(singleItem.name);
        // Images are cached on disk from the source and cropped to fill the view; a failed load
        // shows the default profile icon instead.
        Glide.with(mContext).load(singleItem.thumb).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().error(R.drawable.profile_icon).into(holder.itemImage);

    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;

        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(mContext, UsersProfileActivity.class);
                        // getAdapterPosition() gives the row's current position, so the record
                        // matches the tapped card even after the list has shifted.
                        intent.putExtra("userdata", (Parcelable) itemsList.get(getAdapterPosition()));
                        // The card image is the shared element under the name "profile", which the
                        // profile screen's matching view needs for the transition to link them;
                        // any exception in this block, such as a context that is not an Activity,
                        // is caught and the tap does nothing.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, itemImage, "profile");
                        mContext.startActivity(intent, options.toBundle());
                    } catch (Exception e) {

                    }

                }
            });
        }

    }

}
