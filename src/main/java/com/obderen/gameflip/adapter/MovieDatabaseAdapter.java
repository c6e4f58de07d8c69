/*
 * Renders PublishedMediaObject items as list rows, each showing a network poster image and a
 * title. Each row keeps a ViewHolder in its tag, so recycled rows skip the view lookups.
 */
package com.obderen.gameflip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.PublishedMediaObject;

import java.util.List;

public class MovieDatabaseAdapter extends ArrayAdapter<PublishedMediaObject> {

    /**
     * Holds the two row views found once when a row is inflated.
     */
    private static class ViewHolder {
        NetworkImageView movieImage;
        TextView movieName;
    }

    public MovieDatabaseAdapter(Context context, List<PublishedMediaObject> movies) {
        // Uses movie_item as the default row layout.
        this(context, R.layout.movie_item, movies);
    }

    /**
     * Create an adapter responsible for rendering movie items into the UI
     */
    public MovieDatabaseAdapter(Context context, int containerLayout,
                                List<PublishedMediaObject> movies) {
        super(context, containerLayout, movies);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PublishedMediaObject movie = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Always inflates movie_item with no parent, whatever containerLayout was passed to
            // the constructor.
            convertView = inflater.inflate(R.layout.movie_item, null);

            viewHolder = new ViewHolder();
            viewHolder.movieImage = convertView.findViewById(R.id.movie_item_image);
            viewHolder.movieName = convertView.findViewById(R.id.movie_item_name);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String posterUrl;
        // An empty poster URL falls back to a fixed default image. getPosterUrl() must not return
        // null, because isEmpty is called on it.
        if (movie.getPosterUrl().isEmpty()) {
            posterUrl = "https://gameflip.com/img/app/default_no_photo.png";
        } else {
            posterUrl = movie.getPosterUrl();
        }
        viewHolder.movieImage.setImageUrl(posterUrl, GFGlobal.getInstance(getContext()).getImageLoader());
        // The image background is reset to transparent each time, since the row may be recycled.
        viewHolder.movieImage.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        viewHolder.movieName.setText(movie.getTitle());

        // Return the completed view to render on screen
        return convertView;
    }
}
