// Stand-in for the material dialogs library's icon list adapter (com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter), as an Android list adapter.
package com.afollestad.materialdialogs.simplelist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Extends BaseAdapter in this stub, whereas the library's adapter is a RecyclerView adapter.
 */
public class MaterialSimpleListAdapter extends BaseAdapter {

    public interface Callback {
        void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item);
    }

    private final ArrayList<MaterialSimpleListItem> items = new ArrayList<>();
    private final Callback callback;

    public MaterialSimpleListAdapter(Callback callback) { this.callback = callback; }

    public void add(MaterialSimpleListItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getItemCount() { return items.size(); }

    /** The dialog calls this when row index is clicked. */
    public void select(MaterialDialog dialog, int index) {
        callback.onMaterialListItemSelected(dialog, index, items.get(index));
    }

    @Override public int getCount() { return items.size(); }

    @Override public Object getItem(int index) { return items.get(index); }

    @Override public long getItemId(int index) { return index; }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Rows are plain TextViews with the icon drawn at the start, not the library's inflated
        // row layout.
        TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        float dp = parent.getResources().getDisplayMetrics().density;
        MaterialSimpleListItem item = items.get(index);
        row.setText(item.getContent());
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setCompoundDrawablePadding((int) (16 * dp));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight((int) (56 * dp));
        return row;
    }
}
