// Stand-in for the UltimateListView library's caller-facing wrapper (b4a.ultimatelistview.UltimateListViewWrapper).
package b4a.ultimatelistview;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Wraps an UltimateListView. Items are (template key, id) pairs; each template names the subs that
 * build a row (LayoutCreator) and fill it (ContentFiller). List events go to prefix_event subs.
 */
public class UltimateListViewWrapper extends AbsObjectWrapper<UltimateListView> implements AbsListView.OnScrollListener {
	private BA ba;
	private String prefix;

	/** The three middle options (unknown) keep their defaults. */
	public void Initialize(BA ba, byte option1, int option2, String option3, String eventName) {
		this.ba = ba;
		prefix = eventName.toLowerCase(BA.cul);
		UltimateListView lv = new UltimateListView(ba.context);
		lv.eventPrefix = prefix;
		lv.adapter.ba = ba;
		lv.adapter.eventPrefix = prefix;
		lv.adapter.listView = lv;
		setObject(lv);
		lv.setOnScrollListener(this);
	}

	private UltimateListAdapter adapter() {
		return getObject().adapter;
	}

	/** Style 0 rows show no pressed highlight; other styles a light blue one. */
	public void SetStyle(BA ba, byte style) {
		adapter().pressedDrawable = style == 0 ? null : new ColorDrawable(0x4033B5E5);
	}

	public void setScrollingSpeedWhenDragged(int speed) {
		getObject().dragScrollSpeed = speed;
	}

	public void SetPadding(int left, int top, int right, int bottom) {
		getObject().setPadding(left, top, right, bottom);
	}

	public void setDividerHeight(float height) {
		getObject().setDividerHeight((int) height);
	}

	public void FastScroller(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}

	public void AddLayout(String key, String creatorSub, String fillerSub, int height, boolean clickable) {
		adapter().templates.put(key.toUpperCase(BA.cul), adapter().createTemplate(creatorSub, fillerSub, height, (byte) 1, null, 0, android.R.color.transparent, clickable));
	}

	/** A row of cells of the given widths, with a divider and background colour. */
	public void AddRowLayout(String key, String creatorSub, String fillerSub, int height, byte columns, int[] widths, int divider, int color, boolean clickable) {
		adapter().templates.put(key.toUpperCase(BA.cul), adapter().createTemplate(creatorSub, fillerSub, height, columns, widths, divider, color, clickable));
	}

	/** 1 = single choice (a tap on the selected row keeps it selected), 2 = multiple, 0 = none. */
	public void setSelectionMode(int mode) {
		getObject().setChoiceMode(mode);
		adapter().keepSelected = mode == AbsListView.CHOICE_MODE_SINGLE;
	}

	public void setSelectWithClick(boolean select) {
		adapter().selectable = select;
	}

	public void setAnimationCleaner(boolean clean) {
		getObject().clearAnimOnLayout = clean;
	}

	public void attachAnimator(Animator animator) {
		getObject().animator = animator;
	}

	public void AddItem(String key, long id) {
		adapter().items.add(UltimateListAdapter.createItem(key, id));
		adapter().notifyDataSetChanged();
	}

	/** Adds count items of one template, with ids firstId, firstId+1, ... */
	public void BulkAddItems(int count, String key, Object firstId) {
		long id = (long) BA.ObjectToNumber(firstId);
		for (int i = 0; i < count; i++)
			adapter().items.add(UltimateListAdapter.createItem(key, id + i));
		adapter().notifyDataSetChanged();
	}

	public void ClearContent(BA ba) {
		adapter().items.clear();
		adapter().clearSelection();
		adapter().notifyDataSetChanged();
	}

	/** Rebuilds the visible rows, running their content fillers again. */
	public void RefreshContent() {
		adapter().notifyDataSetChanged();
	}

	public int NumberOfItems() {
		return adapter().getCount();
	}

	public long GetItemID(int position) {
		return adapter().getItemId(position);
	}

	/** -1 when no item has this id. */
	public int GetPositionForID(long id, boolean unused) {
		for (int i = 0; i < adapter().items.size(); i++)
			if (adapter().items.get(i).id == id)
				return i;
		return -1;
	}

	public void JumpTo(int position, boolean smooth) {
		if (smooth)
			getObject().smoothScrollToPosition(position);
		else
			getObject().setSelection(position);
	}

	public void EnsureVisibility(long position) {
		if (position < GetFirstVisiblePosition() || position > GetLastVisiblePosition())
			getObject().setSelection((int) position);
	}

	/** A row already in the asked state is left as it is, so no id is selected twice. */
	public void SetSelected(long position, boolean selected) {
		if (IsSelected((int) position) != selected)
			adapter().setItemSelected(GetItemID((int) position), (int) position, selected);
	}

	public boolean IsSelected(int position) {
		return adapter().isItemSelected(position);
	}

	public int GetFirstVisiblePosition() {
		return getObject().getFirstVisiblePosition();
	}

	public int GetLastVisiblePosition() {
		return getObject().getLastVisiblePosition();
	}

	/** Top of the n-th visible row. */
	public int GetVisibleTop(int visibleIndex) {
		return getObject().getChildAt(visibleIndex).getTop();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}

	public int getLeft() {
		return getObject().getLeft();
	}

	public int getTop() {
		return getObject().getTop();
	}

	public int getHeight() {
		return getObject().getHeight();
	}

	/** Starts dragging the (visible) item; in reorder mode the other items make room as it moves. */
	public void StartDrag(int position, boolean reorder, ConcreteViewWrapper[] targets) {
		getObject().dragHandler = new ItemDragger(ba, this, position, reorder, targets);
	}

	/** Moves an item during a drag, telling the animator's Before handler which rows leave and arrive. */
	protected void MoveItem(int from, int to) {
		Animator an = getObject().animator;
		boolean before = an != null && an.hasBeforeHandler;
		if (before)
			raiseBefore(an, from, Animator.ACTION_REMOVE);
		adapter().items.add(to, adapter().items.remove(from));
		if (before)
			raiseBefore(an, to, Animator.ACTION_INSERT);
		adapter().notifyDataSetChanged();
		if (an != null && an.hasChangedHandler)
			an.attachPreDrawListener(Animator.ACTION_INSERT);
	}

	private void raiseBefore(Animator an, int position, byte action) {
		View v = getObject().getChildAt(position - GetFirstVisiblePosition());
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) v);
		an.ba.raiseEvent(getObject(), an.beforeEventName, position, p, v == null ? 0 : v.getTop(), action);
	}

	/** First position of the items of a group (items whose position field is the group's index). */
	protected int getGroupFirstPosition(UltimateListAdapter.HeaderInfo group) {
		for (int i = 0; i < adapter().items.size(); i++)
			if (adapter().items.get(i).position == group.index)
				return i;
		return -1;
	}

	protected void raiseEvent(String suffix, Object[] args) {
		ba.raiseEvent(getObject(), prefix + suffix, args);
	}

	protected void onDropTargetExited(ConcreteViewWrapper target) {
		raiseEvent("_leavedropzone", new Object[] {target});
	}

	/** The drag ended without a move (or was cancelled). */
	protected void onDropped(int from, int to) {
		raiseEvent("_dragcancelled", new Object[] {from, to});
	}

	protected void onDropped(ConcreteViewWrapper target, int from, int to) {
		raiseEvent("_dropped", new Object[] {target, from, to});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		getObject().scrollState = state;
		ba.raiseEvent(getObject(), prefix + "_scrollstatechanged", state);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount, int total) {
		if (getObject().animator != null)
			getObject().animator.onItemRangeChanged(first, visibleCount);
	}
}
