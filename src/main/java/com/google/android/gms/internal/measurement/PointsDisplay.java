/*
 * Sets the points through a formatted string resource and then makes the view visible; the view
 * passed in must be a TextView.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtemex.palavreando.R;

/** Shows the points just won. */
public final class PointsDisplay {

    public static void show(Context context, View pointsView, int points) {
        ((TextView) pointsView).setText(context.getString(R.string.points_won, points));
        pointsView.setVisibility(View.VISIBLE);
    }
}
