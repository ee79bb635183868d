// Stand-in for the B4A runtime's Spinner wrapper (anywheresoftware.b4a.objects.SpinnerWrapper).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/** A Spinner over a list of strings, with the item text colour applied to each row. */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private int textColor = Color.BLACK;

    @Override
    protected View createView(Context context) {
        Spinner s = new Spinner(context, Spinner.MODE_DROPDOWN);
        s.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
            @Override
            public View getView(int position, View convert, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convert, parent);
                t.setTextColor(textColor);
                return t;
            }
        });
        return s;
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    public void Add(String item) { adapter().add(item); }
    public void Clear() { adapter().clear(); }
    public int getSelectedIndex() { return getObject().getSelectedItemPosition(); }

    public void setTextColor(int color) {
        textColor = color;
        adapter().notifyDataSetChanged();
    }

    public void setDropdownBackgroundColor(int color) {
        getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
    }
}
