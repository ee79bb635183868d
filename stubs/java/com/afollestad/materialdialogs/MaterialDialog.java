// Stand-in for the material dialogs library's dialog and its builder (com.afollestad.materialdialogs.MaterialDialog), over Android's Dialog and widgets.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A dialog laid out top to bottom: icon and title, content, item list, text input with its counter,
 * checkbox prompt, progress bar, custom view, then the neutral, negative and positive buttons. The
 * parts carry android.R.id ids (icon, title, message, list, input, checkbox, progress; buttons
 * button3, button2, button1 as in AlertDialog). A button click first hands the
 * positive button's results (single or multi choice, input) to their callbacks, then calls onAny,
 * then dismisses when autoDismiss is on.
 */
public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback { void onClick(MaterialDialog dialog, DialogAction which); }

    public interface InputCallback { void onInput(MaterialDialog dialog, CharSequence input); }

    public interface ListCallback { void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text); }

    public interface ListLongCallback { boolean onLongSelection(MaterialDialog dialog, View itemView, int position, CharSequence text); }

    public interface ListCallbackSingleChoice { boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text); }

    public interface ListCallbackMultiChoice { boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text); }

    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT, MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    /** View ids of the buttons by DialogAction ordinal (POSITIVE, NEUTRAL, NEGATIVE). */
    private static final int[] BUTTON_IDS = {android.R.id.button1, android.R.id.button3, android.R.id.button2};

    private final Builder b;
    private final Button[] buttons = new Button[3];
    private ListView list;
    private EditText input;
    private TextView counter;
    private int counterColor;
    /** The checked row of a single choice list (-1: none) and the checked rows of a multi choice list. */
    private int selected;
    private final TreeSet<Integer> checked = new TreeSet<>();

    protected MaterialDialog(Builder b) {
        super(b.context, b.theme == Theme.DARK ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
                : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.b = b;
        selected = b.selectedIndex;
        if (b.selectedIndices != null) checked.addAll(Arrays.asList(b.selectedIndices));
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(24), dp(24), dp(8));
        root.setTag(b.tag);
        if (b.backgroundColor != null) root.setBackgroundColor(b.backgroundColor);

        Drawable icon = b.icon != null ? b.icon : b.iconRes != 0 ? c.getDrawable(b.iconRes) : null;
        if (b.title != null || icon != null) {
            LinearLayout head = new LinearLayout(c);
            head.setGravity(Gravity.CENTER_VERTICAL);
            if (icon != null) {
                ImageView iv = new ImageView(c);
                iv.setId(android.R.id.icon);
                iv.setImageDrawable(icon);
                iv.setAdjustViewBounds(true);
                int max = b.maxIconSize > 0 ? b.maxIconSize : b.limitIconSize ? dp(48) : Integer.MAX_VALUE;
                iv.setMaxWidth(max);
                iv.setMaxHeight(max);
                head.addView(iv);
            }
            if (b.title != null) {
                TextView t = text(b.title, b.titleColor, b.titleGravity, b.mediumFont);
                t.setId(android.R.id.title);
                t.setTextSize(20);
                t.setPadding(icon != null ? dp(16) : 0, 0, 0, dp(16));
                head.addView(t, new LinearLayout.LayoutParams(0, WRAP, 1));
            }
            root.addView(head);
        }
        if (b.content != null) {
            TextView t = text(b.content, b.contentColor, b.contentGravity, b.regularFont);
            t.setId(android.R.id.message);
            t.setLineSpacing(0, b.contentLineSpacing);
            if (b.linkColor != null) t.setLinkTextColor(b.linkColor);
            root.addView(t);
        }
        if (b.items != null || b.adapter != null) {
            list = new ListView(c);
            list.setId(android.R.id.list);
            list.setAdapter(b.adapter != null ? b.adapter : new ItemAdapter(c));
            if (b.dividerColor != null) {
                list.setDivider(new ColorDrawable(b.dividerColor));
                list.setDividerHeight(1);
            }
            list.setOnItemClickListener((parent, v, position, id) -> onItem(v, position));
            if (b.listLongCallback != null)
                list.setOnItemLongClickListener((parent, v, position, id) ->
                        b.listLongCallback.onLongSelection(this, v, position, b.items[position]));
            root.addView(list);
        }
        if (b.inputCallback != null) {
            input = new EditText(c);
            input.setId(android.R.id.input);
            input.setHint(b.inputHint);
            input.setText(b.inputPrefill);
            if (b.inputType != -1) input.setInputType(b.inputType);
            if (b.widgetColor != null) input.setBackgroundTintList(ColorStateList.valueOf(b.widgetColor));
            root.addView(input);
            if (b.inputMin > 0 || b.inputMax > 0) {
                counter = new TextView(c);
                counter.setGravity(Gravity.END);
                counterColor = counter.getCurrentTextColor();
                root.addView(counter);
            }
            input.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    checkInput();
                    if (b.alwaysCallInputCallback) b.inputCallback.onInput(MaterialDialog.this, s);
                }
            });
        }
        if (b.promptText != null) {
            CheckBox cb = new CheckBox(c);
            cb.setId(android.R.id.checkbox);
            cb.setText(b.promptText);
            cb.setChecked(b.promptChecked);
            cb.setOnCheckedChangeListener(b.promptListener);
            if (b.widgetColor != null) cb.setButtonTintList(ColorStateList.valueOf(b.widgetColor));
            root.addView(cb);
        }
        if (b.progress) progressViews(root);
        if (b.customView != null) {
            FrameLayout box = new FrameLayout(c);
            if (b.wrapInScroll) {
                ScrollView sv = new ScrollView(c);
                sv.addView(b.customView);
                box.addView(sv);
            } else box.addView(b.customView);
            root.addView(box);
        }
        buttonBar(root);
        setContentView(root);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        setCancelable(b.cancelable);
        setOnShowListener(b.showListener);
        setOnDismissListener(b.dismissListener);
        setOnCancelListener(b.cancelListener);
        if (input != null) checkInput();
    }

    public View getCustomView() { return b.customView; }

    private int dp(int v) { return Math.round(v * getContext().getResources().getDisplayMetrics().density); }

    private TextView text(CharSequence s, Integer color, GravityEnum gravity, Typeface font) {
        TextView t = new TextView(getContext());
        t.setText(s);
        if (color != null) t.setTextColor(color);
        t.setGravity(gravity.gravity);
        if (font != null) t.setTypeface(font);
        return t;
    }

    private void progressViews(LinearLayout root) {
        Context c = getContext();
        ProgressBar bar = b.indeterminate && !b.horizontalIndeterminate ? new ProgressBar(c)
                : new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        bar.setId(android.R.id.progress);
        bar.setIndeterminate(b.indeterminate);
        bar.setMax(b.progressMax);
        if (b.widgetColor != null) {
            bar.setProgressTintList(ColorStateList.valueOf(b.widgetColor));
            bar.setIndeterminateTintList(ColorStateList.valueOf(b.widgetColor));
        }
        root.addView(bar, MATCH, WRAP);
        if (b.showMinMax && !b.indeterminate) {
            LinearLayout row = new LinearLayout(c);
            // Both labels are set once, from progress 0, and this stub has no setProgress; the
            // library's dialog updates them as the progress changes.
            row.addView(text(b.progressPercentFormat.format(bar.getProgress() / (double) bar.getMax()), null, GravityEnum.START, null),
                    new LinearLayout.LayoutParams(0, WRAP, 1));
            row.addView(text(String.format(b.progressNumberFormat, bar.getProgress(), bar.getMax()), null, GravityEnum.END, null),
                    new LinearLayout.LayoutParams(0, WRAP, 1));
            root.addView(row);
        }
    }

    private void buttonBar(LinearLayout root) {
        // ADAPTIVE is laid out as NEVER here, whereas the library stacks the buttons under
        // ADAPTIVE when they do not fit in one row.
        boolean stacked = b.stacking == StackingBehavior.ALWAYS;
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        bar.setGravity(b.buttonsGravity.gravity);
        DialogAction[] order = stacked ? new DialogAction[]{DialogAction.POSITIVE, DialogAction.NEGATIVE, DialogAction.NEUTRAL}
                : new DialogAction[]{DialogAction.NEUTRAL, DialogAction.NEGATIVE, DialogAction.POSITIVE};
        for (DialogAction a : order) {
            int i = a.ordinal();
            Button bt = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
            bt.setId(BUTTON_IDS[i]);
            bt.setText(b.buttonText[i]);
            bt.setVisibility(b.buttonText[i] != null ? View.VISIBLE : View.GONE);
            if (b.buttonColor[i] != null) bt.setTextColor(b.buttonColor[i]);
            if (b.mediumFont != null) bt.setTypeface(b.mediumFont);
            if (stacked) bt.setGravity(b.btnStackedGravity.gravity | Gravity.CENTER_VERTICAL);
            if (b.buttonRippleColor != null)
                bt.setBackground(new RippleDrawable(ColorStateList.valueOf(b.buttonRippleColor), null, new ColorDrawable(Color.WHITE)));
            bt.setOnClickListener(v -> onButton(a));
            buttons[i] = bt;
            bar.addView(bt, stacked ? MATCH : WRAP, WRAP);
        }
        root.addView(bar, MATCH, WRAP);
    }

    /**
     * The input range check: the text is in range when its length is at least the minimum and, with a
     * maximum above 0, at most the maximum; empty text is refused unless empty input is allowed. The
     * counter turns the error colour out of range, and the positive button is enabled only when the
     * text passes.
     */
    private void checkInput() {
        int n = input.length();
        boolean inRange = n >= b.inputMin && (b.inputMax <= 0 || n <= b.inputMax);
        if (counter != null) {
            // With no maximum, this counter still shows the bare length; the library hides its
            // counter when no maximum is set.
            counter.setText(b.inputMax > 0 ? n + "/" + b.inputMax : String.valueOf(n));
            counter.setTextColor(inRange ? counterColor : b.inputErrorColor);
        }
        buttons[DialogAction.POSITIVE.ordinal()].setEnabled(inRange && (b.allowEmptyInput || n > 0));
    }

    /**
     * With autoDismiss on and no positive button, the library dismisses the dialog as soon as a
     * single choice row is tapped and calls its callback; here the row is only checked.
     */
    private void onItem(View v, int position) {
        if (b.adapter != null) {
            b.adapter.select(this, position);
            if (b.autoDismiss) dismiss();
        } else if (b.singleChoiceCallback != null) {
            // With alwaysCallSingleChoiceCallback the callback's answer decides whether the row is checked.
            if (!b.alwaysCallSingleChoiceCallback || b.singleChoiceCallback.onSelection(this, v, position, b.items[position]))
                selected = position;
        } else if (b.multiChoiceCallback != null) {
            TreeSet<Integer> next = new TreeSet<>(checked);
            if (!next.remove(position)) next.add(position);
            if (!b.alwaysCallMultiChoiceCallback || sendMultiChoice(next)) {
                checked.clear();
                checked.addAll(next);
            }
        } else {
            if (b.listCallback != null) b.listCallback.onSelection(this, v, position, b.items[position]);
            if (b.autoDismiss) dismiss();
        }
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    private boolean sendMultiChoice(Set<Integer> rows) {
        Integer[] which = rows.toArray(new Integer[0]);
        CharSequence[] text = new CharSequence[which.length];
        for (int i = 0; i < which.length; i++) text[i] = b.items[which[i]];
        return b.multiChoiceCallback.onSelection(this, which, text);
    }

    private void onButton(DialogAction a) {
        if (!buttons[a.ordinal()].isEnabled()) return; // performClick() does not check it, a touch does
        // Here the choice and input callbacks run on Positive even when their alwaysCall option is
        // set; the library skips each of them in that case, since it has already called them on
        // every change.
        if (a == DialogAction.POSITIVE) {
            if (b.singleChoiceCallback != null && selected >= 0)
                b.singleChoiceCallback.onSelection(this, list.getChildAt(selected - list.getFirstVisiblePosition()), selected, b.items[selected]);
            if (b.multiChoiceCallback != null) sendMultiChoice(checked);
            if (b.inputCallback != null) b.inputCallback.onInput(this, input.getText());
        }
        if (b.onAny != null) b.onAny.onClick(this, a);
        if (b.autoDismiss) dismiss();
    }

    /** Rows of an items list: plain, radio (single choice) or checkbox (multi choice). */
    private class ItemAdapter extends ArrayAdapter<CharSequence> {
        ItemAdapter(Context c) {
            super(c, b.singleChoiceCallback != null ? android.R.layout.simple_list_item_single_choice
                    : b.multiChoiceCallback != null ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1, b.items);
        }

        @Override public boolean areAllItemsEnabled() { return b.disabledIndices.isEmpty(); }

        @Override public boolean isEnabled(int position) { return !b.disabledIndices.contains(position); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            if (b.itemsColor != null) v.setTextColor(b.itemsColor);
            if (b.regularFont != null) v.setTypeface(b.regularFont);
            v.setGravity(b.itemsGravity.gravity | Gravity.CENTER_VERTICAL);
            if (b.itemsIds != null) v.setId(b.itemsIds[position]);
            v.setEnabled(isEnabled(position));
            if (v instanceof CheckedTextView) {
                CheckedTextView ct = (CheckedTextView) v;
                ct.setChecked(b.singleChoiceCallback != null ? position == selected : checked.contains(position));
                if (b.widgetColor != null) ct.setCheckMarkTintList(ColorStateList.valueOf(b.widgetColor));
            }
            return v;
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, promptText, inputHint, inputPrefill;
        CharSequence[] items;
        final CharSequence[] buttonText = new CharSequence[3];
        final Integer[] buttonColor = new Integer[3];
        Integer titleColor, contentColor, itemsColor, linkColor, widgetColor, dividerColor, backgroundColor, buttonRippleColor;
        GravityEnum titleGravity = GravityEnum.START, contentGravity = GravityEnum.START, itemsGravity = GravityEnum.START,
                buttonsGravity = GravityEnum.END, btnStackedGravity = GravityEnum.END;
        Typeface mediumFont, regularFont;
        Drawable icon;
        int iconRes, maxIconSize = -1;
        boolean limitIconSize;
        float contentLineSpacing = 1f;
        boolean promptChecked;
        CompoundButton.OnCheckedChangeListener promptListener;
        int[] itemsIds;
        final Set<Integer> disabledIndices = new HashSet<>();
        ListCallback listCallback;
        ListLongCallback listLongCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        int selectedIndex = -1;
        ListCallbackMultiChoice multiChoiceCallback;
        Integer[] selectedIndices;
        boolean alwaysCallSingleChoiceCallback, alwaysCallMultiChoiceCallback, alwaysCallInputCallback;
        MaterialSimpleListAdapter adapter;
        InputCallback inputCallback;
        boolean allowEmptyInput = true;
        int inputType = -1, inputMin, inputMax = -1, inputErrorColor = Color.RED;
        SingleButtonCallback onAny;
        DialogInterface.OnShowListener showListener;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnCancelListener cancelListener;
        View customView;
        boolean wrapInScroll;
        boolean progress, indeterminate, showMinMax, horizontalIndeterminate;
        int progressMax;
        String progressNumberFormat = "%1d/%2d";
        NumberFormat progressPercentFormat = NumberFormat.getPercentInstance();
        Theme theme = Theme.LIGHT;
        StackingBehavior stacking = StackingBehavior.NEVER;
        boolean cancelable = true, canceledOnTouchOutside = true, autoDismiss = true;
        Object tag;

        public Builder(Context context) { this.context = context; }

        public Builder onAny(SingleButtonCallback callback) { onAny = callback; return this; }
        public Builder showListener(DialogInterface.OnShowListener l) { showListener = l; return this; }
        public Builder dismissListener(DialogInterface.OnDismissListener l) { dismissListener = l; return this; }
        public Builder cancelListener(DialogInterface.OnCancelListener l) { cancelListener = l; return this; }

        public Builder title(CharSequence s) { title = s; return this; }
        public Builder titleGravity(GravityEnum g) { titleGravity = g; return this; }
        public Builder titleColor(int color) { titleColor = color; return this; }
        public Builder typeface(Typeface medium, Typeface regular) { mediumFont = medium; regularFont = regular; return this; }
        public Builder icon(Drawable d) { icon = d; return this; }
        public Builder iconRes(int res) { iconRes = res; return this; }
        public Builder limitIconToDefaultSize() { limitIconSize = true; return this; }
        public Builder maxIconSize(int px) { maxIconSize = px; return this; }
        public Builder content(CharSequence s) { content = s; return this; }
        public Builder contentColor(int color) { contentColor = color; return this; }
        public Builder contentGravity(GravityEnum g) { contentGravity = g; return this; }
        public Builder contentLineSpacing(float multiplier) { contentLineSpacing = multiplier; return this; }
        public Builder linkColor(int color) { linkColor = color; return this; }

        public Builder checkBoxPrompt(CharSequence text, boolean isChecked, CompoundButton.OnCheckedChangeListener l) {
            promptText = text; promptChecked = isChecked; promptListener = l; return this;
        }

        public Builder items(CharSequence[] list) { items = list; return this; }
        public Builder itemsColor(int color) { itemsColor = color; return this; }
        public Builder itemsGravity(GravityEnum g) { itemsGravity = g; return this; }
        public Builder itemsIds(int[] ids) { itemsIds = ids; return this; }
        public Builder itemsDisabledIndices(Integer[] indices) {
            disabledIndices.clear(); disabledIndices.addAll(Arrays.asList(indices)); return this;
        }
        public Builder itemsCallback(ListCallback callback) { listCallback = callback; return this; }
        public Builder itemsLongCallback(ListLongCallback callback) { listLongCallback = callback; return this; }
        public Builder itemsCallbackSingleChoice(int selected, ListCallbackSingleChoice callback) {
            selectedIndex = selected; singleChoiceCallback = callback; return this;
        }
        public Builder itemsCallbackMultiChoice(Integer[] selected, ListCallbackMultiChoice callback) {
            selectedIndices = selected; multiChoiceCallback = callback; return this;
        }
        public Builder alwaysCallSingleChoiceCallback() { alwaysCallSingleChoiceCallback = true; return this; }
        public Builder alwaysCallMultiChoiceCallback() { alwaysCallMultiChoiceCallback = true; return this; }

        /** The layout manager is not used: the rows go in a ListView. */
        public Builder adapter(MaterialSimpleListAdapter a, Object layoutManager) { adapter = a; return this; }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            inputHint = hint; inputPrefill = prefill; allowEmptyInput = allowEmpty; inputCallback = callback; return this;
        }
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) { return input(hint, prefill, true, callback); }
        public Builder inputType(int type) { inputType = type; return this; }
        public Builder inputRange(int min, int max) { inputMin = min; inputMax = max; return this; }
        public Builder inputRange(int min, int max, int errorColor) {
            inputErrorColor = errorColor; return inputRange(min, max);
        }
        public Builder alwaysCallInputCallback() { alwaysCallInputCallback = true; return this; }

        public Builder positiveText(CharSequence s) { buttonText[DialogAction.POSITIVE.ordinal()] = s; return this; }
        public Builder neutralText(CharSequence s) { buttonText[DialogAction.NEUTRAL.ordinal()] = s; return this; }
        public Builder negativeText(CharSequence s) { buttonText[DialogAction.NEGATIVE.ordinal()] = s; return this; }
        public Builder positiveColor(int color) { buttonColor[DialogAction.POSITIVE.ordinal()] = color; return this; }
        public Builder neutralColor(int color) { buttonColor[DialogAction.NEUTRAL.ordinal()] = color; return this; }
        public Builder negativeColor(int color) { buttonColor[DialogAction.NEGATIVE.ordinal()] = color; return this; }
        public Builder buttonsGravity(GravityEnum g) { buttonsGravity = g; return this; }
        public Builder btnStackedGravity(GravityEnum g) { btnStackedGravity = g; return this; }
        public Builder stackingBehavior(StackingBehavior s) { stacking = s; return this; }
        public Builder buttonRippleColor(int color) { buttonRippleColor = color; return this; }

        public Builder customView(View v, boolean wrapInScrollView) { customView = v; wrapInScroll = wrapInScrollView; return this; }

        public Builder progress(boolean isIndeterminate, int max) { return progress(isIndeterminate, max, false); }
        public Builder progress(boolean isIndeterminate, int max, boolean showMinMaxLabels) {
            progress = true; indeterminate = isIndeterminate; progressMax = max; showMinMax = showMinMaxLabels; return this;
        }
        public Builder progressNumberFormat(String format) { progressNumberFormat = format; return this; }
        public Builder progressPercentFormat(NumberFormat format) { progressPercentFormat = format; return this; }
        public Builder progressIndeterminateStyle(boolean horizontal) { horizontalIndeterminate = horizontal; return this; }

        public Builder widgetColor(int color) { widgetColor = color; return this; }
        public Builder dividerColor(int color) { dividerColor = color; return this; }
        public Builder backgroundColor(int color) { backgroundColor = color; return this; }
        public Builder theme(Theme t) { theme = t; return this; }
        public Builder cancelable(boolean b) { cancelable = b; return this; }
        public Builder canceledOnTouchOutside(boolean b) { canceledOnTouchOutside = b; return this; }
        public Builder autoDismiss(boolean b) { autoDismiss = b; return this; }
        public Builder tag(Object o) { tag = o; return this; }

        public MaterialDialog build() { return new MaterialDialog(this); }

        public MaterialDialog show() {
            MaterialDialog d = build();
            d.show();
            return d;
        }
    }
}
