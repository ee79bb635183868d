/*
 * Feeds a ListView from an ordered list of items, each tied through its key to a row template that
 * sets the row height, optional cell columns and which listeners are attached. getView builds a
 * row panel only when no reusable view matches the template, raising the template's creation event
 * to fill it. On every call it raises the template's content event when one is named, so each
 * shown position gets its own data. Click listeners on rows or cells route into setItemSelected,
 * which keeps selectedIds and the single-choice state in step with the list's choice mode and
 * raises a state-changed event for each change.
 */
package b4a.ultimatelistview;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class UltimateListAdapter extends BaseAdapter implements ListAdapter {
	protected BA ba;
	protected String eventPrefix;
	protected UltimateListView listView;
	/**
	 * getView, isEnabled and getItemViewType all look up the template by an item's key, so every
	 * item key needs an entry here or those calls throw a NullPointerException.
	 */
	protected final HashMap<String, ViewTemplate> templates = new HashMap<String, ViewTemplate>();
	/**
	 * Rows in display order; ListView positions index straight into this list.
	 */
	protected final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	/**
	 * addHeader only builds a HeaderInfo; a header counts toward the next index and toward
	 * findHeader only once it is stored in this map.
	 */
	protected final HashMap<String, HeaderInfo> headers = new HashMap<String, HeaderInfo>();

	// choice
	static final class SingleChoiceState {
		protected boolean active;
		protected long itemId;
		protected int position;

		private SingleChoiceState() {}
		
		protected final void set(long id, int pos) {
			active = true;
			itemId = id;
			position = pos;
		}
	}
	/**
	 * Remembers the one selected item in single choice mode, so that selecting another item can
	 * first deselect it and report that change.
	 */
	private final SingleChoiceState singleChoice = new SingleChoiceState();
	/**
	 * Kept in the order of selection; syncSingleChoice treats the last entry as the newest.
	 */
	protected final ArrayList<Long> selectedIds = new ArrayList<Long>();
	/**
	 * selectable gates toggling in the click listeners; keepSelected makes setItemSelected ignore
	 * calls for the item when it is the only selected one.
	 */
	protected boolean selectable, keepSelected;
	/**
	 * Used by applyBackground either as the pressed-state drawable or, on Lollipop and later, as
	 * the ripple that each row copies.
	 */
	protected Drawable pressedDrawable;

	// templates
	public static final class ViewTemplate {
		/**
		 * Also set as the row view's id, which getView compares to decide whether a recycled view
		 * was built from this template.
		 */
		protected int id;
		protected String eventName, cellEventName;
		protected int height;
		protected byte columns;
		protected int[] cellWidths;
		protected int dividerSize;
		protected int backgroundColor;
		protected Boolean clickable, enabled, touchable;

		protected ViewTemplate() {}

		/**
		 * Defaults are one column, no cell widths (item rows), enabled, and no click or touch
		 * listeners.
		 */
		protected final void reset() {
			id = 0;
			eventName = "";
			cellEventName = "";
			height = 0;
			columns = 1;
			cellWidths = null;
			dividerSize = 0;
			backgroundColor = android.R.color.transparent;
			clickable = false;
			enabled = true;
			touchable = false;
		}
	}

	/**
	 * The template is returned but not stored in templates, so the id loop only avoids ids of
	 * templates that are already stored.
	 */
	protected final ViewTemplate createTemplate(String eventName, String cellEventName, int height, byte columns, int[] cellWidths, int dividerSize, int backgroundColor, boolean enabled) {
		ViewTemplate template = new ViewTemplate();
		template.reset();
		// The id is redrawn until no stored template uses it, because getView treats equal ids as
		// the same layout.
		template.id = Math.abs(UUID.randomUUID().hashCode());
		// pick a new id until it differs from every existing template's id
		while (true) {
			boolean found = false;
			for (ViewTemplate t : templates.values())
				if (t.id == template.id) {
					found = true;
					break;
				}
			if (found)
				template.id = Math.abs(UUID.randomUUID().hashCode());
			else
				break;
		}
		template.eventName = eventName.toLowerCase(BA.cul);
		template.cellEventName = cellEventName.toLowerCase(BA.cul);
		template.height = height;
		template.columns = columns;
		template.cellWidths = cellWidths;
		template.dividerSize = dividerSize;
		template.backgroundColor = backgroundColor;
		template.enabled = enabled;
		// Click and touch listeners are only wanted when enabled is true and a matching sub
		// exists. Templates without cell widths use the item events; templates with cell widths
		// use the cell events.
		if (cellWidths == null) {
			template.clickable = enabled && (ba.subExists(eventPrefix + "_itemclick") || ba.subExists(eventPrefix + "_itemlongclick"));
			template.touchable = enabled && ba.subExists(eventPrefix + "_itemtouch");
		}
		else {
			template.clickable = enabled && (ba.subExists(eventPrefix + "_cellclick") || ba.subExists(eventPrefix + "_celllongclick"));
			template.touchable = enabled && ba.subExists(eventPrefix + "_celltouch");
		}
		return template;
	}

	// items
	public static final class ItemInfo {
		/**
		 * id is the value getItemId returns and the one selection tracks, so it should identify
		 * one item across list changes.
		 */
		protected long id;
		protected String key;
		protected List data;
		protected String eventArg;
		protected long timestamp;
		protected boolean selected;
		protected int position;
		protected byte viewType;

		protected ItemInfo() {}

		protected final void reset() {
			id = 0;
			key = "";
			data = null;
			eventArg = "";
			timestamp = -1;
			selected = false;
			position = -1;
			viewType = 0;
		}
	}

	/**
	 * The key is uppercased, so templates.get(item.key) finds a template only if it was stored
	 * under the uppercase form.
	 */
	protected static ItemInfo createItem(String key, long id) {
		ItemInfo item = new ItemInfo();
		item.reset();
		item.id = id;
		item.key = key.toUpperCase(BA.cul);
		return item;
	}

	/**
	 * position indexes items directly; both fields are replaced, not merged with the old values.
	 */
	protected final void setItemContent(int position, List data, String eventArg) {
		ItemInfo item = items.get(position);
		item.data = data;
		item.eventArg = eventArg;
	}

	// headers
	public static final class HeaderInfo {
		/**
		 * index orders headers and is what findHeader searches on; headerId and refId start at -1
		 * until set.
		 */
		protected int index;
		protected String text;
		protected String subtitle;
		protected String tag;
		protected boolean isHeader;
		protected boolean expanded;
		protected long headerId;
		protected ArrayList<Long> itemIds;
		protected long refId;

		protected HeaderInfo() {}

		protected final void reset() {
			index = 0;
			text = "";
			subtitle = "";
			tag = "";
			isHeader = false;
			expanded = false;
			headerId = -1L;
			itemIds = new ArrayList<Long>();
			refId = -1L;
		}
	}

	/**
	 * The new index is one more than the largest stored index: stored indices 0, 1 and 4 give 5,
	 * and an empty map keeps the start value -1 and so gives 0.
	 */
	protected final HeaderInfo addHeader(String text, String subtitle, String tag) {
		HeaderInfo header = new HeaderInfo();
		header.reset();
		int position = -1;
		for (String key : headers.keySet()) {
			HeaderInfo h = headers.get(key);
			if (h.index > position)
				position = h.index;
		}
		position++;
		header.index = position;
		header.text = text;
		header.subtitle = subtitle;
		header.tag = tag;
		return header;
	}

	/**
	 * Linear scan over the stored headers that returns null when no header has this index.
	 */
	protected final HeaderInfo findHeader(int index) {
		for (String key : headers.keySet()) {
			HeaderInfo header = headers.get(key);
			if (index == header.index)
				return header;
		}
		return null;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isEmpty() {
		return items.size() == 0;
	}

	/**
	 * Returns false in CHOICE_MODE_NONE even when selectedIds still holds entries.
	 */
	protected final boolean isItemSelected(int position) {
		if (listView.getChoiceMode() == ListView.CHOICE_MODE_NONE)
			return false;
		long id = getItemId(position);
		return selectedIds.contains(id);
	}

	/**
	 * Example in single mode: item 7 at position 2 is selected and item 9 at position 5 is clicked
	 * with select true. Id 7 is removed and reported as (7, 2, false), singleChoice becomes (9,
	 * 5), id 9 is added and reported as (9, 5, true), and the list is refreshed. With
	 * keepSelected, a call for the only selected id returns early, so that item cannot be
	 * deselected this way.
	 */
	protected final void setItemSelected(long id, int position, boolean select) {
		if (listView.getChoiceMode() == ListView.CHOICE_MODE_NONE)
			return;
		if (selectedIds.size() == 1) {
			long selectedId = selectedIds.get(0);
			if (keepSelected && id == selectedId)
				return;
		}
		// The previous single choice is dropped before the new id is added, so at most one id
		// stays selected in this mode.
		if (listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
			if (singleChoice.active && id != singleChoice.itemId) {
				selectedIds.remove(Long.valueOf(singleChoice.itemId));
				ba.raiseEventFromUI(listView, eventPrefix + "_itemselectedstatechanged", singleChoice.itemId, singleChoice.position, false);
			}
			if (select)
				singleChoice.set(id,  position);
			else
				singleChoice.active = false;
		}
		if (select)
			selectedIds.add(Long.valueOf(id));
		else
			selectedIds.remove(Long.valueOf(id));
		ba.raiseEventFromUI(listView, eventPrefix + "_itemselectedstatechanged", id, position, select);
		// Makes ListView call getView again so rows redraw with the new selection.
		notifyDataSetChanged();
	}

	/**
	 * Raises no events and does not refresh the list.
	 */
	protected final void clearSelection() {
		selectedIds.clear();
		singleChoice.active = false;
	}
	
	protected final int getChoiceMode() {
		return listView.getChoiceMode();
	}

	/**
	 * Cuts selectedIds down to its newest entry and points singleChoice at that item. For example,
	 * [3, 8, 5] with id 5 at position 2 leaves [5] and singleChoice (5, 2). If the newest id is no
	 * longer in items, all selection is cleared instead.
	 */
	protected final void syncSingleChoice() {
		int c = selectedIds.size();
		if (c > 0) {
			long lastSelectedId = selectedIds.get(c - 1);
			int position = -1;
			for (int i = 0; i < items.size(); i++) {
				ItemInfo item = items.get(i);
				if (item.id == lastSelectedId) {
					position = i;
					break;
				}
			}
			if (position == -1) {
				clearSelection();
				return;
			}
			singleChoice.set(lastSelectedId, position);
			if (c > 1) {
				// Removing from the front c - 1 times leaves only the last entry.
				for (int i = 0; i < (c - 1); i++)
					selectedIds.remove(0);
			}
		}
	}

	@Override
	public final boolean isEnabled(int position) {
		ItemInfo item = items.get(position);
		// Items whose template has enabled false report disabled to ListView.
		ViewTemplate template = templates.get(item.key);
		return template.enabled;
	}

	/**
	 * Row background that refuses the pressed state while the list is disabled, a dragHandler is
	 * set or inTouchDispatch is true, so no pressed highlight shows in those cases.
	 */
	final class SelectorDrawable extends StateListDrawable {
		private UltimateListAdapter adapter;

		private SelectorDrawable() {
			adapter = UltimateListAdapter.this;
		}

		/**
		 * Returning false without calling super leaves the current state drawn; any other state
		 * change is handled as usual.
		 */
		@Override
		protected final boolean onStateChange(int[] states) {
			if (!listView.isEnabled() || listView.dragHandler != null || listView.inTouchDispatch)
				for (int i : states)
					if (i == android.R.attr.state_pressed)
						return false;
			return super.onStateChange(states);
		}
	}
	/**
	 * Wraps a view's background in a SelectorDrawable only once. A view that already has one is
	 * left alone, so recycled rows are not wrapped again.
	 */
	@SuppressLint("NewApi")
	private void applyBackground(View view, Drawable dr) {
		if (!(view.getBackground() instanceof SelectorDrawable)) {
			final SelectorDrawable drawable = new SelectorDrawable();
			// With a RippleDrawable on Lollipop and later, each row gets its own ripple copied
			// from the constant state. Layer id 0 then holds the existing background, or dr when
			// there is none, or a color from the list's cache color hint.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && pressedDrawable instanceof RippleDrawable) {
				// lollipop
				RippleDrawable ripple = (RippleDrawable)pressedDrawable.mutate().getConstantState().newDrawable();
				if (view.getBackground() == null) {
					if (dr == null)
						ripple.setDrawableByLayerId(0, new ColorDrawable(listView.getCacheColorHint()));
					else
						ripple.setDrawableByLayerId(0, dr);
				}
				else
					ripple.setDrawableByLayerId(0, view.getBackground());
				// The empty state set matches every state, so the ripple draws the pressed
				// feedback itself.
				drawable.addState(new int[] {}, ripple);
			}
			else {
				// pre-lollipop
				drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
				// Before Lollipop the pressed state shows pressedDrawable, and every other state
				// keeps the view's old background.
				drawable.addState(new int[] {}, view.getBackground());
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				// JellyBean or greater
				view.setBackground(drawable);
			else
				// pre-JellyBean
				view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Returns null unless ba.subExists reports an _emptyview sub and the list has a parent.
	 * Otherwise it adds a hidden panel with the list's current bounds and background to that
	 * parent, then passes it to the _emptyview event to be filled.
	 */
	protected final View createEmptyView() {
		if (ba == null || !ba.subExists(eventPrefix + "_emptyview"))
			return null;
		ViewGroup parent = (ViewGroup)listView.getParent();
		if (parent == null)
			return null;
		PanelWrapper w = new PanelWrapper();
		w.Initialize(ba, "");
		parent.addView(w.getObject(), new BALayout.LayoutParams(listView.getLeft(), listView.getTop(), listView.getWidth(), listView.getHeight()));
		w.setBackground(listView.getBackground());
		ba.raiseEvent2(listView, false, eventPrefix + "_emptyview", true, w);
		w.setVisible(false);
		return w.getObject();
	}

	/**
	 * The creation event fires only for newly built views, while the content event fires on every
	 * call, so per-position data belongs in the content event.
	 */
	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo item = items.get(position);
		ViewTemplate template = templates.get(item.key);
		View view;
		ViewGroup panelView;
		PanelWrapper panel;
		panel = new PanelWrapper();
		// A new view is built when none is offered, when the offered view was built for another
		// template (different id), or on KitKat and later when it is not attached to a window.
		if (convertView == null
			|| convertView.getId() != template.id
			|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !convertView.isAttachedToWindow())) {
			// Without a parent there is no context to build a view from, so null is returned.
			if (parent == null) {
				return null;
			}
			view = new BALayout(parent.getContext());
			panelView = (ViewGroup)view;
			panel.setObject(panelView);
			// The row is as wide as the list minus its horizontal padding and as tall as the
			// template height.
			view.setLayoutParams(new ListView.LayoutParams(listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight(), template.height));
			if (template.cellWidths == null) {
				// Item rows receive the creation event once with the item key and the whole panel.
				ba.raiseEvent2(listView, false, template.eventName, true, item.key, panel);
				if (template.touchable)
					view.setOnTouchListener(new ItemTouchListener());
				// Enabled rows without click handlers still get ChoiceItemClickListener, so
				// tapping can toggle selection.
				if (template.clickable) {
					if (ba.subExists(eventPrefix + "_itemclick"))
						view.setOnClickListener(new ItemClickListener());
					if (ba.subExists(eventPrefix + "_itemlongclick"))
						view.setOnLongClickListener(new ItemLongClickListener());
				}
				else if (template.enabled)
					view.setOnClickListener(new ChoiceItemClickListener());
			}
			else {
				panel.setColor(template.backgroundColor);
				// Cells are laid left to right with half the divider as inset. With widths [100,
				// 200] and dividerSize 10, divider is 5: cell 0 is at x 5, y 5, width 90, and cell
				// 1 is at x 105, width 190, each template.height - 10 tall. Odd sizes round down,
				// so a size of 5 gives an inset of 2.
				int x = 0, divider = template.dividerSize / 2;
				// cellWidths needs at least columns entries, or the array index throws.
				for (byte b = 0; b < template.columns; b++) {
					PanelWrapper w = new PanelWrapper();
					w.Initialize(ba, "");
					panel.AddView(w.getObject(), x + divider, divider, template.cellWidths[b] - template.dividerSize, template.height - template.dividerSize);
					x += template.cellWidths[b];
					// Each cell receives the creation event with its own column index as a Byte.
					ba.raiseEvent2(listView, false, template.eventName, true, item.key, w, Byte.valueOf(b));
					if (template.touchable)
						w.getObject().setOnTouchListener(new CellTouchListener());
					if (template.clickable) {
						if (ba.subExists(eventPrefix + "_cellclick"))
							w.getObject().setOnClickListener(new CellClickListener());
						if (ba.subExists(eventPrefix + "_celllongclick"))
							w.getObject().setOnLongClickListener(new CellLongClickListener());
					}
					else if (template.enabled)
						w.getObject().setOnClickListener(new ChoiceCellClickListener());
				}
			}
		}
		else {
			panelView = (ViewGroup)convertView;
			view = convertView;
			listView.getPositionOfView(panelView);
			panel.setObject(panelView);
		}
		// Runs for new and recycled views alike, so each cell or row is refilled for the current
		// position.
		if (template.cellWidths != null) {
			for (byte b = 0; b < panel.getNumberOfViews(); b++) {
				PanelWrapper w = new PanelWrapper();
				w.setObject((ViewGroup)panel.Get(b));
				if (!template.cellEventName.equals(""))
					ba.raiseEvent2(listView, false, template.cellEventName, true, item.id, item.key, w, b, position);
				// The row panel's background is passed as the cell's fallback layer for the
				// ripple.
				if (template.enabled)
					applyBackground(w.getObject(), panel.getBackground());
			}
		}
		else {
			if (!template.cellEventName.equals(""))
				ba.raiseEvent2(listView, false, template.cellEventName, true, item.id, item.key, panel, position);
			if (template.enabled)
				applyBackground(view, null);
		}
		// Tags the view with the template id that the reuse check compares on the next call.
		view.setId(template.id);
		return view;
	}
	
	/**
	 * Uses the template's index in a snapshot of templates.values(), which falls between 0 and
	 * size - 1 as long as the map does not change.
	 */
	@Override
	public final int getItemViewType(int position) {
		ItemInfo item = items.get(position);
		ViewTemplate template = templates.get(item.key);
		return new ArrayList<ViewTemplate>(templates.values()).indexOf(template);
	}

	@Override
	public final int getViewTypeCount() {
		// ListView needs at least one view type, so an empty template map still reports 1.
		return Math.max(1, templates.size());
	}

	/**
	 * Looks up the row's position at touch time, since recycled views move between positions.
	 */
	public final class ItemTouchListener implements View.OnTouchListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
		
		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			int position = listView.getPositionOfView(view);
			if (position != -1) {
				if (listView.isEnabled()) {
					PanelWrapper panel = new PanelWrapper();
					panel.setObject((ViewGroup)view);
					ba.raiseEventFromUI(listView, eventPrefix + "_itemtouch", position, event.getAction(), (int)event.getX(), (int)event.getY(), panel);
				}
			}
			// Returning false leaves the touch unconsumed, so click handling and list scrolling
			// still get it.
			return false;
		}
	}

	public final class CellTouchListener implements View.OnTouchListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
		
		@Override
		public final boolean onTouch(View cell, MotionEvent event) {
			ViewGroup panel = (ViewGroup)cell.getParent();
			int position = listView.getPositionOfView(panel);
			if (position != -1) {
				int cellIndex = panel.indexOfChild(cell);
				if (listView.isEnabled()) {
					PanelWrapper c = new PanelWrapper();
					c.setObject((ViewGroup)cell);
					// indexOfChild gives -1 when the cell is not a child of that parent, and then
					// the event is raised without a cell index.
					if (cellIndex == -1)
						ba.raiseEventFromUI(listView, eventPrefix + "_celltouch", position, event.getAction(), (int)event.getX(), (int)event.getY(), c);
					else
						ba.raiseEventFromUI(listView, eventPrefix + "_celltouch", Byte.valueOf((byte)cellIndex), position, event.getAction(), (int)event.getX(), (int)event.getY(), c);
				}
			}
			return false;
		}
	}

	public final class ItemClickListener implements View.OnClickListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
			
		@Override
		public final void onClick(View view) {
			// A position of -1 means the view is not currently mapped to a row, and the click is
			// ignored.
			int position = listView.getPositionOfView(view);
			if (position != -1) {
				long id = adapter.getItemId(position);
				// Selection toggles even while the list is disabled; only the click event below
				// checks isEnabled.
				if (selectable)
					setItemSelected(id, position, !isItemSelected(position));
				if (listView.isEnabled()) {
					PanelWrapper panel = new PanelWrapper();
					panel.setObject((ViewGroup)view);
					ba.raiseEventFromUI(listView, eventPrefix + "_itemclick", id, position, panel);
				}
			}
		}
	}

	public final class CellClickListener implements View.OnClickListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
			
		@Override
		public final void onClick(View cell) {
			ViewGroup panel = (ViewGroup)cell.getParent();
			int position = listView.getPositionOfView(panel);
			if (position != -1) {
				long id = adapter.getItemId(position);
				if (selectable)
					setItemSelected(id, position, !isItemSelected(position));
				int cellIndex = panel.indexOfChild(cell);
				if (listView.isEnabled()) {
					PanelWrapper c = new PanelWrapper();
					c.setObject((ViewGroup)cell);
					if (cellIndex == -1)
						ba.raiseEventFromUI(listView, eventPrefix + "_cellclick", id, position, c);
					else
						ba.raiseEventFromUI(listView, eventPrefix + "_cellclick", id, Byte.valueOf((byte)cellIndex), position, c);
				}
			}
		}
	}

	/**
	 * Raises _itemlongclick with the same id, position and panel arguments as a click, but never
	 * changes selection.
	 */
	public final class ItemLongClickListener implements View.OnLongClickListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
			
		@Override
		public final boolean onLongClick(View view) {
			int position = listView.getPositionOfView(view);
			if (position != -1) {
				long id = adapter.getItemId(position);
				if (listView.isEnabled()) {
					PanelWrapper panel = new PanelWrapper();
					panel.setObject((ViewGroup)view);
					ba.raiseEventFromUI(listView, eventPrefix + "_itemlongclick", id, position, panel);
				}
			}
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	}

	public final class CellLongClickListener implements View.OnLongClickListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
			
		@Override
		public final boolean onLongClick(View cell) {
			ViewGroup panel = (ViewGroup)cell.getParent();
			int position = listView.getPositionOfView(panel);
			if (position != -1) {
				long id = adapter.getItemId(position);
				int cellIndex = panel.indexOfChild(cell);
				if (listView.isEnabled()) {
					PanelWrapper c = new PanelWrapper();
					c.setObject((ViewGroup)cell);
					if (cellIndex == -1)
						ba.raiseEventFromUI(listView, eventPrefix + "_celllongclick", id, position, c);
					else
						ba.raiseEventFromUI(listView, eventPrefix + "_celllongclick", id, Byte.valueOf((byte)cellIndex), position, c);
				}
			}
			return true;
		}
	}

	/**
	 * Only toggles selection and raises no click event; it does nothing when selectable is false.
	 */
	public final class ChoiceItemClickListener implements View.OnClickListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
			
		@Override
		public final void onClick(View view) {
			if (selectable) {
				int position = listView.getPositionOfView(view);
				if (position != -1) {
					long id = adapter.getItemId(position);
					setItemSelected(id, position, !isItemSelected(position));
				}
			}
		}
	}

	/**
	 * Same as ChoiceItemClickListener, but finds the row through the cell's parent panel.
	 */
	public final class ChoiceCellClickListener implements View.OnClickListener {
		private UltimateListAdapter adapter = UltimateListAdapter.this;
			
		@Override
		public final void onClick(View cell) {
			if (selectable) {
				ViewGroup panel = (ViewGroup)cell.getParent();
				int position = listView.getPositionOfView(panel);
				if (position != -1) {
					long id = adapter.getItemId(position);
					setItemSelected(id, position, !isItemSelected(position));
				}
			}
		}
	}
}
