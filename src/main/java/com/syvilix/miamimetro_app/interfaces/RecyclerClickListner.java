package com.syvilix.miamimetro_app.interfaces;

import android.view.View;

/**
 * Row click callback shared by the list adapters: the tapped row view, its position and the
 * row's data as text (usually the record's JSON).
 */
public interface RecyclerClickListner {
    void onItemClick(View view, int position, String value);
}
